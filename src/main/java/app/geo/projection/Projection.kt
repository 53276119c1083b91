/*
 * Shifts a geodetic point with height between WGS84 and the grid's datum, using Molodensky's
 * formulas with axis rotations and a scale term. The seven parameters come from a
 * CoefficientSource. The shift is computed once at the input point, then added or subtracted.
 */
package app.geo.projection

import app.geo2.AltitudePoint
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.math.tan

/**
 * Moves a geodetic point between WGS84 and the Krasovsky datum of the grid (Molodensky's formulas
 * with axis turns, GOST 51794).
 */
object Projection {
    /**
     * Arc seconds in one radian; turns the radian terms of dB and dL into arc seconds.
     */
    private const val RO = 206264.8062
    private const val A_LOCAL = 6378245.0
    private const val F_LOCAL = 1 / 298.3
    private const val A_WGS = 6378137.0
    private const val F_WGS = 1 / 298.257223563

    private val e2Local = 2 * F_LOCAL - F_LOCAL * F_LOCAL
    private val e2Wgs = 2 * F_WGS - F_WGS * F_WGS
    /**
     * The formulas use the means of the two ellipsoids' axes and squared eccentricities, and their
     * WGS84-minus-local differences.
     */
    private val a = (A_LOCAL + A_WGS) / 2
    private val e2 = (e2Local + e2Wgs) / 2
    private val da = A_WGS - A_LOCAL
    private val de2 = e2Wgs - e2Local

    /**
     * [toGrid] true takes a WGS84 point to the grid's datum, false takes a grid datum point back.
     */
    fun transform(input: AltitudePoint, toGrid: Boolean, c: CoefficientSource): AltitudePoint {
        val lat = input.lat.toDecimal()
        val lon = input.lon.toDecimal()
        val h = input.altitude
        val b = Math.toRadians(lat)
        val l = Math.toRadians(lon)
        val sinB = sin(b)
        val cosB = cos(b)
        val sinL = sin(l)
        val cosL = cos(l)
        // m is the meridian radius of curvature and n the prime vertical one, both in metres at
        // this latitude.
        val m = a * (1 - e2) / Math.pow(1 - e2 * sinB * sinB, 1.5)
        val n = a / sqrt(1 - e2 * sinB * sinB)
        val cos2B = cos(2 * b)

        val dB = RO / (m + h) * (n / a * e2 * sinB * cosB * da + (n * n / (a * a) + 1) * n * sinB * cosB * de2 / 2 -
                (c.alpha * cosL + c.beta * sinL) * sinB + c.gamma * cosB) -
                c.delta * sinL * (1 + e2 * cos2B) + c.epsilon * cosL * (1 + e2 * cos2B) -
                RO * c.eta * e2 * sinB * cosB
        val dL = RO / ((n + h) * cosB) * (-c.alpha * sinL + c.beta * cosL) +
                tan(b) * (1 - e2) * (c.delta * cosL + c.epsilon * sinL) - c.zeta
        val dH = -a / n * da + n * sinB * sinB * de2 / 2 + (c.alpha * cosL + c.beta * sinL) * cosB + c.gamma * sinB -
                n * e2 * sinB * cosB * (c.delta / RO * sinL - c.epsilon / RO * cosL) + (a * a / n + h) * c.eta

        // dB and dL are in arc seconds, so dividing by 3600 gives degrees: a dB of 3.6 moves
        // latitude by 0.001 degrees. dH is in metres.
        val sign = if (toGrid) -1 else 1
        return AltitudePoint(lat + sign * dB / 3600, lon + sign * dL / 3600, h + sign * dH)
    }
}
