/*
 * Smooths compass angles for a needle and a text label. Each has an immutable state object that
 * the caller passes in and replaces with the returned copy on every reading. Angles are wrapped
 * into [0, 360), differences take the shorter way round, and a change is reported only past a
 * threshold.
 */
package app.analytics2

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import kotlin.math.abs
import kotlin.math.roundToInt

object HeadingSmoother {
    data class NeedleFilter(val smoothed: Float? = null)
    data class LabelFilter(val filtered: Float? = null, val shown: Float? = null)

    fun normalizeAngle(angle: Float): Float = wrapDegrees(angle)

    /**
     * The result lies in [-180, 180]: from 350 to 10 gives 20, not -340.
     */
    fun angleDelta(from: Float, to: Float): Float {
        var delta = normalizeAngle(to) - normalizeAngle(from)
        if (delta > 180f) delta -= 360f
        if (delta < -180f) delta += 360f
        return delta
    }

    /**
     * Moves the fraction factor of the shortest gap toward target. With no previous value, it
     * returns target wrapped.
     */
    fun smoothAngle(previous: Float?, target: Float, factor: Float): Float {
        val base = previous ?: target
        val delta = angleDelta(base, target)
        return normalizeAngle(base + delta * factor)
    }

    fun computeLabelState(
        angle: Float,
        state: LabelFilter,
        factor: Float = 0.12f,
        threshold: Float = 1.5f
    ): Pair<LabelFilter, String?> {
        val normalized = normalizeAngle(angle)
        val filtered = state.filtered
        val shown = state.shown
        if (filtered == null || shown == null) {
            val text = formatDegrees(normalized)
            return LabelFilter(normalized, normalized) to text
        }
        val smoothed = smoothAngle(filtered, normalized, factor)
        val delta = abs(angleDelta(shown, smoothed))
        // The text changes only when the smoothed angle has drifted at least threshold degrees
        // from the shown one. Otherwise shown is kept and the text is null.
        return if (delta >= threshold) {
            val text = formatDegrees(smoothed)
            LabelFilter(smoothed, smoothed) to text
        } else {
            LabelFilter(smoothed, shown) to null
        }
    }

    fun computeNeedleState(
        angle: Float,
        heading: Float,
        state: NeedleFilter,
        factor: Float = 0.2f,
        threshold: Float = 1.0f
    ): Pair<NeedleFilter, Float?> {
        val normalized = normalizeAngle(angle)
        val smoothed = smoothAngle(state.smoothed, normalized, factor)
        val delta = angleDelta(heading, smoothed)
        // Returns the signed turn from heading to the smoothed angle, or null when that turn is
        // under threshold.
        return NeedleFilter(smoothed) to if (abs(delta) < threshold) null else delta
    }

    /**
     * Rounding 359.7 gives 360, so the % 360 shows it as 0°.
     */
    fun formatDegrees(angle: Float): String = "${normalizeAngle(angle).roundToInt() % 360}°"

    fun hasCompassSensors(context: Context): Boolean {
        val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val hasRotation = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR) != null
        val hasMagnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null
        val hasAccel = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null
        return hasRotation || (hasMagnetometer && hasAccel)
    }

    /**
     * The double modulo handles negatives: -30 gives 330, and 720 gives 0.
     */
    fun wrapDegrees(deg: Float): Float = (deg % 360f + 360f) % 360f
}
