/*
 * Lists tactical graphics echelons as two-character sign codes beginning with a dash, with
 * localized names taken from NatoModifierResources.
 */
package com.gardavio.artos.dradanix.model.nato.params.modifier

import com.gardavio.artos.dradanix.model.nato.params.NatoSignModifier
import com.gardavio.artos.dradanix.model.nato.resources.NatoModifierResources

enum class TacticalGraphicsEchelon(override val signStr: String) : NatoSignModifier {
    Team("-A"),
    Squad("-B"),
    Section("-C"),
    Platoon("-D"),
    Company("-E"),
    Batalion("-F"),
    Group("-G"),
    /**
     * Null carries "--" and is declared between Group and Brigade, so its ordinal falls between
     * theirs.
     */
    Null("--"),
    Brigade("-H"),
    Division("-I"),
    Corps("-J"),
    Army("-K"),
    Front("-L"),
    Region("-M"),
    Command("-N");

    override val localizedName: String get() = NatoModifierResources.get(this)
    override fun modifierName(): String = name
}
