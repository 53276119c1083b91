/*
 * Formats a USK2000 AltGridPoint the same way as SK42: plain x and y in the short form, and each
 * split as two, two and the remaining characters in the long form.
 */
package coordinate.format

import app.geo.grid.AltGridPoint

class USK2000Coordinate(private val usK2000Coord: AltGridPoint) : CoordinateFormatter {
    private val separator = ' '

    override fun formatLong(): Array<String> {
        val x = usK2000Coord.x.toString()
        val y = usK2000Coord.y.toString()

        // A value printed as 5545678 becomes "55 45 678"; text shorter than four characters is
        // padded with spaces in the first two groups.
        val xArr = "${x[0]}${x.getOrElse(1) { ' ' }}" + separator + "${x.getOrElse(2) { ' ' }}${x.getOrElse(3) { ' ' }}" + separator + "${x.drop(4)}"
        val yArr = "${y[0]}${y.getOrElse(1) { ' ' }}" + separator + "${y.getOrElse(2) { ' ' }}${y.getOrElse(3) { ' ' }}" + separator + "${y.drop(4)}"
        return arrayOf(xArr, yArr)
    }

    override fun formatShort(): Array<String> {
        return arrayOf(usK2000Coord.x.toString(), usK2000Coord.y.toString())
    }
}
