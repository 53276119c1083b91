package app.analytics2

/**
 * Values of the user properties in UserProperty: switch states, the theme and the online map type.
 * Only label reaches Firebase, through value.
 */
enum class AnalyticsValue(private val label: String) {
    on("on"),
    off("off"),
    dark("dark"),
    light("light"),
    OPEN_STREET_MAP("open_street_map"),
    OPEN_TOPO_MAP("open_topo_map"),
    GOOGLE_MAPS_ROAD("google_maps_road"),
    GOOGLE_MAPS_SATELLITE("google_maps_satellite"),
    GOOGLE_MAPS_HYBRID("google_maps_hybrid"),
    ESRI_WORLD_IMAGERY("esri_world_imagery");

    val value: String
        get() {
            return label
        }
}
