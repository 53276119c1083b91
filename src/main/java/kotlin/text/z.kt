package kotlin.text

/**
 * Parses strings as floating point numbers, returning `null` for strings that are not valid number literals.
 */
internal open class z : y_2() {
    companion object {
        /**
         * Checks whether the contents of the string, ignoring surrounding whitespace, form a valid floating point literal:
         * decimal or hexadecimal digits with an optional exponent and `f`/`d` suffix, "NaN" or "Infinity".
         */
        @JvmStatic
        private fun String.m(): Boolean {
            // Characters up to ' ' count as whitespace, control characters included, the same
            // cutoff java.lang.String.trim uses.
            var startIndex = 0
            var endIndex = length - 1
            while (startIndex <= endIndex && this[startIndex] <= ' ') {
                // Allow leading spaces
                startIndex++
            }
            // Empty or all-whitespace input is rejected here, so startIndex is a valid index from
            // here on.
            if (startIndex > endIndex) return false

            // Stops at startIndex, so at least one non-blank character always remains.
            while (endIndex > startIndex && this[endIndex] <= ' ') {
                // Allow trailing spaces
                endIndex--
            }

            if (this[startIndex] == '+' || this[startIndex] == '-') {
                // Sign of the number
                startIndex++
            }
            // A lone sign such as "-" is rejected.
            if (startIndex > endIndex) return false

            // String body
            var hasHexadecimalStart = false
            var index = startIndex
            if (this[index] == '0') { // Try parsing hexadecimal float representation
                // A single "0" is a complete literal.
                if (index + 1 > endIndex) return true

                val next = this[index + 1].lowercaseChar()
                if (next == 'x') {
                    index += 2
                    var digitsEnd = index
                    // Hex digits match in either case; 'x', 'p', 'e' and the suffix letters are
                    // also case-insensitive through lowercaseChar.
                    while (digitsEnd <= endIndex && (this[digitsEnd] in '0'..'9' || this[digitsEnd].lowercaseChar() in 'a'..'f')) {
                        digitsEnd++
                    }
                    val readDigits = index != digitsEnd
                    // The hex form needs a binary exponent, so running out of input after the
                    // digits fails: "0x1F" is rejected, "0x1Fp0" passes.
                    if (digitsEnd > endIndex) return false

                    var readMantissaDigits = false
                    if (this[digitsEnd] == '.') {
                        digitsEnd++
                        val mantissaStart = digitsEnd
                        while (digitsEnd <= endIndex && (this[digitsEnd] in '0'..'9' || this[digitsEnd].lowercaseChar() in 'a'..'f')) {
                            digitsEnd++
                        }
                        readMantissaDigits = mantissaStart != digitsEnd
                    }
                    // At least one hex digit is required on one side of the point: "0x.p1" fails,
                    // "0x.8p1" passes.
                    if (!readDigits && !readMantissaDigits) return false
                    index = digitsEnd
                    if (index > endIndex) return false
                    hasHexadecimalStart = true
                }
            }

            if (!hasHexadecimalStart) {
                var digitsEnd = index
                while (digitsEnd <= endIndex && this[digitsEnd] in '0'..'9') {
                    digitsEnd++
                }
                val readDigits = index != digitsEnd
                // Plain digits to the end, such as "42", are accepted.
                if (digitsEnd > endIndex) return true

                var readMantissaDigits = false
                if (this[digitsEnd] == '.') {
                    digitsEnd++
                    index = digitsEnd
                    while (index <= endIndex && this[index] in '0'..'9') {
                        index++
                    }
                    readMantissaDigits = digitsEnd != index
                } else {
                    index = digitsEnd
                }
                if (!readDigits && !readMantissaDigits) {
                    // Without digits only the special values are accepted
                    val literal = when (endIndex) {
                        index + 2 -> "NaN"
                        index + 7 -> "Infinity"
                        else -> null
                    }
                    // The remaining length picks the candidate: two more characters give "NaN",
                    // seven give "Infinity". The match is case-sensitive, so "nan" fails, while a
                    // sign is allowed, as in "-Infinity".
                    return literal != null && indexOf(literal, index, false) == index
                }
                // "1." and ".5" are complete; a lone "." has no digits and already went through
                // the special-value check.
                if (index > endIndex) return true
            }

            // Exponent separator
            val next = this[index].lowercaseChar()
            var expIndex = index + 1
            // Hex literals must continue with 'p'. Decimal ones continue with 'e' or end in a
            // single 'f'/'d', as in "1.5f".
            if (next != (if (hasHexadecimalStart) 'p' else 'e')) {
                // No exponent defined, only a type suffix may follow
                return !hasHexadecimalStart && (next == 'f' || next == 'd') && expIndex > endIndex
            }
            // A marker with nothing after it, as in "1e", fails.
            if (expIndex > endIndex) return false

            if (this[expIndex] == '+' || this[expIndex] == '-') {
                // Exponent sign
                expIndex = index + 2
                if (expIndex > endIndex) return false
            }

            // Exponent itself
            while (expIndex <= endIndex && this[expIndex] in '0'..'9') {
                expIndex++
            }
            // Float/Double type suffix
            if (expIndex > endIndex) return true

            // Only one trailing 'f' or 'd' may follow the exponent digits: "1e5d" passes, "1e5dd"
            // fails.
            return if (expIndex == endIndex) {
                val suffix = this[expIndex].lowercaseChar()
                suffix == 'f' || suffix == 'd'
            } else false
        }

        /**
         * Parses the string as a [Double] number and returns the result
         * or `null` if the string is not a valid representation of a number.
         */
        @JvmStatic
        fun String.n(): Double? {
            try {
                if (m()) {
                    return toDouble()
                }
            } catch (e: NumberFormatException) {
                // Ignore since we return `null` on error
            }
            return null
        }

        /**
         * Parses the string as a [Float] number and returns the result
         * or `null` if the string is not a valid representation of a number.
         */
        @JvmStatic
        fun String.o(): Float? {
            // Same contract as n: a rejected string or a thrown NumberFormatException gives null.
            try {
                if (m()) {
                    return toFloat()
                }
            } catch (e: NumberFormatException) {
                // Ignore since we return `null` on error
            }
            return null
        }
    }
}
