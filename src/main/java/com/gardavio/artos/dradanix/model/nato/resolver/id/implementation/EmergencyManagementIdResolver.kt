/*
 * Reads and writes emergency management symbol IDs through one lazily created shared instance.
 * getStringParams slices an ID at fixed positions into hostility, category, status, a
 * six-character function ID, two symbol modifiers, country code and order of battle.
 * getParamsString rebuilds those fields, filling any gaps from DefaultValues. Natural-event
 * categories get '*' placeholders in place of hostility and the trailing fields. When the function
 * ID contains '>', getSymbolId treats it as a template and lets completeFunctionId fill its '*'
 * slots.
 */
package com.gardavio.artos.dradanix.model.nato.resolver.id.implementation

import com.gardavio.artos.dradanix.model.nato.params.NatoCodingScheme
import com.gardavio.artos.dradanix.model.nato.params.NatoHostilityType
import com.gardavio.artos.dradanix.model.nato.params.category.EmergencyManagementCategory
import com.gardavio.artos.dradanix.model.nato.params.key.implementation.EmergencyManagementModifierKey
import com.gardavio.artos.dradanix.model.nato.params.status.EmergencyManagementStatus
import com.gardavio.artos.dradanix.model.nato.resolver.id.NatoSymbolIdResolver
import java.util.Locale

class EmergencyManagementIdResolver private constructor():
    NatoSymbolIdResolver<EmergencyManagementModifierKey>(NatoCodingScheme.EmergencyManagementSymbols)
{
    companion object DefaultValues {
        const val DEFAULT_FUNCTION_ID = "------"
        val DEFAULT_HOSTILITY = NatoHostilityType.Unknown.signStr
        const val DEFAULT_ORDER_OF_BATTLE = "-"
        const val DEFAULT_SYMBOL_MODIFIER = "-"
        val DEFAULT_CATEGORY = EmergencyManagementCategory.Operations.signStr
        val DEFAULT_STATUS = EmergencyManagementStatus.Present.signStr

        /**
         * The delegate is built on the first getInstance call, and the private constructor keeps
         * this as the only instance.
         */
        private val INSTANCE: EmergencyManagementIdResolver by lazy { EmergencyManagementIdResolver() }

        @JvmStatic
        fun getInstance(): EmergencyManagementIdResolver {
            return INSTANCE
        }
    }

    // Replaces '*' placeholders at the hostility (1) and status (3) positions
    private fun completeFunctionId(s: String, map: Map<EmergencyManagementModifierKey, String>): String {
        // Positions are gathered from the input first, and any '*' other than at positions 1 and 3
        // is left unchanged. For example, "-*G*---" with hostility "f" and no status becomes
        // "-FGP---".
        var result = s
        val positionsToFill = mutableListOf<Int>()
        s.forEachIndexed { i, c ->
            if (c == '*') positionsToFill += i
        }
        for (i in positionsToFill) {
            when (i) {
                1 -> {
                    val char = validateSingleCharModifier(map[EmergencyManagementModifierKey.HOSTILITY], DEFAULT_HOSTILITY)
                    result = result.replaceRange(1..1, char)
                }
                3 -> {
                    val char = validateSingleCharModifier(map[EmergencyManagementModifierKey.STATUS], DEFAULT_STATUS)
                    result = result.replaceRange(3..3, char)
                }
            }
        }
        return result
    }

    /**
     * A missing ID becomes six dashes; otherwise the ID is upper-cased and fitted to six
     * characters, so "ab12" gives "AB12--".
     */
    private fun validateFunctionId(s: String?): String {
        return validateLength(s?.trim()?.uppercase(Locale.getDefault()) ?: DEFAULT_FUNCTION_ID, 6)
    }

    /**
     * Each modifier keeps only its first character, or "-" when absent, so the result is always
     * two characters.
     */
    private fun validateSymbolModifiers(map: Map<EmergencyManagementModifierKey, String>): String {
        val symbolMod1 = validateSingleCharModifier(map[EmergencyManagementModifierKey.SYMBOL_MODIFIER_1], DEFAULT_SYMBOL_MODIFIER)
        val symbolMod2 = validateSingleCharModifier(map[EmergencyManagementModifierKey.SYMBOL_MODIFIER_2], DEFAULT_SYMBOL_MODIFIER)
        return symbolMod1 + symbolMod2
    }

    /**
     * Index 0 holds the scheme code and is skipped. The ID needs at least 15 characters, otherwise
     * the indexing here throws.
     */
    override fun getStringParams(signId: String): Map<EmergencyManagementModifierKey, String> {
        val map = HashMap<EmergencyManagementModifierKey, String>()

        map[EmergencyManagementModifierKey.HOSTILITY] = signId[1].toString()
        map[EmergencyManagementModifierKey.CATEGORY] = signId[2].toString()
        map[EmergencyManagementModifierKey.STATUS] = signId[3].toString()
        map[EmergencyManagementModifierKey.FUNCTION_ID] = signId.substring(4, 10)

        map[EmergencyManagementModifierKey.SYMBOL_MODIFIER_1] = signId[10].toString()
        map[EmergencyManagementModifierKey.SYMBOL_MODIFIER_2] = signId[11].toString()

        map[EmergencyManagementModifierKey.COUNTRY_CODE] = signId.substring(12, 14)
        map[EmergencyManagementModifierKey.ORDER_OF_BATTLE] = signId[14].toString()

        return map
    }

    override fun getParamsString(params: Map<EmergencyManagementModifierKey, String>): String {
        val functionId = validateFunctionId(params[EmergencyManagementModifierKey.FUNCTION_ID])
        val hostilityType = validateSingleCharModifier(params[EmergencyManagementModifierKey.HOSTILITY], DEFAULT_HOSTILITY)
        val category = validateSingleCharModifier(params[EmergencyManagementModifierKey.CATEGORY], DEFAULT_CATEGORY)
        val status = validateSingleCharModifier(params[EmergencyManagementModifierKey.STATUS], DEFAULT_STATUS)
        val symbolModifiers = validateSymbolModifiers(params)
        val countryCode = validateCountryCode(params[EmergencyManagementModifierKey.COUNTRY_CODE])
        val orderOfBattle = validateSingleCharModifier(params[EmergencyManagementModifierKey.ORDER_OF_BATTLE], DEFAULT_ORDER_OF_BATTLE)

        // For natural events, hostility and the five trailing positions (two modifiers, two
        // country, one order of battle) become '*'.
        return if (category == EmergencyManagementCategory.NaturalEvents.signStr) {
            "*$category$status$functionId*****"
        } else {
            "$hostilityType$category$status$functionId$symbolModifiers$countryCode$orderOfBattle"
        }
    }

    override fun getSymbolId(params: Map<EmergencyManagementModifierKey, String>): String {
        // A missing function ID defaults to fifteen dashes, which contain no '>', so the base path
        // is taken.
        val functionId = params[EmergencyManagementModifierKey.FUNCTION_ID] ?: "".padEnd(15, '-')
        return if (functionId.contains('>')) {
            // Drops the first character and pads to 15, so ">E*G*ABCDEF" becomes "E*G*ABCDEF-----"
            // and then "EFGPABCDEF-----" for hostility "f". This path prepends no scheme code and
            // validates no other field.
            val newFunctionId = functionId.substring(1).padEnd(15, '-')
            completeFunctionId(newFunctionId, params)
        } else {
            super.getSymbolId(params)
        }
    }
}
