/*
 * Lists six tactical graphics categories, each pairing a one-letter sign code with a single-bit
 * mask, so several categories can be held in one Int.
 */
package com.gardavio.artos.dradanix.model.nato.params.category

import com.gardavio.artos.dradanix.model.nato.params.FunctionIdMaskProvider
import com.gardavio.artos.dradanix.model.nato.params.NatoSignModifier
import com.gardavio.artos.dradanix.model.nato.resources.NatoCategoryResources

enum class TacticalGraphicsCategory(
    override val signStr: String,
    override val mask: Int
) : NatoSignModifier,
    FunctionIdMaskProvider {
    Tasks("T", 1 shl 0),
    GeneralManeuver("G", 1 shl 1),
    MobilitySurvivability("M", 1 shl 2),
    FireSupport("F", 1 shl 3),
    CombatServiceSupport("S", 1 shl 4),
    OtherGraphic("O", 1 shl 5);

    /**
     * This getter has no backing field, so NatoCategoryResources is consulted on every access.
     */
    override val localizedName: String get() = NatoCategoryResources.get(this)
    override fun modifierName(): String = name
}
