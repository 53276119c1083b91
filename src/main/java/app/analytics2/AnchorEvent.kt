package app.analytics2

/** A map object (anchor) added, removed or updated (posted by MapEventDispatcher). */
data class AnchorEvent(val id: Int, val editAction: EditAction)
