/*
 * Wraps a symbol code that is normalised once in get and parsed again on each read of
 * milSymbol2525D. Empty input becomes the default unknown code. Twenty-character or digit-only
 * input is converted by Symbol2525Converter. Any other input is kept as given.
 */
package com.gardavio.artos.milchat.model.map.`object`

import e9.MilSymbol2525D
import e9.Symbol2525CParser
import e9.Symbol2525Converter

class MilSymbol private constructor(val id: String) {

    /**
     * Parsing is redone on every access, with no cached result.
     */
    val milSymbol2525D: MilSymbol2525D
        get() = Symbol2525CParser.parse(id)

    companion object {

        // Also matches the empty string, which get handles before it reaches this check.
        private val numbersRegex = Regex("[0-9]*")

        const val defaultUnknownSymbol2525D = "10011000000000000000"

        fun empty() = MilSymbol("")

        operator fun get(symbol: String): MilSymbol {
            if (symbol.isEmpty()) return MilSymbol(defaultUnknownSymbol2525D)

            val milSymbolType = getMilSymbolType(symbol)
            return when (milSymbolType) {
                MilSymbolType.MIL_STD_2525C -> MilSymbol(symbol)
                MilSymbolType.MIL_STD_2525D -> MilSymbol(Symbol2525Converter.convertToSymbolCode(symbol))
            }
        }

        // A numeric prefix is padded with the remaining digits of the default unknown symbol
        fun getMil2525DSymbol(symbol: String) = when {
            // Any twenty-character string is kept, even one that is not numeric.
            symbol.length == 20 -> MilSymbol(symbol)
            // "1003" becomes "10031000000000000000". Digit strings longer than twenty gain nothing
            // and stay as they are.
            numbersRegex.matches(symbol) -> MilSymbol(symbol + defaultUnknownSymbol2525D.drop(symbol.length))
            else -> null
        }

        private fun getMilSymbolType(symbol: String) =
            if (isMil2525DSymbol(symbol)) MilSymbolType.MIL_STD_2525D else MilSymbolType.MIL_STD_2525C

        private fun isMil2525DSymbol(symbol: String) =
            symbol.length == 20 || numbersRegex.matches(symbol)
    }

    enum class MilSymbolType {
        MIL_STD_2525C, MIL_STD_2525D
    }
}
