/*
 * Holds the single METOC graphic type, Point, whose sign code is the three-character "P--"; its
 * display name comes from NatoTypeResources.
 */
package com.gardavio.artos.dradanix.model.nato.params.type

import com.gardavio.artos.dradanix.model.nato.params.NatoSignModifier
import com.gardavio.artos.dradanix.model.nato.resources.NatoTypeResources

enum class MetocGraphicType(override val signStr: String): NatoSignModifier {
    Point("P--");

    override val localizedName: String
        get() = NatoTypeResources.get(this)

    override fun modifierName(): String = this.name
}
