package app.util2

import app.layers.LayerList
import app.tiles.TileCoordinate
import org.oscim.layers.d_2
import org.oscim.layers.g_2

/**
 * Appends at the end of the list; a layer already present is left where it is.
 */
inline fun LayerList.addIfAbsent(layer: d_2) {
    if (contains(layer)) return
    add(size, layer)
}

/**
 * A null tile is never contained.
 */
fun g_2.containsTile(tile: TileCoordinate?): Boolean {
    if (tile == null) return false
    return l(tile.x, tile.y)
}
