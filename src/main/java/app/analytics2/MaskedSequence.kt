package app.analytics2

/**
 * The typed text as a password field shows it: every character reads as a dot at once, the
 * length follows the text.
 */
class MaskedSequence(private val source: CharSequence) : CharSequence {
    override val length: Int
        get() = source.length

    override fun get(index: Int): Char = '\u2022'

    override fun subSequence(startIndex: Int, endIndex: Int): CharSequence =
        MaskedSequence(source.subSequence(startIndex, endIndex))
}
