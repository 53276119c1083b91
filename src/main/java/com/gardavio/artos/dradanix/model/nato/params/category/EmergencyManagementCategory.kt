/*
 * Lists the emergency management categories, each pairing a one-letter sign code with its own
 * single-bit mask, and looks up the display name through NatoCategoryResources each time it is
 * read.
 */
package com.gardavio.artos.dradanix.model.nato.params.category

import com.gardavio.artos.dradanix.model.nato.params.FunctionIdMaskProvider
import com.gardavio.artos.dradanix.model.nato.params.NatoSignModifier
import com.gardavio.artos.dradanix.model.nato.resources.NatoCategoryResources

enum class EmergencyManagementCategory(
    override val signStr: String,
    override val mask: Int
) : NatoSignModifier,
    FunctionIdMaskProvider {
    /**
     * Masks combine with OR, so Operations plus Infrastructure gives 1 or 8 = 9.
     */
    Operations("O", 1 shl 0),
    Incident("I", 1 shl 1),
    NaturalEvents("N", 1 shl 2),
    Infrastructure("F", 1 shl 3);

    override val localizedName: String get() = NatoCategoryResources.get(this)
    override fun modifierName(): String = name
}
