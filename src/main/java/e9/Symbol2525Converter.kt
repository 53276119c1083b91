/*
 * Turns a digit code into a 15-character letter code: 'S', then a letter for the digit at index 3,
 * then letters chosen by the two digits at indices 4–5, then '-' padding. Both private helpers map
 * single digits to letters and fall back to 'U' or 'P' for unlisted digits.
 */
package e9

object Symbol2525Converter {
    private fun mapIdentity(identityCode: Char): Char {
        return when (identityCode) {
            '0' -> 'P'
            '1' -> 'U'
            '2' -> 'A'
            '3' -> 'F'
            '4' -> 'N'
            '5' -> 'S'
            '6' -> 'H'
            else -> 'U'
        }
    }

    private fun mapFunctionCode(fnCode: Char): Char {
        return when (fnCode) {
            '0' -> 'P'
            '1' -> 'A'
            '2' -> 'C'
            '3' -> 'D'
            '4' -> 'X'
            '5' -> 'F'
            else -> 'P'
        }
    }

    /**
     * Needs at least 7 characters, and 12 for the "06" and "02" branches, or indexing throws. For
     * example, "1003010" gives "SFAP" followed by 11 dashes.
     */
    fun convertToSymbolCode(symbol: String): String {
        val builder = StringBuilder()
        builder.append('S')
        builder.append(mapIdentity(symbol[3]))
        when (symbol.substring(4, 6)) {
            "05" -> builder.append('P')
            "06" -> {
                val tmp = symbol.substring(10, 12)
                if (tmp != "00") {
                    builder.append('A')
                        .append(mapFunctionCode(symbol[6]))
                        .append('W')
                        .append('M')
                } else {
                    builder.append('P')
                }
            }
            "15" -> builder.append('G').append(mapFunctionCode(symbol[6])).append('E')
            "53", "50", "47", "52", "45", "60", "46", "51", "54", "25", "40", "00" -> builder.append('Z')
            "30" -> builder.append('S')
            "35" -> builder.append('U')
            "01" -> builder.append('A')
            "20" -> builder.append('G').append(mapFunctionCode(symbol[6])).append('I').append("-----").append('H').append('-')
            "02" -> {
                val tmp = symbol.substring(10, 12)
                if (tmp == "00") {
                    builder.append('A').append(mapFunctionCode(symbol[6])).append('W')
                } else {
                    builder.append('A').append(mapFunctionCode(symbol[6])).append('W').append('M')
                }
            }

            else -> builder.append('G').append(mapFunctionCode(symbol[6])).append('U')
        }
        // Only the single-letter branches leave the length at 3, so only these get the function
        // letter from index 6.
        if (builder.length == 3) {
            builder.append(mapFunctionCode(symbol[6]))
        }
        // Pad the code to 15 characters
        val tmpLen = 15 - builder.length
        // A code already 15 characters or longer gets no padding and is not shortened.
        for (i in 1..tmpLen) {
            builder.append('-')
        }
        return builder.toString()
    }
}
