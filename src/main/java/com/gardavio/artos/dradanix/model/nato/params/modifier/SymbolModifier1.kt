/*
 * A sign modifier that also exposes an Int group mask.
 */
package com.gardavio.artos.dradanix.model.nato.params.modifier

import com.gardavio.artos.dradanix.model.nato.params.NatoSignModifier

interface SymbolModifier1 : NatoSignModifier {
    val groupMask: Int
}
