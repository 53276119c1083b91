/*
 * Closed set of events for one map being added: start, progress, completion with a remote id,
 * cancellation, or an error with an optional message.
 */
package app.maps

sealed class MapEvent {
    data class LoadingStarted(val name: String, val sourceSize: Long,
                                 val isElevation: Boolean, val isRemoteMap: Boolean) : MapEvent()
    data class InLoading(val name: String, val sourceSize: Long, val progress: Int) : MapEvent()
    data class Added(val name: String, val remoteId: Int) : MapEvent()
    data class Cancelled(val name: String) : MapEvent()
    data class Error(val message: String? = null) : MapEvent()
}
