/*
 * Builds a MilSymbol2525D from a code string by mapping characters 1 to 3 to field values. A
 * character it does not recognise leaves that field at its default, and so does a string too short
 * to reach that index.
 */
package e9

object Symbol2525CParser {
    fun parse(symbol2525C: String): MilSymbol2525D {
        // For example, "SFGP" yields standard identity "3", symbol set "10" and status "0".
        val tmp = MilSymbol2525D()
        // Character 1 selects the standard identity
        if (symbol2525C.length > 1) {
            when (symbol2525C[1]) {
                'U' -> tmp.standartIdentity = "1"
                'F' -> tmp.standartIdentity = "3"
                'N' -> tmp.standartIdentity = "4"
                'H' -> tmp.standartIdentity = "6"
                else -> {}
            }
        }
        // Character 2 selects the symbol set
        if (symbol2525C.length > 2) {
            // 'Z', 'X' and 'G' all give "10", which is the same as the default.
            when (symbol2525C[2]) {
                'Z' -> tmp.symbolSet = "10"
                'F' -> tmp.symbolSet = "40"
                'P' -> tmp.symbolSet = "05"
                'U' -> tmp.symbolSet = "35"
                'A' -> tmp.symbolSet = "01"
                'X' -> tmp.symbolSet = "10"
                'S' -> tmp.symbolSet = "30"
                'G' -> tmp.symbolSet = "10"
                else -> {}
            }
        }
        // Character 3 selects the status
        if (symbol2525C.length > 3) {
            // Any other character leaves status at "0".
            when (symbol2525C[3]) {
                'P' -> tmp.status = "0"
                'A' -> tmp.status = "1"
            }
        }
        return tmp
    }
}
