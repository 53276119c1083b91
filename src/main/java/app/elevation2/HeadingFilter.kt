/*
 * Turns a raw sensor azimuth into a smoothed compass heading in degrees. computeAzimuth converts
 * radians to degrees and corrects for screen rotation and magnetic declination. It then filters
 * the heading's sine and cosine instead of the angle and turns the filtered pair back into an
 * angle with atan2. Filter state and declination persist between calls, so one instance serves one
 * stream of readings.
 */
package app.elevation2

import android.hardware.GeomagneticField
import android.view.Surface
import com.gardavio.artos.milchat.model.chat.message.LocationDto
import java.lang.System.currentTimeMillis
import kotlin.math.cos
import kotlin.math.sin

internal class HeadingFilter(
    private val isLowPassFilter: Boolean = true
) {

    /**
     * These are the filtered components carried from call to call. They stay at zero until the
     * first update seeds them.
     */
    private var filteredSin = 0f
    private var filteredCos = 0f

    private var sinValue = 0f
    private var cosValue = 0f

    private var sinIndex = 0
    private var cosIndex = 0

    // 360 marks the declination as not yet known
    private var declination = 360f

    private val sinHistory = FloatArray(50)
    private val cosHistory = FloatArray(50)

    fun computeAzimuth(azimuth: Float, degree:Float?, surfaceRotation: Int, geoPoint: LocationDto?): Float {
        val degrees = Math.toDegrees(azimuth.toDouble()).toFloat()
        val rotated = applyRotation(degrees, surfaceRotation)
        val declinationApplied = applyDeclination(rotated, geoPoint)
        // Filtering sine and cosine avoids wrap-around. Averaging 179° and -179° directly gives
        // 0°, but their averaged sine and cosine point at 180°.
        val heading = (declinationApplied / 180f * Math.PI).toFloat()

        sinValue = sin(heading)
        cosValue = cos(heading)

        if (isLowPassFilter) {
            update(degree)
        } else {
            filteredSin = sinValue
            filteredCos = cosValue
        }
        return bearing(filteredSin, filteredCos)
    }


    private fun applyRotation(degrees: Float, surfaceRotation: Int) = when (surfaceRotation) {
        Surface.ROTATION_90 -> degrees + 90f
        Surface.ROTATION_180 -> degrees + 180f
        Surface.ROTATION_270 -> degrees - 90f
        else -> degrees
    }


    private fun applyDeclination(degrees: Float, geoPoint: LocationDto?): Float {
        addDeclinationFromBackup(geoPoint)
        return when {
            declination != 360f -> degrees + declination
            else -> degrees
        }
    }

    private fun addDeclinationFromBackup(geoPoint: LocationDto?) {
        // Declination is looked up only once, from the first non-null location, and is then kept
        // for the life of the instance.
        if (declination == 360f && geoPoint != null) {
            val geomagneticField = GeomagneticField(
                geoPoint.latitude.toFloat(),
                geoPoint.longitude.toFloat(),
                geoPoint.altitude.toFloat(),
                currentTimeMillis()
            )
            declination = geomagneticField.declination
        }
    }


    private fun update(valueZ: Float?) {
        // With no previous heading, the filter is seeded with the current reading so it does not
        // climb slowly from zero.
        if (valueZ == null && sinIndex == 0) {
            sinHistory.fill(sinValue); cosHistory.fill(cosValue)
            filteredSin = sinValue; filteredCos = cosValue
            return
        }

        if (isLowPassFilter) {
            // Each reading moves the filtered value 4% of the way. Going from 0 toward 1 gives
            // 0.04, then 0.0784, and about 0.87 after 50 readings.
            val alpha = 0.04f
            filteredSin = alpha * sinValue + (1 - alpha) * filteredSin
            filteredCos = alpha * cosValue + (1 - alpha) * filteredCos
        } else {

            sinIndex = (sinIndex + 1) % sinHistory.size
            cosIndex = (cosIndex + 1) % sinHistory.size

            filteredSin +=  (-sinHistory[sinIndex] + sinValue) / sinHistory.size
            sinHistory[sinIndex] = sinValue

            filteredCos += (-cosHistory[cosIndex] + cosValue) / sinHistory.size
            cosHistory[cosIndex] = cosValue
        }
    }

    private fun bearing(sinValue: Float, cosValue: Float): Float {

        // atan2 already yields -180..180. This differs from the 0..360 range of the unsmoothed
        // path in OrientationLiveData.
        val azimuth = (Math.atan2(sinValue.toDouble(), cosValue.toDouble()) * 180 / Math.PI).toFloat()

        return normalizeAngle(azimuth)
    }

    private fun normalizeAngle(angle: Float): Float {
        var normalizedAngle = angle
        while (normalizedAngle < -180)
            normalizedAngle += 360
        while (normalizedAngle > 180)
            normalizedAngle -= 360
        return normalizedAngle
    }
}
