/*
 * Maps Metoc modifier values to an id body and reads them back. getParamsString takes only the
 * category and function id from the map and surrounds them with fixed text. getStringParams also
 * returns TYPE and GRAPHIC_TYPE, read from where that fixed text sits. One shared instance is
 * reached through getInstance.
 */
package com.gardavio.artos.dradanix.model.nato.resolver.id.implementation

import com.gardavio.artos.dradanix.model.nato.params.NatoCodingScheme
import com.gardavio.artos.dradanix.model.nato.params.category.NatoMetocCategory
import com.gardavio.artos.dradanix.model.nato.params.key.implementation.MetocModifierKey
import com.gardavio.artos.dradanix.model.nato.resolver.id.NatoSymbolIdResolver
import java.util.Locale

class MetocIdResolver private constructor() : NatoSymbolIdResolver<MetocModifierKey>(NatoCodingScheme.Metoc) {

    /**
     * A null id falls back to DEFAULT_FUNCTION_ID. Otherwise the value is trimmed and uppercased
     * with the default locale, then passed to validateLength with width 6.
     */
    private fun validateFunctionId(functionId: String?): String {
        val functionIdStr = functionId?.trim()?.uppercase(Locale.getDefault()) ?: DEFAULT_FUNCTION_ID
        return validateLength(functionIdStr, 6)
    }

    override fun getParamsString(params: Map<MetocModifierKey, String>): String {
        var result = validateSingleCharModifier(
            params[MetocModifierKey.CATEGORY],
            DEFAULT_CATEGORY,
        )
        // This fixed text sits at positions 2-3 of the full id. Any TYPE entry in params is
        // ignored here, yet getStringParams reads these positions back as TYPE.
        result += "S-"
        result += validateFunctionId(params[MetocModifierKey.FUNCTION_ID])
        // This fixed tail covers positions 10-14. Any GRAPHIC_TYPE in params is ignored, and
        // getStringParams returns "P--" from positions 10-12.
        result += "P----"
        return result
    }

    /**
     * signId needs at least 13 characters, or indexing throws StringIndexOutOfBoundsException.
     * Positions 0, 13 and 14 are not read.
     */
    override fun getStringParams(signId: String): Map<MetocModifierKey, String> =
        hashMapOf<MetocModifierKey, String>().also { map ->
            map[MetocModifierKey.CATEGORY] = signId[1].toString()
            map[MetocModifierKey.TYPE] = signId.substring(2..3)
            map[MetocModifierKey.FUNCTION_ID] = signId.substring(4..9)
            map[MetocModifierKey.GRAPHIC_TYPE] = signId.substring(10..12)
        }

    companion object DefaultValues {
        val DEFAULT_CATEGORY = NatoMetocCategory.Atmospheric.signStr

        const val DEFAULT_FUNCTION_ID = "PL----"

        private val INSTANCE by lazy { MetocIdResolver() }

        @JvmStatic
        fun getInstance(): MetocIdResolver = INSTANCE
    }


}
