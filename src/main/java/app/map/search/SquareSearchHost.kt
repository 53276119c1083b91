package app.map.search

import app.geo.GeolocationPoint

/**
 * Operations the square-search controller needs from its host.
 */
interface SquareSearchHost {

    /** Fills the input with the square of the given point. */
    fun moveToPoint(point: GeolocationPoint)

    /** Clears the entered coordinates. */
    fun triggerSearch()

    /** Asks the host input panel whether it reports an active search. */
    fun hasActiveSearch(): Boolean

    /**
     * Returns true when the entered coordinates match the square of [point].
     */
    fun matchesCurrentSquare(point: GeolocationPoint): Boolean
}
