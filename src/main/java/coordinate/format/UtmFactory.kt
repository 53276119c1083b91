/*
 * Converts a position to UTM with WorldWind; a position rejected with IllegalArgumentException
 * gives null, with nothing logged.
 */
package coordinate.format

import gov.nasa.worldwind.geom.Angle
import gov.nasa.worldwind.geom.coords.UTMCoord

class UtmFactory : CoordinateFactory {
    override fun create(lat: Double, lon: Double): CoordinateFormatter? {
        return try {
            val coord = UTMCoord.fromLatLon(Angle.fromDegreesLatitude(lat), Angle.fromDegreesLongitude(lon))!!
            UtmCoordinate(coord)
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
