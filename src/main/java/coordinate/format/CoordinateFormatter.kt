/*
 * Gives long and short display strings for one position, either as one combined string or as two.
 */
package coordinate.format

interface CoordinateFormatter {
    fun formatLong(): Array<String>

    fun formatShort(): Array<String>
}
