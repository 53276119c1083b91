/*
 * Defines the warfighting first modifiers with sign letters and single-bit group masks, which
 * WarfightingSymbolModifier2.getForModifier1 tests against each second modifier's groupId.
 */
package com.gardavio.artos.dradanix.model.nato.params.modifier.warfighting

import com.gardavio.artos.dradanix.model.nato.params.modifier.SymbolModifier1
import com.gardavio.artos.dradanix.model.nato.resources.NatoModifierResources

@Suppress("unused")
enum class WarfightingSymbolModifier1(override val signStr: String, override val groupMask: Int) : SymbolModifier1 {
    None(signStr = "-", groupMask = 1),
    Installation(signStr = "H", groupMask = 2),
    Mobility(signStr = "M", groupMask = 4),
    /**
     * HQ, task-force and feint-dummy variants all use bit 8, so they share one set of second
     * modifiers; TowedArray alone uses bit 16.
     */
    HQ(signStr = "A", groupMask = 8),
    TaskForceHQ(signStr = "B", groupMask = 8),
    FeintDummyHQ(signStr = "C", groupMask = 8),
    FeintDummyTaskForceHQ(signStr = "D", groupMask = 8),
    TaskForce(signStr = "E", groupMask = 8),
    FeintDummy(signStr = "F", groupMask = 8),
    FeintDummyTaskForce(signStr = "G", groupMask = 8),
    TowedArray(signStr = "N", groupMask = 16);

    override val localizedName: String get() = NatoModifierResources.get(this)

    override fun modifierName(): String = name
}
