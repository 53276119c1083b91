package map.marker

import nd.c_2
import org.oscim.layers.marker.MarkerInterface
import org.oscim.layers.marker.MarkerSymbol

class ToggleMarkerItem(
    private val normalSymbol: MarkerSymbol?,
    private val alternateSymbol: MarkerSymbol?,
    var geoPoint: c_2,
    var useAlternate: Boolean = false
) : MarkerInterface {
    override fun a(): c_2 {
        return geoPoint
    }

    /**
     * The symbol follows useAlternate at each call; either symbol may be null.
     */
    override fun b(): MarkerSymbol? {
        return if (useAlternate) alternateSymbol else normalSymbol
    }
}
