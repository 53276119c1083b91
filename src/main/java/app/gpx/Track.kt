/*
 * Holds a named list of segments; its distance is the sum of each segment's own length.
 */
package app.gpx

class Track(
        val name: String = "",
        val segments: MutableList<TrackSegment> = mutableListOf()
) {
    /**
     * Gaps between the last point of one segment and the first of the next are not counted; no
     * segments gives 0 meters.
     */
    fun getDistance(): Distance {
        return Distance(segments.map { it.getDistance().meters }.sum())
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Track) return false

        if (name != other.name) return false
        if (segments != other.segments) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + segments.hashCode()
        return result
    }

    override fun toString(): String {
        return "Track(name=$name, segments=$segments)"
    }

}
