/*
 * Maps between the app's coordinate formats and the chat model's coordinate systems, in both
 * directions; a round trip does not always return the starting value.
 */
package app.tactics

import com.gardavio.artos.milchat.model.CoordinateSystem

enum class CoordinateFormat {
    WGS84,
    SK42,
    USK2000,
    MGRS,
    ENCODED
}

fun CoordinateFormat.toCoordinateSystem() = when (this) {
    CoordinateFormat.WGS84 -> CoordinateSystem.WGS84D
    CoordinateFormat.SK42 -> CoordinateSystem.SK42
    CoordinateFormat.USK2000 -> CoordinateSystem.USK2000
    CoordinateFormat.MGRS -> CoordinateSystem.MGRS
    // ENCODED has no system of its own, so it uses WGS84D and maps back as WGS84.
    CoordinateFormat.ENCODED -> CoordinateSystem.WGS84D
}

fun CoordinateSystem.fromCoordinateSystem() = when (this) {
    CoordinateSystem.WGS84 -> CoordinateFormat.WGS84
    CoordinateSystem.WGS84D -> CoordinateFormat.WGS84
    CoordinateSystem.SK42 -> CoordinateFormat.SK42
    CoordinateSystem.USK2000 -> CoordinateFormat.USK2000
    CoordinateSystem.MGRS -> CoordinateFormat.MGRS
    // UTM has no format of its own and maps back as MGRS.
    CoordinateSystem.UTM -> CoordinateFormat.MGRS
}
