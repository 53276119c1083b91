/*
 * Names four affiliations, each with a lowercase text value, and checks whether a symbol code
 * belongs to one by its second character or its fourth.
 */
package com.gardavio.artos.milchat.model.map.`object`

enum class AffiliationType(val type: String) {
    HOSTILE("hostile"),
    FRIEND("friend"),
    NEUTRAL("neutral"),
    UNKNOWN("unknown");

    fun matchesSymbolId(symbolId: String): Boolean {
        // Codes of exactly three characters also yield false, since getOrNull(3) returns null.
        if (symbolId.length < 3) return false
        val affiliation = symbolId.getOrNull(1) ?: return false
        val character = symbolId.getOrNull(3) ?: return false
        return when (this) {
            // Either character may match, e.g. "SFGP" counts as FRIEND by its 'F'.
            UNKNOWN -> character in "01" || affiliation in "PU"
            FRIEND -> character in "23" || affiliation in "AF"
            NEUTRAL -> character == '4' || affiliation == 'N'
            HOSTILE -> character in "56" || affiliation in "SH"
        }
    }
}
