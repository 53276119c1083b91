package app.map.format

object GeodesicHelper {

    // WGS84 ellipsoid: equatorial radius in metres and flattening
    private fun inverse(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Wb.d_2 {
        return Wb.c_2(6.378137E06, 0.0033528106647474805).o(lat1, lon1, lat2, lon2)
    }

    fun initialBearing(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val c = inverse(lat1, lon1, lat2, lon2).c
        // NaN from the inverse solution is reported as 0, so this never returns NaN.
        return if (c.isNaN()) 0.0 else c
    }

    fun distanceMeters(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val g = inverse(lat1, lon1, lat2, lon2).g
        return if (g.isNaN()) 0.0 else g
    }

    fun destinationPoint(lat1: Double, lon1: Double, azimuth: Double, distance: Double): Pair<Double, Double> {
        // Same ellipsoid constants as inverse; change both together.
        val result = Wb.c_2(6.378137E06, 0.0033528106647474805).m(lat1, lon1, azimuth, distance)
        return Pair(result.d, result.e)
    }
}
