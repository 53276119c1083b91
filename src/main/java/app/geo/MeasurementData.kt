/*
 * Carries a distance, coordinate deltas and angles; magneticAzimuth, mz and altDelta can change
 * later, the last two nullable.
 */
package app.geo

data class MeasurementData constructor(
        val totalDistance: Float,
        val latDelta: Double,
        val lonDelta: Double,
        val directAngle: Double,
        val azimuth: Double,
        var magneticAzimuth: Double,
        var mz: Float? = null,
        var altDelta: Double? = null)
