/*
 * Computes segment and whole-track measures from GeolocationPoint pairs: geodesic distance and
 * bearing through GeodesicHelper, grade and altitude change from an ElevationProvider, flat
 * offsets, magnetic heading and speed conversions. It keeps no fields, and bearing, sectorOffset
 * and azimuth all build on the same initial-bearing call.
 */
package app.map.format

import android.hardware.GeomagneticField
import app.geo.GeolocationPoint
import app.geo.grid.GridPoint
import kotlin.math.PI
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

object TrackCalculator {

    /**
     * Looks up both elevations from the provider, then pairs the gradeAngle over the geodesic
     * distance with the end elevation minus the start elevation.
     */
    fun gradeAndDelta(startGeolocationPoint: GeolocationPoint, endGeolocationPoint: GeolocationPoint, elevationStore: ElevationProvider): Pair<Float, Double> {
        val altA = elevationStore.elevationAt(startGeolocationPoint.latitude, startGeolocationPoint.longitude)
        val altB = elevationStore.elevationAt(endGeolocationPoint.latitude, endGeolocationPoint.longitude)

        val start = GridPoint.fromGeo(startGeolocationPoint.latitude, startGeolocationPoint.longitude, altA)
        val end = GridPoint.fromGeo(endGeolocationPoint.latitude, endGeolocationPoint.longitude, altB)
        val distance = distanceBetween(startGeolocationPoint, endGeolocationPoint)
        val grade = gradeAngle(start.elevation, end.elevation, distance)

        val altDelta = altB - altA
        return grade to altDelta
    }

    /**
     * Turns the raw -180..180 initial bearing into 0..360, e.g. -90 becomes 270.
     */
    fun bearing(startGeolocationPoint: GeolocationPoint, endGeolocationPoint: GeolocationPoint): Double {
        val directAngle = azimuth(startGeolocationPoint, endGeolocationPoint)
        return if (directAngle < 0) {
            directAngle + 360
        } else {
            directAngle
        }
    }

    /**
     * Subtracts the start point's SectorProjection value from the 0..360 bearing and divides by 6,
     * e.g. bearing 90 with projection 0.5 gives 14.92.
     */
    fun sectorOffset(startGeolocationPoint: GeolocationPoint, endGeolocationPoint: GeolocationPoint): Double {
        val sectorAngle = SectorProjection().projectSector(startGeolocationPoint.latitude, startGeolocationPoint.longitude)
        return (bearing(startGeolocationPoint, endGeolocationPoint) - sectorAngle) / 6.0
    }

    /**
     * Sums geodesic lengths of consecutive pairs; lists of zero or one point give 0, and a NaN
     * segment adds 0.
     */
    fun pathDistance(points: List<GeolocationPoint>): Float {
        var total = 0.0
        points.forEachIndexed { i, coord ->
            if (i != 0) {
                val prev = points[i - 1]
                val current = points[i]
                total += GeodesicHelper.distanceMeters(prev.latitude, prev.longitude, current.latitude, current.longitude)
            }
        }
        return total.toFloat()
    }

    fun distanceBetween(firstPoint: GeolocationPoint, secondPoint: GeolocationPoint): Float {
        return GeodesicHelper.distanceMeters(firstPoint.latitude, firstPoint.longitude, secondPoint.latitude, secondPoint.longitude).toFloat()
    }

    fun metricOffset(first: GeolocationPoint, second: GeolocationPoint): Pair<Double, Double> {
        val latDelta = (second.latitude - first.latitude) * 111194.92664455873
        val avgLat = (first.latitude + second.latitude) / 2
        // East offset uses the same per-degree factor times cos of the mean latitude, so it
        // shrinks toward the poles.
        val lonDelta = (second.longitude - first.longitude) * 111194.92664455873 * cos(avgLat * Math.PI / 180.0)
        return Pair(latDelta, lonDelta)
    }

    fun magneticHeading(point: GeolocationPoint, alt: Double, geoAz: Double): Double {
        // Declination depends on the current clock, so equal inputs can give different results
        // over time; the result is not wrapped into 0..360.
        val mag = GeomagneticField(point.latitude.toFloat(), point.longitude.toFloat(), alt.toFloat(), System.currentTimeMillis())
        return geoAz - mag.declination
    }

    fun scaleToIndex(value: Double): Int {
        // Truncates toward zero, e.g. 4.0 gives 2.998 and then 2.
        return (value / 1.334).toInt()
    }

    fun mpsToKmh(speed: Double): Double {
        return speed * 3.6
    }

    /**
     * Time counts to the millisecond: 2500 ms is 2.5 s, so 100 m gives 144 km/h.
     */
    fun speedKmh(distance: Float, timeMs : Long): Double {
        // A timeMs of 0 divides by 0.0 and yields Infinity, or NaN when the distance is also 0.
        return mpsToKmh(distance / (timeMs / 1000.0))
    }

    private fun toRadians(deg: Double): Double {
        return deg * (PI / 180)
    }

    fun distanceAndPercent(newCoord: GeolocationPoint, knownCoord: GeolocationPoint): Pair<Double, Int> {
        val dLat = toRadians(knownCoord.latitude - newCoord.latitude)
        val dLng = toRadians(knownCoord.longitude - newCoord.longitude)

        // Haversine formula on a 6371 km sphere; the distance is converted to metres below.
        val a = sin(dLat / 2).pow(2.0) +
                cos(toRadians(newCoord.latitude)) * cos(toRadians(knownCoord.latitude)) *
                sin(dLng / 2).pow(2.0)

        val earthRadiusKm = 6371
        val c = 2 * atan2(sqrt(a), sqrt(1 - a))
        val distance = earthRadiusKm * c * 1000

        // Up to 1000 m the percentage is the truncated share of one kilometre, e.g. 250 m gives
        // 25.
        var percentage = if (distance <= 1000) {
            (100 * distance / 1000).toInt()
        } else {
            100 - (100 * distance / 1000).toInt()
        }

        return Pair(distance, percentage)
    }

    /**
     * Raw initial bearing in -180..180 degrees, or 0 when the geodesic returns NaN.
     */
    fun azimuth(startGeolocationPoint: GeolocationPoint, endGeolocationPoint: GeolocationPoint): Double {
        return GeodesicHelper.initialBearing(startGeolocationPoint.latitude, startGeolocationPoint.longitude, endGeolocationPoint.latitude, endGeolocationPoint.longitude)
    }

    fun gradeAngle(aAltitude: Double, bAltitude: Double, distance: Float): Float {
        val rise = bAltitude - aAltitude
        // NaN whenever |rise| exceeds distance or the distance is 0.
        val rad = asin(rise / distance) // in radians
        return (rad / PI * 30).toFloat()
    }
}
