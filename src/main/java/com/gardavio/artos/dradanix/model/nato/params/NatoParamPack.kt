/*
 * Groups a coding scheme with modifier lists per key, plus optional keys for the mask provider and
 * first symbol modifier.
 */
package com.gardavio.artos.dradanix.model.nato.params

import com.gardavio.artos.dradanix.model.nato.params.key.ModifierKey
import com.gardavio.artos.dradanix.model.nato.params.modifier.SymbolModifier1

data class NatoParamPack(
    val codingScheme: NatoCodingScheme,
    val params: Map<ModifierKey, List<NatoSignModifier>>,
    val functionIdMaskProviderKey: ModifierKey? = null,
    val symbolModifier1Key: ModifierKey? = null,
    val symbolModifier2Resolver: (SymbolModifier1) -> List<NatoSignModifier> = { emptyList() }
) {
    // The coding scheme itself knows which CSV file holds its function ids
    val functionIdFileResolver: FunctionIdFileResolver
        get() = codingScheme
}
