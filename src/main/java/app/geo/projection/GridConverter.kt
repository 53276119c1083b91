/*
 * Converts latitude and longitude to whole-metre grid coordinates and back, using Krüger's series
 * to third order in n with scale 1 on each zone's central meridian. toGrid goes through the
 * conformal latitude and the alpha series. toGeo undoes this with beta, then uses delta to get
 * back to geodetic latitude.
 */
package app.geo.projection

import app.geo2.GeoPoint2
import app.geo2.TileCoord
import kotlin.math.asin
import kotlin.math.atan
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.cosh
import kotlin.math.floor
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sinh
import kotlin.math.sqrt

/**
 * Gauss-Kruger grid on the Krasovsky ellipsoid in six-degree zones: col is x (northing), row is y
 * (zone number times a million plus 500 km false easting plus easting), both in metres.
 */
object GridConverter {
    private const val A = 6378245.0
    private const val F = 1 / 298.3
    private const val FALSE_EASTING = 500000.0
    private const val ZONE_FACTOR = 1000000

    /**
     * Third flattening; every series coefficient below follows from it.
     */
    private val n = F / (2 - F)
    /**
     * Rectifying radius: scales xi and eta, which are in radians, to metres.
     */
    private val rectifying = A / (1 + n) * (1 + n * n / 4 + n * n * n * n / 64)
    private val alpha = doubleArrayOf(n / 2 - 2 * n * n / 3 + 5 * n * n * n / 16, 13 * n * n / 48 - 3 * n * n * n / 5, 61 * n * n * n / 240)
    private val beta = doubleArrayOf(n / 2 - 2 * n * n / 3 + 37 * n * n * n / 96, n * n / 48 + n * n * n / 15, 17 * n * n * n / 480)
    private val delta = doubleArrayOf(2 * n - 2 * n * n / 3 - 2 * n * n * n, 7 * n * n / 3 - 8 * n * n * n / 5, 56 * n * n * n / 15)

    fun toGrid(lat: Double, lon: Double): TileCoord {
        // Example: lon 37.6 gives zone 7 with central meridian 39. lon -1 gives zone 0, which
        // becomes 60; the remainder below turns its meridian of 357 into 2 degrees east.
        var zone = floor(lon / 6).toInt() + 1
        if (zone <= 0) zone += 60
        val phi = Math.toRadians(lat)
        val lambda = Math.toRadians(Math.IEEEremainder(lon - (6 * zone - 3), 360.0))
        // c equals the first eccentricity, so t is the tangent of the conformal latitude.
        val c = 2 * sqrt(n) / (1 + n)
        val t = sinh(atanh(sin(phi)) - c * atanh(c * sin(phi)))
        val xi0 = atan(t / cos(lambda))
        val eta0 = atanh(sin(lambda) / sqrt(1 + t * t))
        var xi = xi0
        var eta = eta0
        for (j in 1..3) {
            xi += alpha[j - 1] * sin(2 * j * xi0) * cosh(2 * j * eta0)
            eta += alpha[j - 1] * cos(2 * j * xi0) * sinh(2 * j * eta0)
        }
        val x = rectifying * xi
        // For example, a point in zone 7 about 88 km west of its meridian gives a y of about
        // 7,412,000.
        val y = zone * ZONE_FACTOR + FALSE_EASTING + rectifying * eta
        return TileCoord(x.roundToInt(), y.roundToInt())
    }

    fun toGeo(x: Int, y: Int): GeoPoint2 {
        // Integer division reads the zone back from the millions; the remainder minus the false
        // easting is the easting.
        val zone = y / ZONE_FACTOR
        val xi = x / rectifying
        val eta = (y - zone * ZONE_FACTOR - FALSE_EASTING) / rectifying
        var xi0 = xi
        var eta0 = eta
        for (j in 1..3) {
            xi0 -= beta[j - 1] * sin(2 * j * xi) * cosh(2 * j * eta)
            eta0 -= beta[j - 1] * cos(2 * j * xi) * sinh(2 * j * eta)
        }
        val chi = asin(sin(xi0) / cosh(eta0))
        var phi = chi
        for (j in 1..3) phi += delta[j - 1] * sin(2 * j * chi)
        val lon = 6 * zone - 3 + Math.toDegrees(atan2(sinh(eta0), cos(xi0)))
        return GeoPoint2(Math.toDegrees(phi), lon)
    }

    private fun atanh(v: Double) = 0.5 * Math.log((1 + v) / (1 - v))
}
