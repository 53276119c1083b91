package elevation.view

import app.geo.GeolocationPoint
import com.github.mikephil.charting.data.Entry

/**
 * A point of the elevation chart: its distance along the route (x) and its altitude (y); flagged
 * points are the route's own points, the others are sampled between them.
 */
class AltitudePoint(
    val location: GeolocationPoint,
    val distance: Float,
    val altitude: Float,
    val index: Int,
    val isFlagged: Boolean
) : Entry(distance, altitude) {

    fun withAltitude(altitude: Float) = AltitudePoint(location, distance, altitude, index, isFlagged)
}
