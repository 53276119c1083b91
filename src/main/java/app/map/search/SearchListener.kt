package app.map.search

import app.geo.GeolocationPoint

/**
 * Only the callback setters and requestSquareSearch must be implemented; the add-listener methods
 * default to no-ops.
 */
interface SearchListener {
    // Set callback
    fun setCoordinatesCallback(callback: SelectionCallback)
    // Set callback
    fun setLocationCallback(callback: LocationCallback)
    // Invoke search request
    fun requestSquareSearch(
        location: GeolocationPoint,
        searchBySquare: Boolean,
        callback: (searchBySquare: Boolean) -> Unit
    )
    // Add change listener; ignored by default
    fun addChangeListener(callback: MapSquareListener) {
    }
    // Add state listener; ignored by default
    fun addStateListener(callback: SearchQueryListener) {
    }
}
