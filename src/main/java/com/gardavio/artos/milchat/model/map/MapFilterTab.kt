/*
 * Lists the three tabs a map filter can show: layers, objects, routes.
 */
package com.gardavio.artos.milchat.model.map

enum class MapFilterTab {
    LAYERS, OBJECTS, ROUTES
}
