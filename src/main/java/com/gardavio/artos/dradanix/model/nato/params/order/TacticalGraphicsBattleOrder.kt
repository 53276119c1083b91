/*
 * Defines the single order-of-battle value for tactical graphics, ControlMarkings with sign code
 * X, exposed through NatoSignModifier like the other orders.
 */
package com.gardavio.artos.dradanix.model.nato.params.order

import com.gardavio.artos.dradanix.model.nato.params.NatoSignModifier
import com.gardavio.artos.dradanix.model.nato.resources.NatoOrderResources

enum class TacticalGraphicsBattleOrder(override val signStr: String) : NatoSignModifier {
    ControlMarkings(signStr = "X");

    override val localizedName: String get() = NatoOrderResources.get(this)

    override fun modifierName(): String = name
}
