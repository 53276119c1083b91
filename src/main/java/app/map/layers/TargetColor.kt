/*
 * Palette for target circles: each entry pairs an opaque outline color with a fill color that
 * shares one partial alpha across all entries, so filled circles stay translucent over the map.
 */
package app.map.layers

import androidx.core.graphics.toColorInt

enum class TargetColor(
    val strokeColor: Int,
    val fillColor: Int
) {
    GREEN(
        strokeColor = "#FF00FF00".toColorInt(),
        fillColor = "#4D78FF86".toColorInt()
    ),
    RED(
        strokeColor = "#FFFF7878".toColorInt(),
        fillColor = "#4DFF7878".toColorInt()
    ),
    BLUE(
        strokeColor = "#FF33D0DA".toColorInt(),
        fillColor = "#4D78F7FF".toColorInt()
    ),
    YELLOW(
        strokeColor = "#FFFFFF00".toColorInt(),
        fillColor = "#4DFCFF78".toColorInt()
    );
}
