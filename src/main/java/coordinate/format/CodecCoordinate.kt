/*
 * Shows a codec string as it is, or in long form split into groups of four: "ABCDEFGHIJ" becomes
 * "ABCD EFGH IJ".
 */
package coordinate.format

class CodecCoordinate(private val codec: String) : CoordinateFormatter {
    override fun formatLong(): Array<String> {
        return arrayOf(codec.chunked(4).joinToString(" "))
    }

    override fun formatShort(): Array<String> {
        return arrayOf(codec)
    }
}
