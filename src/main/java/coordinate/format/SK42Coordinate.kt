/*
 * Formats an SK42 grid point: the short form gives x and y as plain text, and the long form splits
 * each into two characters, two characters and the rest.
 */
package coordinate.format

import app.geo.grid.GridPoint

class SK42Coordinate(private val sk42Coord: GridPoint) : CoordinateFormatter {
    private val separator = ' '

    override fun formatLong(): Array<String> {
        val x = sk42Coord.x.toString()
        val y = sk42Coord.y.toString()

        // For example, 6012345 gives "60 12 345"; a missing second, third or fourth character
        // becomes a space, so the group widths stay fixed.
        val xArr = "${x[0]}${x.getOrElse(1) { ' ' }}" + separator + "${x.getOrElse(2) { ' ' }}${x.getOrElse(3) { ' ' }}" + separator + "${x.drop(4)}"
        val yArr = "${y[0]}${y.getOrElse(1) { ' ' }}" + separator + "${y.getOrElse(2) { ' ' }}${y.getOrElse(3) { ' ' }}" + separator + "${y.drop(4)}"
        return arrayOf(xArr, yArr)
    }

    override fun formatShort(): Array<String> {
        return arrayOf(sk42Coord.x.toString(), sk42Coord.y.toString())
    }
}
