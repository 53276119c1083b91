/*
 * Lists the online tile map sources a map can be configured with.
 */
package com.gardavio.artos.milchat.model.map

enum class OnlineMapType {
    OPEN_STREET_MAP,
    OPEN_TOPO_MAP,
    GOOGLE_MAPS_ROAD,
    GOOGLE_MAPS_SATELLITE,
    GOOGLE_MAPS_HYBRID,
    ESRI_WORLD_IMAGERY;
}
