/*
 * Builds and parses tactical graphics symbol ids through one lazily created resolver instance.
 * getParamsString turns a modifier map into every id character after the scheme letter, filling
 * each missing field with a companion default. getStringParams reads a full id back into the same
 * fields by fixed position. Both methods must keep the same field order and widths so that parsing
 * a built id returns the same fields.
 */
package com.gardavio.artos.dradanix.model.nato.resolver.id.implementation

import com.gardavio.artos.dradanix.model.nato.params.NatoCodingScheme
import com.gardavio.artos.dradanix.model.nato.params.NatoHostilityType
import com.gardavio.artos.dradanix.model.nato.params.category.TacticalGraphicsCategory
import com.gardavio.artos.dradanix.model.nato.params.key.implementation.TacticalGraphicsModifierKey
import com.gardavio.artos.dradanix.model.nato.params.status.CommonStatus
import com.gardavio.artos.dradanix.model.nato.resolver.id.NatoSymbolIdResolver
import java.util.Locale

/**
 *
 *
 *symbol id: string in format - XEHFSSSSSSEECCR, length = 15
 *
 *X - scheme
 *
 *E - hostility
 *
 *H - category
 *
 *F - status
 *
 *S - function id: 6 chars
 *
 *E - echelon: 2 chars
 *
 *C - country code: 2 chars
 *
 *R - order of battle
 *
 */
class TacticalGraphicsIdResolver private constructor(): NatoSymbolIdResolver<TacticalGraphicsModifierKey>(NatoCodingScheme.TacticalGraphics) {
    companion object DefaultValues {

        const val DEFAULT_FUNCTION_ID = "------"
        const val DEFAULT_ECHELON = "--"
        val DEFAULT_HOSTILITY = NatoHostilityType.Unknown.signStr
        val DEFAULT_CATEGORY = TacticalGraphicsCategory.OtherGraphic.signStr

        val DEFAULT_STATUS = CommonStatus.Present.signStr
        const val DEFAULT_ORDER_OF_BATTLE = "-"

        /**
         * The constructor is private, so getInstance is the only way to get a resolver, and the
         * instance is created on first access.
         */
        private val INSTANCE: TacticalGraphicsIdResolver by lazy {
            TacticalGraphicsIdResolver()
        }

        @JvmStatic
        fun getInstance() = INSTANCE



    }

    /**
     * The append order sets the character positions: hostility, category and status take one
     * character each. The function id takes six, echelon two, country code two and order of battle
     * one.
     */
    override fun getParamsString(params: Map<TacticalGraphicsModifierKey, String>): String = StringBuilder().apply {
        append(validateSingleCharModifier(params[TacticalGraphicsModifierKey.HOSTILITY], DEFAULT_HOSTILITY))
        append(validateSingleCharModifier(params[TacticalGraphicsModifierKey.CATEGORY], DEFAULT_CATEGORY))
        append(validateSingleCharModifier(params[TacticalGraphicsModifierKey.STATUS], DEFAULT_STATUS))
        append(validateFunctionId(params[TacticalGraphicsModifierKey.FUNCTION_ID]))
        append(validateEchelon(params))
        append(validateCountryCode(params[TacticalGraphicsModifierKey.COUNTRY_CODE]))
        append(validateSingleCharModifier(params[TacticalGraphicsModifierKey.ORDER_OF_BATTLE], DEFAULT_ORDER_OF_BATTLE))
    }.toString()

    /**
     * Expects at least 15 characters, and shorter input throws. Ranges are inclusive, so
     * substring(4..9) yields the six function id characters.
     */
    override fun getStringParams(signId: String): Map<TacticalGraphicsModifierKey, String> = HashMap<TacticalGraphicsModifierKey, String>().apply {
        this[TacticalGraphicsModifierKey.HOSTILITY] = signId[1].toString()
        this[TacticalGraphicsModifierKey.CATEGORY] = signId[2].toString()
        this[TacticalGraphicsModifierKey.STATUS] = signId[3].toString()
        this[TacticalGraphicsModifierKey.FUNCTION_ID] = signId.substring(4..9)
        this[TacticalGraphicsModifierKey.ECHELON] = signId.substring(10..11)
        this[TacticalGraphicsModifierKey.COUNTRY_CODE] = signId.substring(12..13)
        this[TacticalGraphicsModifierKey.ORDER_OF_BATTLE] = signId[14].toString()
    }

    /**
     * A missing echelon becomes an empty string and then DEFAULT_ECHELON. A blank one does too,
     * because it is trimmed first.
     */
    private fun validateEchelon(map: Map<TacticalGraphicsModifierKey, String>): String = validateEchelonLength(map[TacticalGraphicsModifierKey.ECHELON]?.trim() ?: "")

    /**
     * Forces exactly two characters. "A" becomes "-A", "ABC" is cut to "AB", and "" becomes "--".
     */
    private fun validateEchelonLength(str: String): String = when(str.length) {
        2 -> str
        1 -> "-$str"
        0 -> DEFAULT_ECHELON
        else -> str.slice(0..1)
    }

    /**
     * Trims and upper-cases the function id (DEFAULT_FUNCTION_ID when missing) and validates it for a length of 6
     * @param str - input to validate
     */
    private fun validateFunctionId(str: String?) = validateLength(str?.trim()?.uppercase(Locale.getDefault()) ?: DEFAULT_FUNCTION_ID, 6)


}
