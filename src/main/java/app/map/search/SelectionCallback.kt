/*
 * Receives a chosen point together with a source tag and display text.
 */
package app.map.search

import app.geo.GeolocationPoint

interface SelectionCallback {
    fun onResultSelected(via : String, point: GeolocationPoint, target: String)
}
