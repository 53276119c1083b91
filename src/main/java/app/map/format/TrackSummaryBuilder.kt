/*
 * Builds a MeasurementData for a track: total length uses every point, while offsets, sector
 * offset, bearing and magnetic heading describe only the final segment, and grade and altitude
 * change are added only when an elevation provider is given.
 */
package app.map.format

import app.geo.GeolocationPoint
import app.geo.MeasurementData

object TrackSummaryBuilder {

    fun buildSummary(locations: List<GeolocationPoint>, elevationMap: ElevationProvider?): MeasurementData {
        // An empty list throws NoSuchElementException here.
        val start = locations.first()
        // point before the last one, or the first point for tracks of fewer than three points
        val prevIndex = locations.lastIndex - 1
        val secondLast = if (prevIndex > 0) locations[prevIndex] else start
        val end = locations.last()

        val totalDistance = TrackCalculator.pathDistance(locations)
        val (latDelta, lonDelta) = TrackCalculator.metricOffset(secondLast, end)
        val sectorOffset = TrackCalculator.sectorOffset(secondLast, end)
        val direction = TrackCalculator.bearing(secondLast, end)
        val azimuth = TrackCalculator.azimuth(secondLast, end)
        // Without a provider the magnetic field is evaluated at altitude 0.
        val altitude = elevationMap?.elevationAt(end.latitude, end.longitude) ?: 0.0
        val geoAzimuth = TrackCalculator.magneticHeading(end, altitude, azimuth)

        // Only negative headings are wrapped, e.g. azimuth -170 with declination 15 gives -185,
        // stored as 175.
        val measurementData = MeasurementData(
            totalDistance,
            latDelta,
            lonDelta,
            sectorOffset,
            direction,
            if (geoAzimuth < 0) geoAzimuth + 360 else geoAzimuth
        )

        if (elevationMap != null) {
            val (a, b) = TrackCalculator.gradeAndDelta(secondLast, end, elevationMap)
            measurementData.mz = a
            measurementData.altDelta = b
        }

        return measurementData
    }
}
