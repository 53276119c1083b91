/*
 * Wraps geographiclib's WGS84 geodesic solutions as plain doubles: the inverse problem gives the
 * initial bearing and distance between two points, with NaN replaced by 0.0, and the direct
 * problem gives a destination point.
 */
package app.map.format

import net.sf.geographiclib.Geodesic
import net.sf.geographiclib.GeodesicData

object GeodesicHelper {

    // WGS84 ellipsoid: equatorial radius in metres and flattening
    private fun inverse(lat1: Double, lon1: Double, lat2: Double, lon2: Double): GeodesicData {
        // Builds a fresh Geodesic on each call; azi1 comes back in degrees within -180..180 and
        // s12 in metres.
        return Geodesic(6.378137E06, 0.0033528106647474805).Inverse(lat1, lon1, lat2, lon2)
    }

    fun initialBearing(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val c = inverse(lat1, lon1, lat2, lon2).azi1
        return if (c.isNaN()) 0.0 else c
    }

    fun distanceMeters(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val g = inverse(lat1, lon1, lat2, lon2).s12
        return if (g.isNaN()) 0.0 else g
    }

    fun destinationPoint(lat1: Double, lon1: Double, azimuth: Double, distance: Double): Pair<Double, Double> {
        val result = Geodesic(6.378137E06, 0.0033528106647474805).Direct(lat1, lon1, azimuth, distance)
        return Pair(result.lat2, result.lon2)
    }
}
