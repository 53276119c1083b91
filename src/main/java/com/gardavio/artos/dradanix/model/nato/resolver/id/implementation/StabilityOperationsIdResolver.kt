/*
 * Converts between stability operations modifier values and a symbol id body. getParamsString
 * validates each field into a local, replacing any missing value with a default from the
 * companion. It then concatenates the fields so they sit at positions 1 to 14 of the full id,
 * including two single-character symbol modifiers at 10 and 11. getStringParams reads the fields
 * back from those same positions. The two methods share nothing but this layout, so editing one
 * means editing the other. getInstance returns the single lazily built instance.
 */
package com.gardavio.artos.dradanix.model.nato.resolver.id.implementation

import com.gardavio.artos.dradanix.model.nato.params.NatoCodingScheme
import com.gardavio.artos.dradanix.model.nato.params.NatoHostilityType
import com.gardavio.artos.dradanix.model.nato.params.category.StabilityOperationsCategory
import com.gardavio.artos.dradanix.model.nato.params.key.implementation.StabilityOperationsModifierKey
import com.gardavio.artos.dradanix.model.nato.params.status.CommonStatus
import com.gardavio.artos.dradanix.model.nato.resolver.id.NatoSymbolIdResolver
import java.util.Locale

class StabilityOperationsIdResolver private constructor() :
    NatoSymbolIdResolver<StabilityOperationsModifierKey>(NatoCodingScheme.StabilityOperations) {

    /**
     * A null id becomes DEFAULT_FUNCTION_ID; otherwise the value is trimmed and uppercased, so "
     * ab12cd" gives "AB12CD". A blank string becomes "" rather than the default. The result then
     * goes through validateLength with width 6.
     */
    private fun validateFunctionId(functionId: String?): String {
        val functionIdStr = functionId?.trim()?.uppercase(Locale.getDefault()) ?: DEFAULT_FUNCTION_ID
        return validateLength(functionIdStr, 6)
    }

    /**
     * Returns the two symbol-modifier characters in order. Each one falls back to
     * DEFAULT_SYMBOL_MODIFIER independently, so a missing SYMBOL_MODIFIER_2 still gets its own
     * slot after modifier 1.
     */
    private fun validateSymbolModifiers(map: Map<StabilityOperationsModifierKey, String>) =
        validateSingleCharModifier(
            map[StabilityOperationsModifierKey.SYMBOL_MODIFIER_1],
            DEFAULT_SYMBOL_MODIFIER
        ) + validateSingleCharModifier(
            map[StabilityOperationsModifierKey.SYMBOL_MODIFIER_2],
            DEFAULT_SYMBOL_MODIFIER
        )

    /**
     * The return expression, not the order of the calls above, sets the layout. For example,
     * symbolModifiers is computed before functionId but is placed after it: functionId at 4-9,
     * then symbolModifiers at 10-11.
     */
    override fun getParamsString(params: Map<StabilityOperationsModifierKey, String>): String {
        val hostility = validateSingleCharModifier(
            params[StabilityOperationsModifierKey.HOSTILITY],
            DEFAULT_HOSTILITY
        )
        val category = validateSingleCharModifier(
            params[StabilityOperationsModifierKey.CATEGORY],
            DEFAULT_CATEGORY
        )
        val status = validateSingleCharModifier(
            params[StabilityOperationsModifierKey.STATUS],
            DEFAULT_STATUS
        )
        val symbolModifiers = validateSymbolModifiers(params)
        val functionId = validateFunctionId(params[StabilityOperationsModifierKey.FUNCTION_ID])
        val countryCode = validateCountryCode(params[StabilityOperationsModifierKey.COUNTRY_CODE])
        // commandLevel holds the ORDER_OF_BATTLE value, which is written last at position 14.
        val commandLevel = validateSingleCharModifier(
            params[StabilityOperationsModifierKey.ORDER_OF_BATTLE],
            DEFAULT_ORDER_OF_BATTLE
        )
        return hostility + category +
                status + functionId +
                symbolModifiers +
                countryCode + commandLevel
    }

    /**
     * signId must be at least 15 characters, or indexing throws StringIndexOutOfBoundsException.
     * Position 0 is never read, and every other position from 1 to 14 maps to exactly one key.
     */
    override fun getStringParams(signId: String): Map<StabilityOperationsModifierKey, String> =
        hashMapOf<StabilityOperationsModifierKey, String>().also { map ->
            map[StabilityOperationsModifierKey.HOSTILITY] = signId[1].toString()
            map[StabilityOperationsModifierKey.CATEGORY] = signId[2].toString()
            map[StabilityOperationsModifierKey.STATUS] = signId[3].toString()
            map[StabilityOperationsModifierKey.FUNCTION_ID] = signId.substring(4..9)
            map[StabilityOperationsModifierKey.SYMBOL_MODIFIER_1] = signId[10].toString()
            map[StabilityOperationsModifierKey.SYMBOL_MODIFIER_2] = signId[11].toString()
            map[StabilityOperationsModifierKey.COUNTRY_CODE] = signId.substring(12..13)
            map[StabilityOperationsModifierKey.ORDER_OF_BATTLE] = signId[14].toString()
        }

    /**
     * getParamsString uses these defaults for absent keys. INSTANCE is created on the first
     * getInstance call, and lazy synchronizes that creation by default. Together with the private
     * constructor, this keeps a single instance.
     */
    companion object DefaultValues {
        val DEFAULT_HOSTILITY = NatoHostilityType.Unknown.signStr
        val DEFAULT_CATEGORY = StabilityOperationsCategory.Locations.signStr
        val DEFAULT_STATUS = CommonStatus.Present.signStr
        const val DEFAULT_FUNCTION_ID = "------"
        const val DEFAULT_SYMBOL_MODIFIER = "-"
        const val DEFAULT_ORDER_OF_BATTLE = "-"

        private val INSTANCE by lazy { StabilityOperationsIdResolver() }

        @JvmStatic
        fun getInstance(): StabilityOperationsIdResolver = INSTANCE
    }
}
