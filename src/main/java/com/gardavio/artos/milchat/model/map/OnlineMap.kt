/*
 * Describes one online tile map source: its type, display name, tile URL and path, and the allowed
 * zoom range, which defaults to 1 through 18.
 */
package com.gardavio.artos.milchat.model.map

data class OnlineMap(

    var type: OnlineMapType,
    var name: String = "",
    var url: String = "",
    var tilePath: String = "",
    var maxZoom: Int = 18,
    var minZoom: Int = 1

) {
    /**
     * True only for the three Google Maps types.
     */
    val isGoogleMaps
        get() = type == OnlineMapType.GOOGLE_MAPS_ROAD
                || type == OnlineMapType.GOOGLE_MAPS_SATELLITE
                || type == OnlineMapType.GOOGLE_MAPS_HYBRID
}
