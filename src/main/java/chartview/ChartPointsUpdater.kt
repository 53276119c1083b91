/*
 * Builds elevation chart data from route points and stores it in ElevationDataStore: the route is
 * sampled, then AltitudeResolver fills altitudes twice, once from the ground surface and once from
 * a source picked by how many input points carry altitude. indexOfEntry reads the same store, so
 * it depends on an earlier updatePoints.
 */
package chartview

import app.analytics2.Logger as DebugLogger
import app.elevation.AltitudeResolver
import app.elevation.AltitudeResolver.AltitudeSource
import app.elevation.SegmentSampler
import app.elevation2.ElevationProvider2
import app.geo.GeolocationPoint
import elevation.view.AltitudePoint
import elevation.view.ElevationDataStore

class ChartPointsUpdater(
    private val storage: ElevationDataStore,
    elevationProvider: ElevationProvider2
) {
    private val mapper = SegmentSampler()
    private val interpolator = AltitudeResolver(elevationProvider)

    fun updatePoints(points: List<GeolocationPoint>) {
        // An empty route clears the store instead of leaving old chart data behind.
        if (points.isEmpty()) {
            storage.clear()
            return
        }

        val chartPoints = mapper.sampleRoute(points)
        val initAltitudesCount = points.count { it.altitude != 0.0 }
        // Zero altitude counts as missing: 3 non-zero out of 5 gives MIXED, all 5 gives POINTS,
        // none gives GROUND_SURFACE.
        val interpolate = when (initAltitudesCount) {
            points.size -> AltitudeSource.POINTS
            0 -> AltitudeSource.GROUND_SURFACE
            else -> AltitudeSource.MIXED
        }

        val groundPoints = interpolator.resolveAltitudes(chartPoints, AltitudeSource.GROUND_SURFACE)
        storage.setGroundPoints(groundPoints)
        val mixedPoints = interpolator.resolveAltitudes(chartPoints, interpolate)
        storage.setMixedPoints(mixedPoints)

        DebugLogger.instance.log("Points count: ${points.size}, chart points count: ${chartPoints.size}, interpolate: $interpolate")
    }

    fun indexOfEntry(entry: AltitudePoint): Int {
        // Marks the first stored entry equal to entry; the index comes from matching geo points on
        // the chart, not from the order of entries.
        storage.entries().firstOrNull { it == entry }?.marked = true
        val index = storage.chartPoints().indexOfFirst { it.geoPoint() == entry.geoPoint() }
        // Not found on the chart: position after the last chart point
        return if (index != -1) index else storage.chartPoints().size
    }
}
