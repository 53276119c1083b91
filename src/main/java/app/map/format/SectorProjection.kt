/*
 * Measures a longitude's offset from the centre of its 6-degree zone, scaled by the sine of
 * latitude.
 */
package app.map.format

import kotlin.math.sin

class SectorProjection {
    fun projectSector(lat: Double, lon: Double): Double {
        val adjustedLon = if (lon >= 0) lon else 360 + lon
        // E.g. lon 10 and lat 30 give zone 2, centre 9, and a result of 1 × 0.5 = 0.5.
        val zoneNumber = adjustedLon.toInt() / 6 + 1
        val centralMeridian = zoneNumber * 6 - 3
        return (adjustedLon - centralMeridian) * sin(Math.toRadians(lat))
    }
}
