package coordinate.format

import app.geo.grid.UtmGridPoint
import app.geo2.SignedAngle

class UtmFactory : CoordinateFactory {
    override fun create(lat: Double, lon: Double): CoordinateFormatter? {
        return try {
            // An IllegalArgumentException gives null silently. A NullPointerException from !!
            // propagates.
            val coord = UtmGridPoint.fromAngles(SignedAngle.ofLatitude(lat), SignedAngle.ofLongitude(lon))!!
            UtmCoordinate(coord)
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
