package app.map.format

import app.geo.GeolocationPoint
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RulerMeasurementTest {

    @Test
    fun rulerGivesGeodesicDistanceAndAzimuthOfTheLastLeg() {
        val path = listOf(GeolocationPoint(0.0, 0.0), GeolocationPoint(0.0, 1.0), GeolocationPoint(1.0, 1.0))
        val data = TrackSummaryBuilder.buildSummary(path, null)
        // One degree along the equator plus one degree along a meridian on WGS84.
        assertEquals(111319.49 + 110574.39, data.totalDistance.toDouble(), 0.5)
        assertEquals(0.0, data.azimuth, 1e-6)
        assertEquals(111319.49, TrackCalculator.distanceBetween(path[0], path[1]).toDouble(), 0.05)
        assertEquals(90.0, TrackCalculator.bearing(path[0], path[1]), 1e-6)
        assertEquals(270.0, TrackCalculator.bearing(path[1], path[0]), 1e-6)
        assertEquals(null, data.altDelta)
    }

    @Test
    fun directionalAngleSubtractsTheGridConvergenceOfTheSixDegreeZone() {
        // 30.5° E lies in zone 6 (central meridian 33° E): convergence is -2.5 * sin(50°).
        val start = GeolocationPoint(50.0, 30.5)
        val north = GeolocationPoint(50.1, 30.5)
        val convergence = -2.5 * Math.sin(Math.toRadians(50.0))
        assertEquals(convergence, SectorProjection().projectSector(50.0, 30.5), 1e-9)
        assertEquals((0.0 - convergence) / 6.0, TrackCalculator.sectorOffset(start, north), 1e-6)
        // On a central meridian the grid and true north agree.
        assertEquals(15.0, TrackCalculator.sectorOffset(GeolocationPoint(0.0, 33.0), GeolocationPoint(0.0, 33.1)), 1e-6)
    }

    @Test
    fun speedOverLessThanASecondIsTheRealSpeed() {
        // 2 m in 800 ms is 2.5 m/s, which is 9 km/h.
        assertEquals(9.0, TrackCalculator.speedKmh(2f, 800L), 1e-9)
    }
}
