/*
 * Holds one user's settings as a Realm database object, covering display, lock, map, layer, backup
 * and compass options plus stored map and search lists. Values come in through the constructor,
 * whose init block passes each one to its realmSet accessor, and that accessor writes the plain
 * backing field. Reads go through the matching realmGet accessors. Choices backed by enums are
 * stored as Int ordinals, and grouped data is held as nested Realm objects or RealmLists. Beyond
 * this field plumbing the class has no logic.
 */
package com.gardavio.artos.milchat.data.db.entity.config

import app.backup.view.SyncInterval
import app.model.color.ColoredRealmObject
import app.track.style.TrackStyle
import com.gardavio.artos.milchat.data.db.entity.chat.message.ChatMessageLifeTimeMap
import com.gardavio.artos.milchat.data.db.entity.map.common.ElevationMap
import com.gardavio.artos.milchat.data.db.entity.map.common.FrontlineMap
import com.gardavio.artos.milchat.data.db.entity.map.common.Map
import com.gardavio.artos.milchat.data.db.entity.map.common.SearchHistoryRecordEntity
import com.gardavio.artos.milchat.data.db.entity.map.common.SectorViewSettings
import com.gardavio.artos.milchat.data.db.entity.map.layer.LayersState
import com.gardavio.artos.milchat.model.AppStartScreen
import com.gardavio.artos.milchat.model.AppTheme
import com.gardavio.artos.milchat.model.CoordinateSystem
import com.gardavio.artos.milchat.model.PinType
import com.gardavio.artos.milchat.model.contact.DownloadingFileType
import com.gardavio.artos.milchat.model.contact.RegistrationState
import com.gardavio.artos.milchat.model.map.AngleSystem
import com.gardavio.artos.milchat.model.map.MapFilterTab
import com.gardavio.artos.milchat.model.map.OnlineMapType
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.com_gardavio_artos_milchat_data_db_entity_config_UserConfigurationRealmProxyInterface

/**
 * Declared open because Realm builds proxy subclasses of model classes. Every parameter has a
 * default, so Kotlin also emits a no-argument constructor, which Realm uses to create instances.
 * Defaults are evaluated on each call, so every new instance gets its own empty RealmList and
 * fresh nested objects rather than sharing one. Int parameters default to an enum constant's
 * ordinal, which ties stored numbers to declaration order. Reordering or inserting constants in
 * CoordinateSystem, for example, changes which constant an already stored value maps to.
 */
