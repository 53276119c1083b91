/*
 * Map marker for a user at a latitude and longitude. The userId serves as both the first and the
 * third MarkerItem argument, and username is the second. Equality and hashing use the ID, the name
 * and both coordinates.
 */
package map.marker

import org.oscim.core.GeoPoint
import org.oscim.layers.marker.MarkerItem

class MarkerUserItem(
    var userId: String,
    private val username: String,
    private var latitude: Double,
    private var longitude: Double,

) : MarkerItem(userId, username, userId, GeoPoint(latitude, longitude)) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is MarkerUserItem) return false

        if (userId != other.userId) return false
        if (username != other.username) return false
        // compareTo treats 0.0 and -0.0 as different and NaN as equal to itself, which matches the
        // way Double.hashCode behaves.
        if (latitude.compareTo(other.latitude) != 0) return false
        if (longitude.compareTo(other.longitude) != 0) return false

        return true
    }

    /**
     * Uses the same four fields as equals, so equal users always get equal hashes.
     */
    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + username.hashCode()
        result = 31 * result + latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        return result
    }

    override fun toString(): String {
        return "MarkerUserItem(userId=$userId, username=$username, latitude=$latitude, longitude=$longitude)"
    }


}
