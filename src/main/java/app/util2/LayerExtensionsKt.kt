/*
 * Map layer helpers: one adds a layer at the top only if it is absent, the other hit-tests a path
 * layer at an event's coordinates, with null giving false.
 */
package app.util2

import org.oscim.event.MotionEvent
import org.oscim.layers.Layer
import org.oscim.layers.PathLayer
import org.oscim.map.Layers

inline fun Layers.addIfAbsent(layer: Layer?) {
    if (contains(layer)) return
    add(size, layer)
}

fun PathLayer.containsTile(tile: MotionEvent?): Boolean {
    if (tile == null) return false
    return contains(tile.x, tile.y)
}
