/*
 * Lists static and dynamic METOC types as two-character fragments, each with one letter and one
 * dash.
 */
package com.gardavio.artos.dradanix.model.nato.params

import com.gardavio.artos.dradanix.model.nato.resources.NatoTypeResources

enum class NatoMetocType(override val signStr: String) : NatoSignModifier {
    Static("S-"),
    Dynamic("-D");

    override val localizedName: String
        get() = NatoTypeResources.get(this)

    override fun modifierName(): String {
        return name
    }
}