open class UserConfiguration(
    coordinateSystem: Int = CoordinateSystem.WGS84.ordinal,
    angleSystem: Int = AngleSystem.TRUE_AZIMUTH.ordinal,
    appTheme: Int = AppTheme.Black.ordinal,
    synchronizedBefore: Boolean = false,
    pin: String = "",
    lockTime: Int = 0,
    pinType: Int = PinType.NOT_SET.ordinal,
    chatChatMessageLifeTime: RealmList<ChatMessageLifeTimeMap> = RealmList(),
    isMapEnabled: Boolean = true,
    isFeedEnabled: Boolean = true,
    isWorkAccount: Boolean = false,
    isNewDevice: Boolean = true,
    layersState: LayersState = LayersState(),
    registrationState: Int = RegistrationState.NOT_COMPLETE.ordinal,
    isWeatherEnabled: Boolean = false,
    isNearbyEnabled: Boolean = true,
    downloadingFileType: Int = DownloadingFileType.NEVER.ordinal,
    remoteConfiguration: RemoteConfiguration = RemoteConfiguration(),
    supportId: String = "",
    onlineMapType: Int = OnlineMapType.GOOGLE_MAPS_HYBRID.ordinal,
    offlineMapList: RealmList<Map> = RealmList(),
    elevationMapList: RealmList<ElevationMap> = RealmList(),
    gridSetting: TrackStyle = TrackStyle(),
    toolsSetting: ColoredRealmObject = ColoredRealmObject(),
    searchCoordinatesBySquareMap: Boolean = false,
    proposeToWatchElevationMeldeRenIsEnabled: Boolean = true,
    proposeToDownloadOfflineMapIsEnabled: Boolean = true,
    searchHistoryRecords: RealmList<SearchHistoryRecordEntity> = RealmList(),
    sectorViewSettings: SectorViewSettings = SectorViewSettings(),
    appStartScreen: Int = AppStartScreen.CHAT.ordinal,
    mapFilterTab: Int = MapFilterTab.LAYERS.ordinal,
    encodedCoordsPassword: String = "",
    backupPassword: String = "",
    isMapBackupPromptShown: Boolean = false,
    backupFrequency: Int = SyncInterval.NEVER.ordinal,
    lastBackupTime: Long = 0L,
    allLayersAndObjectsHidden: Boolean = false,
    frontlineMaps: RealmList<FrontlineMap> = RealmList(),
    isCompassVisible: Boolean = true,
    isCompassAngleEnabled: Boolean = false,
    isSaveAltitudeFromGpsEnabled: Boolean = false
) : RealmObject(), com_gardavio_artos_milchat_data_db_entity_config_UserConfigurationRealmProxyInterface {

    // These initializers run first and are then overwritten by the init block, so they never
    // become effective defaults. For example, UserConfiguration() ends with isMapEnabled true from
    // the constructor, not the false written on its field.
    var coordinateSystem: Int = 0
    var angleSystem: Int = 0
    var appTheme: Int = 0
    var synchronizedBefore: Boolean = false
    // Declared lateinit because it has no initializer. Reading a lateinit field before it is set
    // throws, but the init block sets every lateinit field in this class, so instances built
    // through the constructor always have them.
    lateinit var pin: String
    var lockTime: Int = 0
    var pinType: Int = 0
    // Keeps the list object it is given by reference. The setter swaps the whole list and does not
    // copy its items.
    lateinit var chatChatMessageLifeTime: RealmList<ChatMessageLifeTimeMap>
    var isMapEnabled: Boolean = false
    var isFeedEnabled: Boolean = false
    var isWorkAccount: Boolean = false
    var isNewDevice: Boolean = false
    lateinit var layersState: LayersState
    // Holds a RegistrationState ordinal. The constructor default is NOT_COMPLETE, not the zero
    // written here.
    var registrationState: Int = 0
    var isWeatherEnabled: Boolean = false
    var isNearbyEnabled: Boolean = false
    var downloadingFileType: Int = 0
    // Nested Realm object kept by reference, so changes made through this reference are seen by
    // every holder of the same instance.
    lateinit var remoteConfiguration: RemoteConfiguration
    lateinit var supportId: String
    var onlineMapType: Int = 0
    lateinit var offlineMapList: RealmList<Map>
    lateinit var elevationMapList: RealmList<ElevationMap>
    lateinit var gridSetting: TrackStyle
    lateinit var toolsSetting: ColoredRealmObject
    var searchCoordinatesBySquareMap: Boolean = false
    var proposeToWatchElevationMeldeRenIsEnabled: Boolean = false
    var proposeToDownloadOfflineMapIsEnabled: Boolean = false
    lateinit var searchHistoryRecords: RealmList<SearchHistoryRecordEntity>
    lateinit var sectorViewSettings: SectorViewSettings
    // Holds an AppStartScreen ordinal. The constructor defaults it to CHAT, and nothing here
    // checks that a stored number is in range for that enum.
    var appStartScreen: Int = 0
    var mapFilterTab: Int = 0
    // Kept exactly as passed. This class applies no encoding or transformation, so the setter
    // stores exactly what it receives.
    lateinit var encodedCoordsPassword: String
    lateinit var backupPassword: String
    var isMapBackupPromptShown: Boolean = false
    // Holds a SyncInterval ordinal. The constructor defaults it to NEVER.
    var backupFrequency: Int = 0
    var lastBackupTime: Long = 0L
    var allLayersAndObjectsHidden: Boolean = false
    lateinit var frontlineMaps: RealmList<FrontlineMap>
    var isCompassVisible: Boolean = false
    var isCompassAngleEnabled: Boolean = false
    var isSaveAltitudeFromGpsEnabled: Boolean = false

    // Runs after the property initializers above because Kotlin runs initializers and init blocks
    // in declaration order. If this block moved above the declarations, those initializers would
    // reset the values afterwards, and isNewDevice, for instance, would fall back to false. Each
    // value goes through its realmSet accessor, not a direct assignment, so a subclass that
    // overrides the accessors receives the constructor values through its own override.
    init {
        this.`realmSet$coordinateSystem`(coordinateSystem)
        this.`realmSet$angleSystem`(angleSystem)
        this.`realmSet$appTheme`(appTheme)
        this.`realmSet$synchronizedBefore`(synchronizedBefore)
        this.`realmSet$pin`(pin)
        this.`realmSet$lockTime`(lockTime)
        this.`realmSet$pinType`(pinType)
        // The caller's list is stored as the same object. If the caller later mutates that list,
        // this configuration's list changes with it.
        this.`realmSet$chatChatMessageLifeTime`(chatChatMessageLifeTime)
        this.`realmSet$isMapEnabled`(isMapEnabled)
        this.`realmSet$isFeedEnabled`(isFeedEnabled)
        this.`realmSet$isWorkAccount`(isWorkAccount)
        this.`realmSet$isNewDevice`(isNewDevice)
        // Without an argument this gets a fresh LayersState() created for this call alone.
        this.`realmSet$layersState`(layersState)
        this.`realmSet$registrationState`(registrationState)
        this.`realmSet$isWeatherEnabled`(isWeatherEnabled)
        this.`realmSet$isNearbyEnabled`(isNearbyEnabled)
        this.`realmSet$downloadingFileType`(downloadingFileType)
        this.`realmSet$remoteConfiguration`(remoteConfiguration)
        this.`realmSet$supportId`(supportId)
        this.`realmSet$onlineMapType`(onlineMapType)
        // offlineMapList, elevationMapList, searchHistoryRecords and frontlineMaps all start empty
        // unless lists are supplied.
        this.`realmSet$offlineMapList`(offlineMapList)
        this.`realmSet$elevationMapList`(elevationMapList)
        this.`realmSet$gridSetting`(gridSetting)
        this.`realmSet$toolsSetting`(toolsSetting)
        this.`realmSet$searchCoordinatesBySquareMap`(searchCoordinatesBySquareMap)
        this.`realmSet$proposeToWatchElevationMeldeRenIsEnabled`(proposeToWatchElevationMeldeRenIsEnabled)
        this.`realmSet$proposeToDownloadOfflineMapIsEnabled`(proposeToDownloadOfflineMapIsEnabled)
        this.`realmSet$searchHistoryRecords`(searchHistoryRecords)
        this.`realmSet$sectorViewSettings`(sectorViewSettings)
        this.`realmSet$appStartScreen`(appStartScreen)
        this.`realmSet$mapFilterTab`(mapFilterTab)
        this.`realmSet$encodedCoordsPassword`(encodedCoordsPassword)
        this.`realmSet$backupPassword`(backupPassword)
        this.`realmSet$isMapBackupPromptShown`(isMapBackupPromptShown)
        this.`realmSet$backupFrequency`(backupFrequency)
        this.`realmSet$lastBackupTime`(lastBackupTime)
        this.`realmSet$allLayersAndObjectsHidden`(allLayersAndObjectsHidden)
        this.`realmSet$frontlineMaps`(frontlineMaps)
        this.`realmSet$isCompassVisible`(isCompassVisible)
        this.`realmSet$isCompassAngleEnabled`(isCompassAngleEnabled)
        this.`realmSet$isSaveAltitudeFromGpsEnabled`(isSaveAltitudeFromGpsEnabled)
    }

    // Realm accessors; managed proxies override these to read and write the database.
    override fun `realmGet$synchronizedBefore`(): Boolean = this.synchronizedBefore
    // Each setter below only copies its argument into the backing field, with no checks or range
    // limits. An Int setting such as coordinateSystem therefore accepts any number, not only valid
    // ordinals.
    override fun `realmSet$synchronizedBefore`(synchronizedBefore: Boolean) {
        this.synchronizedBefore = synchronizedBefore
    }

    override fun `realmGet$coordinateSystem`(): Int = this.coordinateSystem
    override fun `realmSet$coordinateSystem`(coordinateSystem: Int) {
        this.coordinateSystem = coordinateSystem
    }

    override fun `realmGet$angleSystem`(): Int = this.angleSystem
    override fun `realmSet$angleSystem`(angleSystem: Int) {
        this.angleSystem = angleSystem
    }

    override fun `realmGet$appTheme`(): Int = this.appTheme
    override fun `realmSet$appTheme`(appTheme: Int) {
        this.appTheme = appTheme
    }

    // Returns the lateinit field directly. The init block has already set it, so this does not
    // throw for constructed instances.
    override fun `realmGet$pin`(): String = this.pin
    override fun `realmSet$pin`(pin: String) {
        this.pin = pin
    }

    override fun `realmGet$lockTime`(): Int = this.lockTime
    override fun `realmSet$lockTime`(lockTime: Int) {
        this.lockTime = lockTime
    }

    override fun `realmGet$pinType`(): Int = this.pinType
    override fun `realmSet$pinType`(pinType: Int) {
        this.pinType = pinType
    }

    // The return type is inferred from the field as RealmList<ChatMessageLifeTimeMap>, which
    // matches the type the setter takes.
    override fun `realmGet$chatChatMessageLifeTime`() = this.chatChatMessageLifeTime
    override fun `realmSet$chatChatMessageLifeTime`(chatChatMessageLifeTime: RealmList<ChatMessageLifeTimeMap>) {
        this.chatChatMessageLifeTime = chatChatMessageLifeTime
    }

    override fun `realmGet$isMapEnabled`(): Boolean = this.isMapEnabled
    override fun `realmSet$isMapEnabled`(isMapEnabled: Boolean) {
        this.isMapEnabled = isMapEnabled
    }

    override fun `realmGet$isFeedEnabled`(): Boolean = this.isFeedEnabled
    override fun `realmSet$isFeedEnabled`(isFeedEnabled: Boolean) {
        this.isFeedEnabled = isFeedEnabled
    }

    override fun `realmGet$isWorkAccount`(): Boolean = this.isWorkAccount
    override fun `realmSet$isWorkAccount`(isWorkAccount: Boolean) {
        this.isWorkAccount = isWorkAccount
    }

    override fun `realmGet$isNewDevice`(): Boolean = this.isNewDevice
    override fun `realmSet$isNewDevice`(isNewDevice: Boolean) {
        this.isNewDevice = isNewDevice
    }

    // The setter stores the reference it is given. Two configurations set with the same
    // LayersState share that instance in memory.
    override fun `realmGet$layersState`(): LayersState = this.layersState
    override fun `realmSet$layersState`(layersState: LayersState) {
        this.layersState = layersState
    }

    override fun `realmGet$registrationState`(): Int = this.registrationState
    override fun `realmSet$registrationState`(registrationState: Int) {
        this.registrationState = registrationState
    }

    override fun `realmGet$isWeatherEnabled`(): Boolean = this.isWeatherEnabled
    override fun `realmSet$isWeatherEnabled`(isWeatherEnabled: Boolean) {
        this.isWeatherEnabled = isWeatherEnabled
    }

    override fun `realmGet$isNearbyEnabled`(): Boolean = this.isNearbyEnabled
    override fun `realmSet$isNearbyEnabled`(isNearbyEnabled: Boolean) {
        this.isNearbyEnabled = isNearbyEnabled
    }

    override fun `realmGet$downloadingFileType`(): Int = this.downloadingFileType
    override fun `realmSet$downloadingFileType`(downloadingFileType: Int) {
        this.downloadingFileType = downloadingFileType
    }

    // The getter hands out the held RemoteConfiguration itself, not a copy, so edits through the
    // result change this configuration's value.
    override fun `realmGet$remoteConfiguration`(): RemoteConfiguration = this.remoteConfiguration
    override fun `realmSet$remoteConfiguration`(remoteConfiguration: RemoteConfiguration) {
        this.remoteConfiguration = remoteConfiguration
    }

    override fun `realmGet$supportId`(): String = this.supportId
    override fun `realmSet$supportId`(supportId: String) {
        this.supportId = supportId
    }

    override fun `realmGet$onlineMapType`(): Int = this.onlineMapType
    override fun `realmSet$onlineMapType`(onlineMapType: Int) {
        this.onlineMapType = onlineMapType
    }

    // Replaces the entire list reference. Items in the old list are not moved over to the new one.
    override fun `realmGet$offlineMapList`(): RealmList<Map> = this.offlineMapList
    override fun `realmSet$offlineMapList`(offlineMapList: RealmList<Map>) {
        this.offlineMapList = offlineMapList
    }

    override fun `realmGet$elevationMapList`(): RealmList<ElevationMap> = this.elevationMapList
    override fun `realmSet$elevationMapList`(elevationMapList: RealmList<ElevationMap>) {
        this.elevationMapList = elevationMapList
    }

    // gridSetting and toolsSetting hold nested Realm objects of library types, stored and returned
    // by reference like the other nested settings.
    override fun `realmGet$gridSetting`(): TrackStyle = this.gridSetting
    override fun `realmSet$gridSetting`(gridSetting: TrackStyle) {
        this.gridSetting = gridSetting
    }

    override fun `realmGet$toolsSetting`(): ColoredRealmObject = this.toolsSetting
    override fun `realmSet$toolsSetting`(toolsSetting: ColoredRealmObject) {
        this.toolsSetting = toolsSetting
    }

    override fun `realmGet$searchCoordinatesBySquareMap`(): Boolean = this.searchCoordinatesBySquareMap
    override fun `realmSet$searchCoordinatesBySquareMap`(searchCoordinatesBySquareMap: Boolean) {
        this.searchCoordinatesBySquareMap = searchCoordinatesBySquareMap
    }

    override fun `realmGet$proposeToWatchElevationMeldeRenIsEnabled`(): Boolean =
        this.proposeToWatchElevationMeldeRenIsEnabled

    override fun `realmSet$proposeToWatchElevationMeldeRenIsEnabled`(proposeToWatchElevationMeldeRenIsEnabled: Boolean) {
        this.proposeToWatchElevationMeldeRenIsEnabled =
            proposeToWatchElevationMeldeRenIsEnabled
    }

    override fun `realmGet$proposeToDownloadOfflineMapIsEnabled`(): Boolean =
        this.proposeToDownloadOfflineMapIsEnabled

    override fun `realmSet$proposeToDownloadOfflineMapIsEnabled`(proposeToDownloadOfflineMapIsEnabled: Boolean) {
        this.proposeToDownloadOfflineMapIsEnabled =
            proposeToDownloadOfflineMapIsEnabled
    }

    // Returns the live list. Adding or removing records through the result changes this object's
    // history directly.
    override fun `realmGet$searchHistoryRecords`(): RealmList<SearchHistoryRecordEntity> =
        this.searchHistoryRecords

    override fun `realmSet$searchHistoryRecords`(searchHistoryRecords: RealmList<SearchHistoryRecordEntity>) {
        this.searchHistoryRecords = searchHistoryRecords
    }

    override fun `realmGet$sectorViewSettings`(): SectorViewSettings = this.sectorViewSettings
    override fun `realmSet$sectorViewSettings`(sectorViewSettings: SectorViewSettings) {
        this.sectorViewSettings = sectorViewSettings
    }

    override fun `realmGet$appStartScreen`(): Int = this.appStartScreen
    override fun `realmSet$appStartScreen`(appStartScreen: Int) {
        this.appStartScreen = appStartScreen
    }

    // Holds a MapFilterTab ordinal, with LAYERS as the constructor default.
    override fun `realmGet$mapFilterTab`(): Int = this.mapFilterTab
    override fun `realmSet$mapFilterTab`(mapFilterTab: Int) {
        this.mapFilterTab = mapFilterTab
    }

    override fun `realmGet$encodedCoordsPassword`(): String = this.encodedCoordsPassword
    override fun `realmSet$encodedCoordsPassword`(encodedCoordsPassword: String) {
        this.encodedCoordsPassword = encodedCoordsPassword
    }

    override fun `realmGet$backupPassword`(): String = this.backupPassword
    override fun `realmSet$backupPassword`(backupPassword: String) {
        this.backupPassword = backupPassword
    }

    override fun `realmGet$isMapBackupPromptShown`(): Boolean = this.isMapBackupPromptShown
    override fun `realmSet$isMapBackupPromptShown`(isMapBackupPromptShown: Boolean) {
        this.isMapBackupPromptShown = isMapBackupPromptShown
    }

    // The value is passed through unchanged. Converting between this Int and a SyncInterval
    // constant happens outside this class.
    override fun `realmGet$backupFrequency`(): Int = this.backupFrequency
    override fun `realmSet$backupFrequency`(backupFrequency: Int) {
        this.backupFrequency = backupFrequency
    }

    // Long holds values beyond the Int range. The constructor default is 0L, and the setter
    // accepts any Long, including negative values.
    override fun `realmGet$lastBackupTime`(): Long = this.lastBackupTime
    override fun `realmSet$lastBackupTime`(lastBackupTime: Long) {
        this.lastBackupTime = lastBackupTime
    }

    override fun `realmGet$allLayersAndObjectsHidden`(): Boolean = this.allLayersAndObjectsHidden
    override fun `realmSet$allLayersAndObjectsHidden`(allLayersAndObjectsHidden: Boolean) {
        this.allLayersAndObjectsHidden = allLayersAndObjectsHidden
    }

    // The setter replaces the whole frontline map list reference rather than merging its items.
    override fun `realmGet$frontlineMaps`(): RealmList<FrontlineMap> = this.frontlineMaps
    override fun `realmSet$frontlineMaps`(frontlineMaps: RealmList<FrontlineMap>) {
        this.frontlineMaps = frontlineMaps
    }

    override fun `realmGet$isCompassVisible`(): Boolean = this.isCompassVisible
    override fun `realmSet$isCompassVisible`(isCompassVisible: Boolean) {
        this.isCompassVisible = isCompassVisible
    }

    override fun `realmGet$isCompassAngleEnabled`(): Boolean = this.isCompassAngleEnabled
    override fun `realmSet$isCompassAngleEnabled`(isCompassAngleEnabled: Boolean) {
        this.isCompassAngleEnabled = isCompassAngleEnabled
    }

    // The last accessor pair. It follows the same pattern as all the others, reading and writing
    // only the backing field.
    override fun `realmGet$isSaveAltitudeFromGpsEnabled`(): Boolean = this.isSaveAltitudeFromGpsEnabled
    override fun `realmSet$isSaveAltitudeFromGpsEnabled`(isSaveAltitudeFromGpsEnabled: Boolean) {
        this.isSaveAltitudeFromGpsEnabled = isSaveAltitudeFromGpsEnabled
    }
}
