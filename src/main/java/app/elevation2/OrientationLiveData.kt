/*
 * Publishes device orientation as LiveData and listens to sensors only while observers are active.
 * Each event yields a rotation matrix, taken from the rotation vector sensor or from the latest
 * accelerometer and magnetometer readings. getOrientation then turns that matrix into azimuth,
 * pitch and roll. When smoothed, the heading comes from HeadingFilter, using the display rotation
 * and the location from setGeoPoint; otherwise it is only normalized.
 */
package app.elevation2

import android.content.Context
import android.content.Context.SENSOR_SERVICE
import android.hardware.Sensor
import android.hardware.Sensor.TYPE_ACCELEROMETER
import android.hardware.Sensor.TYPE_MAGNETIC_FIELD
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.hardware.SensorManager.getOrientation
import android.hardware.SensorManager.getRotationMatrix
import android.hardware.SensorManager.getRotationMatrixFromVector
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import androidx.lifecycle.LiveData
import com.gardavio.artos.milchat.model.chat.message.LocationDto
import java.lang.System.arraycopy

class OrientationLiveData(private val context: Context, private val sensorDelay: Int = SensorManager.SENSOR_DELAY_UI, private val smoothed: Boolean = true) : LiveData<Orientation>(), SensorEventListener {

    private val sensorManager = context.getSystemService(SENSOR_SERVICE) as SensorManager

    private val accelerometer: Sensor? = sensorManager.getDefaultSensor(TYPE_ACCELEROMETER)
    private val magnetometer: Sensor? = sensorManager.getDefaultSensor(TYPE_MAGNETIC_FIELD)
    private val rotationVectorSensor: Sensor? = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)


    /**
     * These hold the latest accelerometer and magnetometer readings, kept between events because
     * each event carries only one sensor's data.
     */
    private val gravity = FloatArray(3)
    private val geomagnetic = FloatArray(3)
    private val rotationMatrix = FloatArray(9)
    private val orientationAngles = FloatArray(3)

    private val headingFilter = HeadingFilter()


    private var displayRotation: Int = 0
    private var geoPoint: LocationDto? = null

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        // Not need to implement
    }

    override fun onSensorChanged(event: SensorEvent) {

        if (event.sensor == accelerometer) {
            arraycopy(event.values, 0, gravity, 0, gravity.size)
        } else if (event.sensor == magnetometer) {
            arraycopy(event.values, 0, geomagnetic, 0, geomagnetic.size)
        }

        // When all three sensors are registered, both branches produce values, so emissions from
        // the two sources interleave.
        if (event.sensor == rotationVectorSensor) {
            getRotationMatrixFromVector(rotationMatrix, event.values)
            getOrientation(rotationMatrix, orientationAngles)
        } else {
            // When getRotationMatrix reports unusable gravity or field readings, the event is
            // dropped and no value is emitted.
            if (!getRotationMatrix(rotationMatrix, null, gravity, geomagnetic)) return
            getOrientation(rotationMatrix, orientationAngles)
        }

        val orientation = when (smoothed) {
            true -> Orientation(
                azimuth = orientationAngles[0],
                pitch = orientationAngles[1],
                roll = orientationAngles[2],
                degree = headingFilter.computeAzimuth(orientationAngles[0], value?.degree, getRotation(), geoPoint)
            )
            false -> Orientation(
                azimuth = orientationAngles[0],
                pitch = orientationAngles[1],
                roll = orientationAngles[2],
                degree = normalizeDegrees(orientationAngles[0])
            )
        }
        value = orientation
    }

    override fun onActive() {
        super.onActive()
        // Without a magnetometer no sensor is registered, and no value is ever emitted.
        magnetometer?.also {
            sensorManager.registerListener(this, accelerometer, sensorDelay)
            sensorManager.registerListener(this, magnetometer, sensorDelay)
            sensorManager.registerListener(this, rotationVectorSensor, sensorDelay)
        }
    }

    override fun onInactive() {
        super.onInactive()
        sensorManager.unregisterListener(this)
    }


    fun setDisplayRotation(displayRotation: Int) {
        this.displayRotation = displayRotation
    }

    fun getRotation() = when {
        // From Android R the rotation is read from the context's display, falling back to the
        // value from setDisplayRotation when there is none. Earlier versions rely on that setter
        // alone.
        SDK_INT >= Build.VERSION_CODES.R -> context.display?.rotation ?: run { displayRotation }
        else -> this.displayRotation
    }

    /**
     * Only the first location given here affects declination, since HeadingFilter computes it
     * once.
     */
    fun setGeoPoint(geoPoint: LocationDto) {
        this.geoPoint = geoPoint
    }


    private fun normalizeDegrees(rads: Float): Float {
        return ((Math.toDegrees(rads.toDouble()) + 360) % 360).toFloat()
    }
}
