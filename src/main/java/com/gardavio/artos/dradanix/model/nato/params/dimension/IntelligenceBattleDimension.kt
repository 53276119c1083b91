/*
 * Lists six battle dimensions for intelligence signs, each with a one-letter sign code and a
 * single-bit mask, and takes localized names from NatoDimensionResources.
 */
package com.gardavio.artos.dradanix.model.nato.params.dimension

import com.gardavio.artos.dradanix.model.nato.params.FunctionIdMaskProvider
import com.gardavio.artos.dradanix.model.nato.params.NatoSignModifier
import com.gardavio.artos.dradanix.model.nato.resources.NatoDimensionResources

enum class IntelligenceBattleDimension(
    override val signStr: String,
    override val mask: Int
) : NatoSignModifier,
    FunctionIdMaskProvider {
    /**
     * Bits run from 1 (Space) to 32 (Other), so the full set is 63.
     */
    Space("P", 1 shl 0),
    Air("A", 1 shl 1),
    Ground("G", 1 shl 2),
    SeaSurface("S", 1 shl 3),
    SeaSubSurface("U", 1 shl 4),
    Other("X", 1 shl 5);

    override val localizedName: String get() = NatoDimensionResources.get(this)
    override fun modifierName(): String = name
}
