/*
 * Computes chart axis limits from altitude points. The maximum is rounded up by roundUpToTen and
 * raised by 5, and the minimum is truncated to a multiple of ten and lowered by 10. An empty list
 * uses the fallback values.
 */
package app.elevation

import app.extensions.roundUpToTen
import elevation.view.AltitudePoint

class AltitudeBounds(
    private val fallbackMax: Int,
    private val fallbackMin: Int
) {

    fun maxAxisValue(points: List<AltitudePoint>): Float {
        val rawMax = points.maxByOrNull { it.y }?.y?.toInt() ?: fallbackMax
        val rounded = rawMax.roundUpToTen()
        return (rounded + maxOffset).toFloat()
    }
    fun minAxisValue(points: List<AltitudePoint>): Float {
        val rawMin = points.minByOrNull { it.y }?.y?.toInt() ?: fallbackMin
        // Integer division truncates toward zero, so 37 gives 30 and then 20, while -37 gives -30
        // and then -40.
        val rounded = (rawMin / 10) * 10
        return (rounded + minOffset).toFloat()
    }
    private val minOffset = -10
    private val maxOffset = 5
}
