package coordinate.format

import app.analytics2.Logger2
import app.geo.grid.MgrsGridPoint
import app.geo2.SignedAngle

class MgrsFactory : CoordinateFactory {
    override fun create(lat: Double, lon: Double): CoordinateFormatter? {
        val latAngle = SignedAngle.ofLatitude(lat)
        val lonAngle = SignedAngle.ofLongitude(lon)

        return try {
            // Only IllegalArgumentException is logged and turned into null. The
            // NullPointerException from !! propagates.
            val coord = MgrsGridPoint.fromAngles(latAngle, lonAngle)!!
            MgrsCoordinate(coord)
        } catch (e: IllegalArgumentException) {
            Logger2.instance.logError("CoordinateConverter", e)
            null
        }
    }
}
