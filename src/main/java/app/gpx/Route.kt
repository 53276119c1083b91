/*
 * Holds a named, ordered list of route points; equality and hashing cover both the private name
 * and the points, so same-point routes with different names differ.
 */
package app.gpx

class Route(
        private val name: String,
        val points: List<RoutePoint>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Route) return false

        if (name != other.name) return false
        if (points != other.points) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + points.hashCode()
        return result
    }

    override fun toString(): String {
        return "Route(name=$name, points=$points)"
    }
}
