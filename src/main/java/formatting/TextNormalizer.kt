package formatting

/** Normalises typed text before it is parsed. */
object TextNormalizer {
    /** The text without any whitespace ("5 592 345" -> "5592345"). */
    fun stripWhitespace(text: String): String = text.filterNot { it.isWhitespace() }
}
