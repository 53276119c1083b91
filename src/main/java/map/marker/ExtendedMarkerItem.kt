/*
 * Marker data that pairs an optional map symbol and map item with a highlight flag.
 */
package map.marker

import org.oscim.layers.marker.MarkerItem
import org.oscim.layers.marker.MarkerSymbol

class ExtendedMarkerItem : MarkerBase() {
    var symbol: MarkerSymbol? = null
    var item: MarkerItem? = null
    var highlighted = false
}
