/*
 * Projects latitude and longitude to an SK42 GridPoint and wraps it for display.
 */
package coordinate.format

import app.geo.grid.GridPoint

class SK42Factory : CoordinateFactory {
    override fun create(lat: Double, lon: Double): CoordinateFormatter {
        val gridPoint = GridPoint.fromGeo(lat, lon)
        return SK42Coordinate(gridPoint)
    }
}
