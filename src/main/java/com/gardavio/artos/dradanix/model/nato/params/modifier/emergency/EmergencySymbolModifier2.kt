/*
 * Defines the emergency second modifiers with sign letters and group bit sets, and filters them
 * for a chosen first modifier. A groupId is ANDed with EmergencySymbolModifier1.groupMask, and any
 * shared bit admits the entry. None carries all three bits, so it matches every first modifier.
 * localizedName is fetched from NatoModifierResources on each read.
 */
package com.gardavio.artos.dradanix.model.nato.params.modifier.emergency

import com.gardavio.artos.dradanix.model.nato.params.NatoSignModifier
import com.gardavio.artos.dradanix.model.nato.resources.NatoModifierResources

@Suppress("unused")
enum class EmergencySymbolModifier2(override val signStr: String, val groupId: Int) : NatoSignModifier {
    None(signStr = "-", groupId = 0b111),
    Wheeled(signStr = "O", groupId = 0b010),
    Tracked(signStr = "Q", groupId = 0b010),
    CrossCountry(signStr = "P", groupId = 0b010),
    WheeledTrackedCombination(signStr = "R", groupId = 0b010),
    Towed(signStr = "S", groupId = 0b010),
    OverTheSnow(signStr = "U", groupId = 0b010),
    PackAnimals(signStr = "W", groupId = 0b010),
    Amphibious(signStr = "Y", groupId = 0b010),
    Rail(signStr = "T", groupId = 0b010),
    Sled(signStr = "V", groupId = 0b010),
    Barge(signStr = "X", groupId = 0b010);

    override val localizedName: String get() = NatoModifierResources.get(this)

    override fun modifierName(): String = name

    companion object {
        /**
         * Keeps enum order: Mobility (mask 2) gives None plus the eleven movement entries, while
         * Installation (1) or None (4) gives only None.
         */
        @JvmStatic
        fun getForModifier1(modifier1: EmergencySymbolModifier1): List<EmergencySymbolModifier2> =
            values().filterTo(mutableListOf()) { (it.groupId and modifier1.groupMask) != 0 }
    }
}
