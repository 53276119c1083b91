/*
 * Holds one recorded position with optional timestamp and computes great-circle distance to
 * another point. Distance uses only latitude and longitude. Equality compares coordinates with
 * total-order Double comparison plus the time.
 */
package app.gpx

import app.annotation.DataModel
import java.time.LocalDateTime
import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Equality includes time, so the same coordinates recorded at different moments are different
 * points.
 */
@DataModel
class TrackPoint(
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val elevation: Double = 0.0,
    val time: LocalDateTime? = null
) {
    // Haversine formula
    private fun haversineMeters(lat1: Double, lon1: Double,
                                lat2: Double, lon2: Double): Double {

        // Mean Earth radius; every distance scales linearly with it.
        val r = 6371000.0 // radius of earth in meters
        // Degrees become radians by multiplying by PI/180, then halving, because the formula needs
        // sin of half the angle.
        val halfDiffLat = (lat2 - lat1) * (PI / 180) / 2 // half radian difference (latitudes)
        val halfDiffLon = (lon2 - lon1) * (PI / 180) / 2 // half radian difference (longitudes)

        // For points one degree of latitude apart on one meridian, halfDiffLat is about 0.008727
        // rad, so a is about 0.0000762.
        val a = sin(halfDiffLat) * sin(halfDiffLat) +
                sin(halfDiffLon) * sin(halfDiffLon) * cos(lat1 * (PI / 180)) * cos(lat2 * (PI / 180))

        // atan2 of sqrt(a) and sqrt(1 - a) yields half the central angle; for the one-degree
        // example this gives about 111,195 meters.
        return 2 * atan2(sqrt(a), sqrt(1 - a)) * r
    }

    /**
     * Elevation is ignored, so climbing straight up yields zero.
     */
    fun distanceTo(other: TrackPoint): Distance {
        return Distance(haversineMeters(latitude, longitude, other.latitude, other.longitude))
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TrackPoint) return false

        if (latitude.compareTo(other.latitude) != 0) return false
        if (longitude.compareTo(other.longitude) != 0) return false
        if (elevation.compareTo(other.elevation) != 0) return false
        if (time != other.time) return false

        return true
    }

    override fun hashCode(): Int {
        var result = latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        result = 31 * result + elevation.hashCode()
        result = 31 * result + (time?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TrackPoint(lat=$latitude, lon=$longitude, " +
                "ele=$elevation, time=$time)"
    }

}
