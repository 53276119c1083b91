/*
 * Shared shape of a sign part: its code fragment, localized label and modifier name.
 */
package com.gardavio.artos.dradanix.model.nato.params

interface NatoSignModifier {
    val signStr: String
    val localizedName: String
    fun modifierName(): String
}
