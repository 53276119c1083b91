/*
 * Defines the stability first modifiers with sign letters and group masks.
 * StabilitySymbolModifier2.getForModifier1 ANDs one of these masks with each second modifier's
 * groupId to build the list of allowed second choices.
 */
package com.gardavio.artos.dradanix.model.nato.params.modifier.stability

import com.gardavio.artos.dradanix.model.nato.params.modifier.SymbolModifier1
import com.gardavio.artos.dradanix.model.nato.resources.NatoModifierResources

@Suppress("unused")
enum class StabilitySymbolModifier1(override val signStr: String, override val groupMask: Int) : SymbolModifier1 {
    None(signStr = "-", groupMask = 1),
    Installation(signStr = "H", groupMask = 2),
    /**
     * All headquarters, task-force and feint-dummy variants share mask 4, so each of them gets the
     * same second-modifier list.
     */
    HQ(signStr = "A", groupMask = 4),
    TaskForceHQ(signStr = "B", groupMask = 4),
    FeintDummyHQ(signStr = "C", groupMask = 4),
    FeintDummyTaskForceHQ(signStr = "D", groupMask = 4),
    TaskForce(signStr = "E", groupMask = 4),
    FeintDummy(signStr = "F", groupMask = 4),
    FeintDummyTaskForce(signStr = "G", groupMask = 4);

    override val localizedName: String get() = NatoModifierResources.get(this)

    override fun modifierName(): String = name
}
