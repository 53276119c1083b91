package app.analytics2

/** A track or point added, removed or updated on the map (posted by MapEventDispatcher). */
data class PointEvent(val id: Int, val editAction: EditAction)
