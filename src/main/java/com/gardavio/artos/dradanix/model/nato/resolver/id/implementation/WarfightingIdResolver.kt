package com.gardavio.artos.dradanix.model.nato.resolver.id.implementation

import com.gardavio.artos.dradanix.model.nato.params.NatoCodingScheme
import com.gardavio.artos.dradanix.model.nato.params.NatoHostilityType
import com.gardavio.artos.dradanix.model.nato.params.dimension.WarfightingDimension
import com.gardavio.artos.dradanix.model.nato.params.key.implementation.WarfightingModifierKey
import com.gardavio.artos.dradanix.model.nato.params.status.CommonStatus
import com.gardavio.artos.dradanix.model.nato.resolver.id.NatoSymbolIdResolver
import java.util.Locale

/**
 *
 *
 * symbol id: string in format - XEDFSSSSSSHHCCR, length = 15
 *
 * X - scheme
 *
 * E - hostility
 *
 * D - dimension
 *
 * F - status
 *
 * S - function id: 6 chars
 *
 * H - symbol modifier 1
 *
 * H - symbol modifier 2
 *
 * C - country code: 2 chars
 *
 * R - order of battle
 *
 *
 */
class WarfightingIdResolver private constructor() : NatoSymbolIdResolver<WarfightingModifierKey>(NatoCodingScheme.Warfighting) {

    companion object DefaultValues {

        const val DEFAULT_FUNCTION_ID = "------"
        /**
         * These defaults are computed once, when the companion object is initialised.
         */
        val DEFAULT_HOSTILITY = NatoHostilityType.Unknown.signStr
        val DEFAULT_BATTLE_DIMENSION = WarfightingDimension.Ground.signStr

        val DEFAULT_STATUS = CommonStatus.Present.signStr
        const val DEFAULT_ORDER_OF_BATTLE = "-"

        const val DEFAULT_SYMBOL_MODIFIER = "-"

        /**
         * by lazy is synchronized by default, so getInstance always returns the same resolver.
         */
        private val INSTANCE: WarfightingIdResolver  by lazy {
            WarfightingIdResolver()
        }

        @JvmStatic
        fun getInstance() = INSTANCE

    }



    /**
     * The append order must match the indexes read in getStringParams. The two symbol modifiers
     * take positions 10 and 11, where the tactical graphics scheme puts its 2-char echelon.
     */
    override fun getParamsString(params: Map<WarfightingModifierKey, String>): String = StringBuilder().apply {
        append(validateSingleCharModifier(params[WarfightingModifierKey.HOSTILITY], DEFAULT_HOSTILITY))
        append(validateSingleCharModifier(params[WarfightingModifierKey.DIMENSION], DEFAULT_BATTLE_DIMENSION))
        append(validateSingleCharModifier(params[WarfightingModifierKey.STATUS], DEFAULT_STATUS))
        append(validateFunctionId(params[WarfightingModifierKey.FUNCTION_ID]))
        append(validateSymbolModifiers(params))
        append(validateCountryCode(params[WarfightingModifierKey.COUNTRY_CODE]))
        append(validateSingleCharModifier(params[WarfightingModifierKey.ORDER_OF_BATTLE], DEFAULT_ORDER_OF_BATTLE))
    }.toString()

    /**
     * Reads positions 1 to 14 of the 15-char id and never stores index 0, the scheme. An id
     * shorter than 15 chars throws StringIndexOutOfBoundsException.
     */
    override fun getStringParams(signId: String): Map<WarfightingModifierKey, String> = HashMap<WarfightingModifierKey, String>().apply {
        this[WarfightingModifierKey.HOSTILITY] = signId[1].toString()
        this[WarfightingModifierKey.DIMENSION] = signId[2].toString()
        this[WarfightingModifierKey.STATUS] = signId[3].toString()
        // The inclusive range 4..9 yields the 6-char function id.
        this[WarfightingModifierKey.FUNCTION_ID] = signId.substring(4..9)
        this[WarfightingModifierKey.SYMBOL_MODIFIER_1] = signId[10].toString()
        this[WarfightingModifierKey.SYMBOL_MODIFIER_2] = signId[11].toString()
        this[WarfightingModifierKey.COUNTRY_CODE] = signId.substring(12..13)
        this[WarfightingModifierKey.ORDER_OF_BATTLE] = signId[14].toString()
    }


    /**
     * Trims and upper-cases the function id (DEFAULT_FUNCTION_ID when missing) and validates it for a length of 6
     * @param str - input to validate
     */
    private fun validateFunctionId(str: String?) = validateLength(str?.trim()?.uppercase(Locale.getDefault()) ?: DEFAULT_FUNCTION_ID, 6)

    /**
     * In warfighting scheme, each symbol has 2 symbol modifiers. Each one is validated as a single char, with
     * DEFAULT_SYMBOL_MODIFIER used as its default.
     * @param params - map with symbol modifiers
     * @return concatenated strings of both modifiers
     */
    private fun validateSymbolModifiers(params: Map<WarfightingModifierKey, String>): String {
        // The modifiers are resolved separately and joined in this order, so modifier 1 lands
        // before modifier 2, matching indexes 10 and 11 read back in getStringParams.
        val str1 = validateSingleCharModifier(params[WarfightingModifierKey.SYMBOL_MODIFIER_1], DEFAULT_SYMBOL_MODIFIER)
        val str2 = validateSingleCharModifier(params[WarfightingModifierKey.SYMBOL_MODIFIER_2], DEFAULT_SYMBOL_MODIFIER)
        return "$str1$str2"
    }

}
