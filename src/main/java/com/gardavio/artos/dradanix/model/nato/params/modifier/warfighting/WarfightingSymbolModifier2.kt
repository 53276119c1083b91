/*
 * Defines the warfighting second modifiers, grouped by groupId bits into mobility, echelon and
 * array-length sets, and filters them for a chosen first modifier. An entry is kept when its
 * groupId and WarfightingSymbolModifier1.groupMask share a bit. None and FeintDummy use the low
 * two bits, which only the None and Installation first modifiers carry.
 */
package com.gardavio.artos.dradanix.model.nato.params.modifier.warfighting

import com.gardavio.artos.dradanix.model.nato.params.NatoSignModifier
import com.gardavio.artos.dradanix.model.nato.resources.NatoModifierResources

@Suppress("unused")
enum class WarfightingSymbolModifier2(override val signStr: String, val groupId: Int) : NatoSignModifier {
    /**
     * 0b11 matches masks 1 and 2, so None is offered only after the None or Installation first
     * modifier.
     */
    None(signStr = "-", groupId = 0b11),
    FeintDummy(signStr = "B", groupId = 0b10),
    Wheeled(signStr = "O", groupId = 0b100),
    Tracked(signStr = "Q", groupId = 0b100),
    CrossCountry(signStr = "P", groupId = 0b100),
    WheeledTrackedCombination(signStr = "R", groupId = 0b100),
    Towed(signStr = "S", groupId = 0b100),
    OverTheSnow(signStr = "U", groupId = 0b100),
    PackAnimals(signStr = "W", groupId = 0b100),
    Amphibious(signStr = "Y", groupId = 0b100),
    Rail(signStr = "T", groupId = 0b100),
    Sled(signStr = "V", groupId = 0b100),
    Barge(signStr = "X", groupId = 0b100),
    Squad(signStr = "B", groupId = 0b1000),
    Platoon(signStr = "D", groupId = 0b1000),
    Batalion(signStr = "F", groupId = 0b1000),
    Brigade(signStr = "H", groupId = 0b1000),
    Corps(signStr = "J", groupId = 0b1000),
    Front(signStr = "L", groupId = 0b1000),
    Command(signStr = "N", groupId = 0b1000),
    Team(signStr = "A", groupId = 0b1000),
    Section(signStr = "C", groupId = 0b1000),
    Company(signStr = "E", groupId = 0b1000),
    Group(signStr = "G", groupId = 0b1000),
    Division(signStr = "I", groupId = 0b1000),
    Army(signStr = "K", groupId = 0b1000),
    Region(signStr = "M", groupId = 0b1000),
    /**
     * Bit 0b10000 pairs these two only with TowedArray (mask 16).
     */
    Short(signStr = "S", groupId = 0b10000),
    Long(signStr = "L", groupId = 0b10000);

    override val localizedName: String get() = NatoModifierResources.get(this)

    override fun modifierName(): String = name

    companion object {
        /**
         * Examples: Mobility (4) gives the eleven mobility entries, any mask-8 headquarters
         * variant gives the fourteen echelons, and TowedArray (16) gives Short and Long.
         */
        @JvmStatic
        fun getForModifier1(modifier1: WarfightingSymbolModifier1): List<WarfightingSymbolModifier2> =
            values().filterTo(mutableListOf()) { (it.groupId and modifier1.groupMask) != 0 }
    }
}
