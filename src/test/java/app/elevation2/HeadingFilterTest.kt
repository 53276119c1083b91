/*
 * Checks HeadingFilter.computeAzimuth, which turns an azimuth in radians into degrees with
 * optional smoothing against the previous heading and an offset for screen rotation. The first
 * reading has no previous heading and comes back unchanged. The second reading crosses ±180° and
 * must stay near 180°. With smoothing off, ROTATION_90 adds 90°, so 10° becomes 100°.
 */
package app.elevation2

import android.view.Surface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HeadingFilterTest {
    /**
     * Builds the float radians that computeAzimuth takes as input.
     */
    private fun rad(deg: Double) = Math.toRadians(deg).toFloat()

    @Test
    fun smoothingCrossesSouthTheShortWayAndScreenRotationTurnsTheHeading() {
        val filter = HeadingFilter()
        val first = filter.computeAzimuth(rad(179.0), null, Surface.ROTATION_0, null)
        assertEquals(179f, first, 1e-3f)
        // -179° is two degrees further on: the smoothed heading moves towards 180°, not back to 0°.
        val second = filter.computeAzimuth(rad(-179.0), first, Surface.ROTATION_0, null)
        // The upper bound catches a result that wraps past 180°, and the lower bound catches one
        // pulled back towards 0°.
        assertTrue("$second", second > 179f && second <= 180f)

        val rotated = HeadingFilter(isLowPassFilter = false).computeAzimuth(rad(10.0), null, Surface.ROTATION_90, null)
        assertEquals(100f, rotated, 1e-3f)
    }
}
