/*
 * Converts between screen pixels and geographic degrees through the map's projection. The
 * pixel-to-degree scale comes from projecting screen points (0, 0) and (100, 100) and dividing
 * each difference by 100. padBounds uses that scale to widen bounds by pixel margins, and boundsOf
 * maps the screen corners. A null map gives null, or the unchanged bounds for padBounds.
 */
package app.map.heatmap

import geo.GeoBounds
import kotlin.math.abs
import mapview.MapView

class MapBounds {

    /**
     * Degrees per screen pixel as (latitude, longitude), measured over a 100 px span.
     */
    fun degreesPerPixel(map: MapView?): Pair<Double, Double>? {
        val proj = map?.projection ?: return null
        val origin = proj.fromScreen(0f, 0f)
        val corner = proj.fromScreen(100f, 100f)
        val lonPerPx = abs(corner.longitude - origin.longitude) / 100.0
        val latPerPx = abs(corner.latitude - origin.latitude) / 100.0
        // Both scales are floored at 1e-12, so a caller dividing by them never divides by zero.
        return latPerPx.coerceAtLeast(1e-12) to lonPerPx.coerceAtLeast(1e-12)
    }

    fun padBounds(bounds: GeoBounds, px: Int, py: Int, map: MapView?): GeoBounds {
        val proj = map?.projection ?: return bounds
        val origin = proj.fromScreen(0f, 0f)
        val corner = proj.fromScreen(100f, 100f)
        val latPerPx = abs(corner.latitude - origin.latitude) / 100.0
        val lonPerPx = abs(corner.longitude - origin.longitude) / 100.0
        // With latPerPx 0.001 and py 50, dLat is 0.05 degrees added on each side.
        val dLat = latPerPx * py
        val dLon = lonPerPx * px

        // Edges are clamped to ±85 latitude and ±180 longitude, so padding never leaves the valid
        // range.
        return GeoBounds(
            (bounds.south - dLat).coerceAtLeast(-85.0),
            (bounds.west - dLon).coerceAtLeast(-180.0),
            (bounds.north + dLat).coerceAtMost(85.0),
            (bounds.east + dLon).coerceAtMost(180.0),
        )
    }

    // Area between the top-left and bottom-right screen corners
    fun boundsOf(map: MapView?): GeoBounds? {
        val proj = map?.projection ?: return null
        val origin = proj.fromScreen(0f, 0f)
        val corner = proj.fromScreen(map.width, map.height)
        // Argument order is south, west, north, east, as in padBounds: the bottom-right corner
        // supplies south and east.
        return GeoBounds(
            corner.latitude,
            origin.longitude,
            origin.latitude,
            corner.longitude,
        )
    }
}
