/*
 * Holds one route coordinate with elevation and no timestamp; equality and hashing cover all three
 * values.
 */
package app.gpx

class RoutePoint(
        val latitude: Double,
        val longitude: Double,
        val elevation: Double
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RoutePoint) return false

        // compareTo gives a total order on Double, so NaN equals NaN and 0.0 differs from -0.0,
        // matching how Double.hashCode treats those values.
        if (latitude.compareTo(other.latitude) != 0) return false
        if (longitude.compareTo(other.longitude) != 0) return false
        if (elevation.compareTo(other.elevation) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        result = 31 * result + elevation.hashCode()
        return result
    }

    override fun toString(): String {
        return "RoutePoint(lat=$latitude, lon=" +
                "$longitude, ele=$elevation)"
    }
}
