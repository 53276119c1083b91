/*
 * Names the two catalog tabs that MapInfoCache reports as loaded.
 */
package app.map.store

enum class MapStoreTab {
    MAP,
    ELEVATION
}
