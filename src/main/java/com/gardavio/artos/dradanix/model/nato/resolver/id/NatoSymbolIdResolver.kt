/*
 * Converts between a symbol ID string and a map of field values for one coding scheme. Subclasses
 * split an ID into fields and join fields back into a string. getSymbolId puts the scheme's sign
 * code in front of the joined fields. The protected helpers normalise each field by trimming,
 * upper-casing, padding or cutting it to its width, or substituting a default when it is missing.
 * getFor returns the resolver singleton that matches a coding scheme.
 */
package com.gardavio.artos.dradanix.model.nato.resolver.id

import com.gardavio.artos.dradanix.model.nato.params.NatoCodingScheme
import com.gardavio.artos.dradanix.model.nato.params.key.ModifierKey
import com.gardavio.artos.dradanix.model.nato.resolver.id.implementation.EmergencyManagementIdResolver
import com.gardavio.artos.dradanix.model.nato.resolver.id.implementation.IntelligenceIdResolver
import com.gardavio.artos.dradanix.model.nato.resolver.id.implementation.MetocIdResolver
import com.gardavio.artos.dradanix.model.nato.resolver.id.implementation.StabilityOperationsIdResolver
import com.gardavio.artos.dradanix.model.nato.resolver.id.implementation.TacticalGraphicsIdResolver
import com.gardavio.artos.dradanix.model.nato.resolver.id.implementation.WarfightingIdResolver
import java.util.Locale

abstract class NatoSymbolIdResolver<K : ModifierKey>(
    private val codingScheme: NatoCodingScheme
) {
    protected abstract fun getStringParams(symbolId: String): Map<K, String>
    protected abstract fun getParamsString(params: Map<K, String>): String

    open fun getParamsFromStr(symbolId: String): Map<K, String> {
        return getStringParams(symbolId)
    }

    /**
     * Null, empty or blank input gives null, so callers fall back to their default; for example, "
     * h " becomes "H".
     */
    private fun getFirstChar(s: String?): String? {
        return s?.trim()?.uppercase(Locale.getDefault())?.firstOrNull()?.toString()
    }

    open fun getSymbolId(params: Map<K, String>): String {
        return codingScheme.signStr + getParamsString(params)
    }

    protected fun validateSingleCharModifier(s: String?, defaultValue: String): String {
        return getFirstChar(s) ?: defaultValue
    }

    /**
     * Short strings are padded with '-' and long ones are truncated; for example, size 2 turns
     * "USA" into "US" and "U" into "U-".
     */
    protected fun validateLength(string: String, expectedSize: Int): String {
        return when {
            string.length < expectedSize -> string.padEnd(expectedSize, '-')
            string.length > expectedSize -> string.substring(0, expectedSize)
            else -> string
        }
    }

    /**
     * A null code becomes "--", and a blank one trims to "" and then pads to "--".
     */
    protected fun validateCountryCode(s: String?): String {
        return validateLength(s?.trim()?.uppercase(Locale.getDefault()) ?: DEFAULT_COUNTRY_CODE, 2)
    }

    companion object {
        const val DEFAULT_COUNTRY_CODE = "--"

        @JvmStatic
        fun getFor(codingScheme: NatoCodingScheme): NatoSymbolIdResolver<*> {
            return when (codingScheme) {
                NatoCodingScheme.Warfighting -> WarfightingIdResolver.getInstance()
                NatoCodingScheme.Intelligence -> IntelligenceIdResolver.getInstance()
                NatoCodingScheme.TacticalGraphics -> TacticalGraphicsIdResolver.getInstance()
                NatoCodingScheme.StabilityOperations -> StabilityOperationsIdResolver.getInstance()
                NatoCodingScheme.EmergencyManagementSymbols -> EmergencyManagementIdResolver.getInstance()
                NatoCodingScheme.Metoc -> MetocIdResolver.getInstance()
            }
        }
    }
}
