/*
 * Lists point, line and area types as three-character fragments, with one letter in its own slot
 * and dashes elsewhere.
 */
package com.gardavio.artos.dradanix.model.nato.params

import com.gardavio.artos.dradanix.model.nato.resources.NatoTypeResources

enum class NatoGraphicType(override val signStr: String) : NatoSignModifier {
    Point("P--"),
    Line("-L-"),
    Area("--A");

    override val localizedName: String
        get() = NatoTypeResources.get(this)

    override fun modifierName(): String {
        return name
    }
}
