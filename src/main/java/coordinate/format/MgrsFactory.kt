/*
 * Converts a position to MGRS with WorldWind.
 */
package coordinate.format

import app.analytics2.Logger
import gov.nasa.worldwind.geom.Angle
import gov.nasa.worldwind.geom.coords.MGRSCoord

class MgrsFactory : CoordinateFactory {
    override fun create(lat: Double, lon: Double): CoordinateFormatter? {
        val latAngle = Angle.fromDegreesLatitude(lat)
        val lonAngle = Angle.fromDegreesLongitude(lon)

        // A position the library rejects with IllegalArgumentException is logged under
        // "CoordinateConverter" and gives null instead of a formatter.
        return try {
            val coord = MGRSCoord.fromLatLon(latAngle, lonAngle)!!
            MgrsCoordinate(coord)
        } catch (e: IllegalArgumentException) {
            Logger.logError("CoordinateConverter", e)
            null
        }
    }
}
