/*
 * Names the user properties that Analytics.setUserProperty can set. The label from value becomes
 * the Firebase property name, so searchBySquareMap is reported as map_search_by_square_map.
 */
package app.analytics2

enum class UserProperty(private val label: String) {
    functional("functional"),
    theme("theme"),
    fileDownloadMode("file_download_mode"),
    coordinateSystem("coordinate_system"),
    angleSystem("angle_system"),
    weather("weather"),
    nearby("nearby"),
    searchBySquareMap("map_search_by_square_map"),
    mapGrid("map_grid"),
    onlineMapType("online_map_type"),
    language("language"),
    mainScreen("main_screen"),
    track_recording_altitude("track_recording_altitude");

    val value: String
        get() {
            return label
        }
}
