/*
 * Converts between a map of intelligence modifier values and the body of a symbol id, and back
 * again. getParamsString joins hostility, dimension, status, function id, two fixed dashes,
 * country code and order of battle, using a default for each missing value. getStringParams reads
 * the same fields out of a full id. Both methods depend on one shared field layout, so a change to
 * one must be mirrored in the other. A single shared instance is reached through getInstance.
 */
package com.gardavio.artos.dradanix.model.nato.resolver.id.implementation

import com.gardavio.artos.dradanix.model.nato.params.NatoCodingScheme
import com.gardavio.artos.dradanix.model.nato.params.NatoHostilityType
import com.gardavio.artos.dradanix.model.nato.params.dimension.IntelligenceBattleDimension
import com.gardavio.artos.dradanix.model.nato.params.key.implementation.IntelligenceModifierKey
import com.gardavio.artos.dradanix.model.nato.params.status.CommonStatus
import com.gardavio.artos.dradanix.model.nato.resolver.id.NatoSymbolIdResolver
import java.util.Locale

class IntelligenceIdResolver private constructor() :
    NatoSymbolIdResolver<IntelligenceModifierKey>(NatoCodingScheme.Intelligence) {

    /**
     * A null id becomes DEFAULT_FUNCTION_ID. Anything else is trimmed and uppercased with the JVM
     * default locale, so " abc123 " gives "ABC123". A blank string trims to "" instead of falling
     * back to the default. The result then goes through validateLength with width 6.
     */
    private fun validateFunctionId(functionId: String?): String {
        val functionIdStr = functionId?.trim()?.uppercase(Locale.getDefault()) ?: DEFAULT_FUNCTION_ID
        return validateLength(functionIdStr, 6)
    }

    /**
     * The field order here must match the offsets in getStringParams, shifted by one because
     * position 0 is not written here. With widths 1, 1, 1, 6, 2, 2 and 1, the fields land at
     * positions 1, 2, 3, 4-9, 10-11, 12-13 and 14 of the full id.
     */
    override fun getParamsString(params: Map<IntelligenceModifierKey, String>): String {
        var result = validateSingleCharModifier(
            params[IntelligenceModifierKey.HOSTILITY],
            DEFAULT_HOSTILITY
        )
        result += validateSingleCharModifier(
            params[IntelligenceModifierKey.DIMENSION],
            DEFAULT_BATTLE_DIMENSION
        )
        result += validateSingleCharModifier(
            params[IntelligenceModifierKey.STATUS],
            DEFAULT_STATUS
        )
        result += validateFunctionId(params[IntelligenceModifierKey.FUNCTION_ID])
        // These dashes fill positions 10-11, which getStringParams skips, and no key feeds them.
        result += "--"
        result += validateCountryCode(params[IntelligenceModifierKey.COUNTRY_CODE])
        result += validateSingleCharModifier(
            params[IntelligenceModifierKey.ORDER_OF_BATTLE],
            DEFAULT_ORDER_OF_BATTLE
        )
        return result
    }

    /**
     * Fields start at index 1, and index 0 is never read here. A signId shorter than 15 chars
     * throws StringIndexOutOfBoundsException.
     */
    override fun getStringParams(signId: String): Map<IntelligenceModifierKey, String> =
        hashMapOf<IntelligenceModifierKey, String>().also { map ->
            map[IntelligenceModifierKey.HOSTILITY] = signId[1].toString()
            map[IntelligenceModifierKey.DIMENSION] = signId[2].toString()
            map[IntelligenceModifierKey.STATUS] = signId[3].toString()
            map[IntelligenceModifierKey.FUNCTION_ID] = signId.substring(4..9)
            map[IntelligenceModifierKey.COUNTRY_CODE] = signId.substring(12..13)
            map[IntelligenceModifierKey.ORDER_OF_BATTLE] = signId[14].toString()
        }

    /**
     * getParamsString uses these defaults when a key is absent. INSTANCE is built once, on the
     * first getInstance call, and lazy synchronizes that by default. The private constructor means
     * no other instance can be created.
     */
    companion object DefaultValues {
        val DEFAULT_HOSTILITY = NatoHostilityType.Unknown.signStr
        val DEFAULT_BATTLE_DIMENSION = IntelligenceBattleDimension.Other.signStr
        val DEFAULT_STATUS = CommonStatus.Present.signStr

        const val DEFAULT_FUNCTION_ID = "------"
        const val DEFAULT_ORDER_OF_BATTLE = "-"

        private val INSTANCE by lazy { IntelligenceIdResolver() }

        @JvmStatic
        fun getInstance(): IntelligenceIdResolver = INSTANCE
    }
}
