/*
 * Tells whether timestamp lies in an inclusive band around mediaTime, floored below and ceiled
 * above. For mediaTime 1000 and tolerance 0.5 the band is 500 to 1500.
 */
package app.codec

import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.roundToLong

object ToleranceCheck {
    @JvmStatic
    fun isWithinTolerance(
        mediaTime: Long,
        timestamp: Long,
        relativeTolerance: Float
    ): Boolean {
        val lowerBound =
            floor((1f - relativeTolerance) * mediaTime).roundToLong()
        val upperBound =
            ceil((1f + relativeTolerance) * mediaTime).roundToLong()
        return lowerBound <= timestamp && timestamp <= upperBound
    }
}
