package app.maps

/**
 * State of a map being added, held by MapEventService until the map is finished or cancelled.
 */
data class MapInAddingInfo(val name: String, val sourceSize: Long, val isElevation: Boolean, val isRemoteMap: Boolean)
