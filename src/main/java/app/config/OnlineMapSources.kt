/*
 * Describes the online tile sources the map can use. Each OnlineMap pairs a type and display name
 * with a host, a path template with {X}, {Y} and {Z} tile-coordinate placeholders, and two further
 * numbers. getAllMaps returns the six base maps for listing, and getMap picks one by its
 * OnlineMapType. The label overlay and the tileServer override live in the companion, so every
 * instance shares them.
 */
package app.config

import com.gardavio.artos.milchat.model.map.OnlineLabelMap
import com.gardavio.artos.milchat.model.map.OnlineMap
import com.gardavio.artos.milchat.model.map.OnlineMapType

class OnlineMapSources {
    companion object OnlineMapSourcesCompanion {
        /**
         * The server every source's tiles are asked of instead of the source's own host (the start
         * runner and the tests point it at the server replacement on this machine); null asks each
         * source's host.
         */
        @JvmStatic
        var tileServer: String? = null

        /**
         * The label layer is kept apart from the base maps: it is not among the six in getAllMaps
         * and has no OnlineMapType, so getMap cannot return it.
         */
        val googleLabelsMap = OnlineLabelMap(
            "Google Maps Labels",
            "https://mt1.google.com",
            "/vt/lyrs=h@169000000&x={X}&y={Y}&z={Z}&scale=2",
            20,
            1
        )
    }

    private val openStreetMap = OnlineMap(
        OnlineMapType.OPEN_STREET_MAP,
        "Open Street Map",
        "https://tile.openstreetmap.org",
        "/{Z}/{X}/{Y}.png",
        18,
        1
    )

    private val openTopoMap = OnlineMap(
        OnlineMapType.OPEN_TOPO_MAP,
        "Open Topo Map",
        "https://tile.opentopomap.org",
        "/{Z}/{X}/{Y}.png",
        17,
        1
    )

    private val googleRoadMap = OnlineMap(
        OnlineMapType.GOOGLE_MAPS_ROAD,
        "Google Maps Road",
        "https://mt1.google.com",
        "/vt/x={X}&y={Y}&z={Z}&s=Galileo&scale=2",
        20,
        1
    )

    private val googleSatelliteMap = OnlineMap(
        OnlineMapType.GOOGLE_MAPS_SATELLITE,
        "Google Maps Satellite",
        "https://mt1.google.com",
        "/vt/lyrs=s&x={X}&y={Y}&z={Z}&s=Galileo&scale=2",
        20,
        1
    )

    private val googleHybridMap = OnlineMap(
        OnlineMapType.GOOGLE_MAPS_HYBRID,
        "Google Maps Hybrid",
        "https://mt1.google.com",
        "/vt/lyrs=y&x={X}&y={Y}&z={Z}&s=Galileo&scale=2",
        20,
        1
    )

    /**
     * This template puts {Y} before {X}, unlike the other sources, so each template, not a shared
     * rule, decides where each placeholder goes.
     */
    private val esriWorldImagery = OnlineMap(
        OnlineMapType.ESRI_WORLD_IMAGERY,
        "Esri World Imagery",
        "https://server.arcgisonline.com",
        "/ArcGIS/rest/services/World_Imagery/MapServer/tile/{Z}/{Y}/{X}",
        18,
        1
    )

    /**
     * The list puts hybrid before satellite, unlike the declaration order; this order is the order
     * of the returned list.
     */
    fun getAllMaps(): List<OnlineMap> {
        return listOf(
            openStreetMap,
            openTopoMap,
            googleRoadMap,
            googleHybridMap,
            googleSatelliteMap,
            esriWorldImagery
        )
    }
    
    /**
     * The when has no else branch, so it must name every OnlineMapType; adding an enum value
     * without a branch here will not compile.
     */
    fun getMap(mapType: OnlineMapType): OnlineMap {
        return when (mapType){
            OnlineMapType.OPEN_STREET_MAP -> openStreetMap
            OnlineMapType.OPEN_TOPO_MAP -> openTopoMap
            OnlineMapType.GOOGLE_MAPS_ROAD -> googleRoadMap
            OnlineMapType.GOOGLE_MAPS_SATELLITE -> googleSatelliteMap
            OnlineMapType.GOOGLE_MAPS_HYBRID -> googleHybridMap
            OnlineMapType.ESRI_WORLD_IMAGERY -> esriWorldImagery
        }
    }
}
