/*
 * Projects latitude and longitude to a USK2000 AltGridPoint and wraps it for display; the result
 * is never null.
 */
package coordinate.format

import app.geo.grid.AltGridPoint

class USK2000Factory : CoordinateFactory {
    override fun create(lat: Double, lon: Double): CoordinateFormatter {
        val gridPoint = AltGridPoint.fromGeo(lat, lon)
        return USK2000Coordinate(gridPoint)
    }
}
