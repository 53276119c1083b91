/*
 * Map marker that shows one of two symbols, chosen by useAlternate every time getMarker is called.
 * Flipping the flag switches the symbol without building a new item.
 */
package map.marker

import org.oscim.core.GeoPoint
import org.oscim.layers.marker.MarkerInterface
import org.oscim.layers.marker.MarkerSymbol

class ToggleMarkerItem(
    private val normalSymbol: MarkerSymbol?,
    private val alternateSymbol: MarkerSymbol?,
    var geoPoint: GeoPoint,
    var useAlternate: Boolean = false
) : MarkerInterface {
    override fun getPoint(): GeoPoint {
        return geoPoint
    }

    override fun getMarker(): MarkerSymbol? {
        // Either symbol may be null, and a null is returned as it is.
        return if (useAlternate) alternateSymbol else normalSymbol
    }
}
