/*
 * Map marker for an object that passes its symbol, title, description and position to MarkerItem
 * and keeps its own object and remote IDs. Equality and hashing use all six constructor values.
 */
package map.marker

import org.oscim.core.GeoPoint
import org.oscim.layers.marker.MarkerItem

class MarkerObjectItem(
    val symbol: String,
    var objectId: Int,
    private var remoteId: Long,
    private var _title: String,
    private var _description: String,
    var geo: GeoPoint
) : MarkerItem(symbol, _title, _description, geo) {
    companion object {}

    /**
     * Two items are equal only if all six values match, including the private remoteId, title and
     * description.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is MarkerObjectItem) return false

        if (symbol != other.symbol) return false
        if (objectId != other.objectId) return false
        if (remoteId != other.remoteId) return false
        if (_title != other._title) return false
        if (_description != other._description) return false
        if (geo != other.geo) return false

        return true
    }

    /**
     * Hashes the same six fields that equals compares, using the factor 31, so equal items always
     * get equal hashes. Changing objectId or geo while the item sits in a hash set changes its
     * hash.
     */
    override fun hashCode(): Int {
        var result = symbol.hashCode()
        result = 31 * result + objectId
        result = 31 * result + remoteId.hashCode()
        result = 31 * result + _title.hashCode()
        result = 31 * result + _description.hashCode()
        result = 31 * result + geo.hashCode()
        return result
    }

    override fun toString(): String {
        return "MarkerObjectItem(symbol=$symbol, objectId=$objectId, remoteId=$remoteId, _title=$_title, _description=$_description, geo=$geo)"
    }
}
