/*
 * Defines the stability second modifiers and picks those allowed after a given first modifier. An
 * entry is kept when its groupId shares a bit with StabilitySymbolModifier1.groupMask. The result
 * is a new mutable list in enum order.
 */
package com.gardavio.artos.dradanix.model.nato.params.modifier.stability

import com.gardavio.artos.dradanix.model.nato.params.NatoSignModifier
import com.gardavio.artos.dradanix.model.nato.resources.NatoModifierResources

@Suppress("unused")
enum class StabilitySymbolModifier2(override val signStr: String, val groupId: Int) : NatoSignModifier {
    None(signStr = "-", groupId = 0b11),
    FeintDummy(signStr = "B", groupId = 0b10),
    Squad(signStr = "B", groupId = 0b100),
    Platoon(signStr = "D", groupId = 0b100),
    Batalion(signStr = "F", groupId = 0b100),
    Brigade(signStr = "H", groupId = 0b100),
    Corps(signStr = "J", groupId = 0b100),
    Front(signStr = "L", groupId = 0b100),
    Command(signStr = "N", groupId = 0b100),
    Team(signStr = "A", groupId = 0b100),
    Section(signStr = "C", groupId = 0b100),
    Company(signStr = "E", groupId = 0b100),
    Group(signStr = "G", groupId = 0b100),
    Division(signStr = "I", groupId = 0b100),
    Army(signStr = "K", groupId = 0b100),
    Region(signStr = "M", groupId = 0b100);

    override val localizedName: String get() = NatoModifierResources.get(this)

    override fun modifierName(): String = name

    companion object {
        /**
         * For None (mask 1) this yields only None; for Installation (2) it yields None and
         * FeintDummy. Any mask-4 first modifier yields the fourteen echelon entries but not None,
         * since 0b11 and 4 is zero.
         */
        @JvmStatic
        fun getForModifier1(modifier1: StabilitySymbolModifier1): List<StabilitySymbolModifier2> =
            values().filterTo(mutableListOf()) { (it.groupId and modifier1.groupMask) != 0 }
    }
}
