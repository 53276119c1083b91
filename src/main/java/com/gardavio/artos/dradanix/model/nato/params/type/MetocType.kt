/*
 * Holds the single METOC type, Static, whose sign code is the two-character "S-"; its display name
 * is fetched from NatoTypeResources on each read.
 */
package com.gardavio.artos.dradanix.model.nato.params.type

import com.gardavio.artos.dradanix.model.nato.params.NatoSignModifier
import com.gardavio.artos.dradanix.model.nato.resources.NatoTypeResources

enum class MetocType(override val signStr: String): NatoSignModifier {
    Static("S-");

    override val localizedName: String
        get() = NatoTypeResources.get(this)

    override fun modifierName(): String = this.name
}
