package app.analytics2

/** The objects of a layer cleared from the map (posted by MapEventDispatcher). */
data class ClearAnchorsEvent(val id: Int)
