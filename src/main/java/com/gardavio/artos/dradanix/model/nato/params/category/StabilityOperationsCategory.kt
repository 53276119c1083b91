/*
 * Lists seven stability operations categories, each with its own one-letter sign code and a
 * single-bit mask from 1 to 64, and resolves names through NatoCategoryResources.
 */
package com.gardavio.artos.dradanix.model.nato.params.category

import com.gardavio.artos.dradanix.model.nato.params.FunctionIdMaskProvider
import com.gardavio.artos.dradanix.model.nato.params.NatoSignModifier
import com.gardavio.artos.dradanix.model.nato.resources.NatoCategoryResources

enum class StabilityOperationsCategory(
    override val signStr: String,
    override val mask: Int
) : NatoSignModifier,
    FunctionIdMaskProvider {
    /**
     * All seven masks OR'ed together give 127, and no two entries share a bit.
     */
    ViolentActivities("V", 1 shl 0),
    Locations("L", 1 shl 1),
    Operations("O", 1 shl 2),
    Items("I", 1 shl 3),
    Individual("P", 1 shl 4),
    NonmilitaryGroup("G", 1 shl 5),
    Rape("R", 1 shl 6);

    override val localizedName: String get() = NatoCategoryResources.get(this)
    override fun modifierName(): String = name
}
