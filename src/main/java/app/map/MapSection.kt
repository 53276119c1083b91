/*
 * The sections the map screen can show: layers, objects and routes.
 */
package app.map

enum class MapSection { LAYERS, OBJECTS, ROUTES }
