package app.map.search

import app.geo.GeolocationPoint

/**
 * Both search fragments call this after SelectionCallback with the same point.
 */
interface LocationCallback {
    fun onLocationPicked(point: GeolocationPoint)
}
