/*
 * Lists the recognized item kinds and binds each one to an ItemTypeGroup, which
 * ItemTypeGroup.itemTypes filters on. The constants fall into two runs: control points first, then
 * weapons and vehicles, with Unknown last. Declaration order fixes ordinal() and the order of
 * values(), and so also the order of each group's cached array. Inserting or moving a constant
 * shifts both.
 */
package com.gardavio.artos.dradanix.model.dto.coordinator.enums

/**
 * typeGroup is the only per-constant data. Changing it moves the constant between the arrays that
 * ItemTypeGroup builds, because those arrays are computed from this field.
 */
enum class ItemType(
    val typeGroup: ItemTypeGroup
) {
    /**
     * Control-point run: every constant from here through TrafficControlPostOrRegulator uses
     * ItemTypeGroup.ControlPoints, so all of them appear in ControlPoints.itemTypes in this order.
     */
    AirAndRepairBasesManagement(ItemTypeGroup.ControlPoints),
    AirObservationPost(ItemTypeGroup.ControlPoints),
    AirOperationsCenter(ItemTypeGroup.ControlPoints),
    ArmyChiefGoverningBody(ItemTypeGroup.ControlPoints),
    BioChemicalObservationPost(ItemTypeGroup.ControlPoints),
    BrigadeManagement(ItemTypeGroup.ControlPoints),
    CommandManagement(ItemTypeGroup.ControlPoints),
    CommandantPost(ItemTypeGroup.ControlPoints),
    ControlCheckpoint(ItemTypeGroup.ControlPoints),
    ControlNotificationPost(ItemTypeGroup.ControlPoints),
    StationaryProtectedCommunicationNode(ItemTypeGroup.ControlPoints),
    StationaryUnprotectedCommunicationNode(ItemTypeGroup.ControlPoints),
    EngineeringObservationPost(ItemTypeGroup.ControlPoints),
    MovingFieldCommunicationNode(ItemTypeGroup.ControlPoints),
    MovingGeneralCommandObservationPost(ItemTypeGroup.ControlPoints),
    StationaryGeneralCommandObservationPost(ItemTypeGroup.ControlPoints),
    MarineControlPoint(ItemTypeGroup.ControlPoints),
    RegionalMilitaryLawOffice(ItemTypeGroup.ControlPoints),
    MovingRadio(ItemTypeGroup.ControlPoints),
    NavalBaseControlPoint(ItemTypeGroup.ControlPoints),
    PlatoonCommandObservationPostDefense(ItemTypeGroup.ControlPoints),
    PortableRadio(ItemTypeGroup.ControlPoints),
    RegimentManagement(ItemTypeGroup.ControlPoints),
    ReserveControlPoint(ItemTypeGroup.ControlPoints),
    SquadronCommandObservationPostDefense(ItemTypeGroup.ControlPoints),
    SquadronCommandObservationPostTech(ItemTypeGroup.ControlPoints),
    TacticalGroupManagement(ItemTypeGroup.ControlPoints),
    TankRadio(ItemTypeGroup.ControlPoints),
    TechnicalControlPoint(ItemTypeGroup.ControlPoints),
    TechnicalObservationPost(ItemTypeGroup.ControlPoints),
    TrafficControlPostOrRegulator(ItemTypeGroup.ControlPoints),
    /**
     * Weapons run: from here through TankTractor every constant maps to ItemTypeGroup.Weapons, so
     * Weapons.itemTypes holds exactly these, starting with CarWithTrailer.
     */
    CarWithTrailer(ItemTypeGroup.Weapons),
    SanitaryCar(ItemTypeGroup.Weapons),
    Car(ItemTypeGroup.Weapons),
    InfantryFightingVehicleMineSweeps(ItemTypeGroup.Weapons),
    InfantryFightingVehicle(ItemTypeGroup.Weapons),
    LargeCaliberRocketLauncher(ItemTypeGroup.Weapons),
    RocketLauncherGeneral(ItemTypeGroup.Weapons),
    MediumCaliberRocketLauncher(ItemTypeGroup.Weapons),
    CombatReconnaissanceMachine(ItemTypeGroup.Weapons),
    Armored(ItemTypeGroup.Weapons),
    ArmoredReconnaissancePatrolCar(ItemTypeGroup.Weapons),
    CannonGeneral(ItemTypeGroup.Weapons),
    /**
     * Caliber variants sit beside a General constant, and the caliber exists only in the name,
     * since no number is stored on the constant.
     */
    CannonCaliber155AndMore(ItemTypeGroup.Weapons),
    CannonCaliberLess122(ItemTypeGroup.Weapons),
    CannonCaliberLess155(ItemTypeGroup.Weapons),
    GrenadeLauncherAutomatic(ItemTypeGroup.Weapons),
    GrenadeLauncherHandAntiTank(ItemTypeGroup.Weapons),
    GrenadeLauncherAntiTank(ItemTypeGroup.Weapons),
    ATGMCombatMachine(ItemTypeGroup.Weapons),
    ATGMPortable(ItemTypeGroup.Weapons),
    LargeCaliberMachineGun(ItemTypeGroup.Weapons),
    CompanyMachineGun(ItemTypeGroup.Weapons),
    MachineRifle(ItemTypeGroup.Weapons),
    Motorcycle(ItemTypeGroup.Weapons),
    AntiTankGunGeneral(ItemTypeGroup.Weapons),
    AntiTankGunCaliber100AndMore(ItemTypeGroup.Weapons),
    AntiTankGunCaliberLess100(ItemTypeGroup.Weapons),
    AntiTankGunCaliberLess85(ItemTypeGroup.Weapons),
    PropelledGunGeneral(ItemTypeGroup.Weapons),
    PropelledGunCaliber155AndMore(ItemTypeGroup.Weapons),
    PropelledGunCaliberLess122(ItemTypeGroup.Weapons),
    PropelledGunCaliberLess155(ItemTypeGroup.Weapons),
    BulldozerMountedEquipmentTank(ItemTypeGroup.Weapons),
    MineTrawlTank(ItemTypeGroup.Weapons),
    FloatingTank(ItemTypeGroup.Weapons),
    Tank(ItemTypeGroup.Weapons),
    RoadTractor(ItemTypeGroup.Weapons),
    CrawlerTractor(ItemTypeGroup.Weapons),
    TankTractor(ItemTypeGroup.Weapons),
    /**
     * Unknown is declared last but grouped with ControlPoints, so ControlPoints.itemTypes ends
     * with Unknown and Weapons.itemTypes never contains it.
     */
    Unknown(ItemTypeGroup.ControlPoints)
}
