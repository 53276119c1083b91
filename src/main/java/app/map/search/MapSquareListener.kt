package app.map.search

/**
 * Receives the new enabled state whenever square search is toggled.
 */
interface MapSquareListener {
    // Square state changed
    fun onSquareStateChanged(isEnabled: Boolean)
}
