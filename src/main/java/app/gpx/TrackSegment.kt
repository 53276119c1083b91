/*
 * Holds an ordered list of points and measures the path through them in listed order.
 */
package app.gpx

class TrackSegment(
        val points: MutableList<TrackPoint> = mutableListOf()
) {

    fun getDistance(): Distance {
        var distance = 0.0
        for (i in points.indices) {
            // Each step adds the leg from the previous point, so n points give n - 1 legs and
            // fewer than two points give 0 meters.
            if (i > 0) distance += points[i - 1].distanceTo(points[i]).meters
        }
        return Distance(distance)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TrackSegment) return false

        if (points != other.points) return false

        return true
    }

    override fun hashCode(): Int {
        return points.hashCode()
    }

    override fun toString(): String {
        return "Segment(points=$points)"
    }
}
