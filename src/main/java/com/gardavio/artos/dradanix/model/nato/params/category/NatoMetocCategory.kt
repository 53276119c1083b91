/*
 * Lists the two METOC categories, each with a one-letter sign code and its own bit mask (1 and 2),
 * and looks up the localized name anew on every read.
 */
package com.gardavio.artos.dradanix.model.nato.params.category

import com.gardavio.artos.dradanix.model.nato.params.FunctionIdMaskProvider
import com.gardavio.artos.dradanix.model.nato.params.NatoSignModifier
import com.gardavio.artos.dradanix.model.nato.resources.NatoCategoryResources

enum class NatoMetocCategory(
    override val signStr: String,
    override val mask: Int
) : NatoSignModifier,
    FunctionIdMaskProvider {
    Atmospheric("A", 1 shl 0),
    Oceanic("O", 1 shl 1);

    override val localizedName: String get() = NatoCategoryResources.get(this)
    override fun modifierName(): String = name
}
