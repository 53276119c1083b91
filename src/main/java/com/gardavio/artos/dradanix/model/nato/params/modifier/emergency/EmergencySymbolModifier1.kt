/*
 * Defines the emergency first modifiers, each with a sign letter and a single-bit group mask that
 * EmergencySymbolModifier2.getForModifier1 tests to choose which second modifiers fit.
 */
package com.gardavio.artos.dradanix.model.nato.params.modifier.emergency

import com.gardavio.artos.dradanix.model.nato.params.modifier.SymbolModifier1
import com.gardavio.artos.dradanix.model.nato.resources.NatoModifierResources

@Suppress("unused")
enum class EmergencySymbolModifier1(override val signStr: String, override val groupMask: Int) : SymbolModifier1 {
    Installation("H", 1),
    Mobility("M", 2),
    None("-", 4);

    override val localizedName: String get() = NatoModifierResources.get(this)

    override fun modifierName(): String = name
}
