/*
 * Lists eight warfighting dimensions, each with a one-letter sign code and a single-bit mask, and
 * names them through NatoDimensionResources.
 */
package com.gardavio.artos.dradanix.model.nato.params.dimension

import com.gardavio.artos.dradanix.model.nato.params.FunctionIdMaskProvider
import com.gardavio.artos.dradanix.model.nato.params.NatoSignModifier
import com.gardavio.artos.dradanix.model.nato.resources.NatoDimensionResources

enum class WarfightingDimension(
    override val signStr: String,
    override val mask: Int
) : NatoSignModifier,
    FunctionIdMaskProvider {
    /**
     * Masks run from 1 to 128, and all eight together give 255; a further entry would need an
     * unused bit such as 1 shl 8.
     */
    Space("P", 1 shl 0),
    Air("A", 1 shl 1),
    Ground("G", 1 shl 2),
    SeaSurface("S", 1 shl 3),
    SeaSubSurface("U", 1 shl 4),
    SOF("F", 1 shl 5),
    Other("X", 1 shl 6),
    Unknown("Z", 1 shl 7);

    override val localizedName: String get() = NatoDimensionResources.get(this)
    override fun modifierName(): String = name
}
