/*
 * Tracks maps that are currently being added and broadcasts their progress as MapEvents through a
 * PublishSubject. That subject only delivers events emitted after subscription, so late
 * subscribers read the pending state through the two filter methods. addPending records an entry
 * and announces the start, updateLoading announces progress, and finishAdding and cancelPending
 * remove the entry that matches the name.
 */
package app.maps

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import javax.inject.Singleton

@Singleton
class MapEventService {
    private val eventSubject = PublishSubject.create<MapEvent>()
    /**
     * Holds data-class values, so duplicates with all fields equal collapse; removal by name drops
     * only the first match.
     */
    private val pendingMaps = mutableSetOf<MapInAddingInfo>()
    /**
     * Only the latest progress event is kept, so an identical repeat is dropped, but progress
     * alternating between two maps is emitted every time.
     */
    private var lastLoading : MapEvent.InLoading? = null


    fun getEvents(): Observable<MapEvent> = eventSubject

    fun getOfflineInfos() = pendingMaps.filter{ !it.isElevation }

    fun getElevationInfos() = pendingMaps.filter{ it.isElevation }

    fun addPending(name: String, sourceSize: Long, isElevation: Boolean, isRemoteMap: Boolean) {
        pendingMaps += MapInAddingInfo(name, sourceSize, isElevation, isRemoteMap)
        eventSubject.onNext(MapEvent.LoadingStarted(name, sourceSize, isElevation, isRemoteMap))
    }

    fun finishAdding(name: String, remoteId: Int) {
        pendingMaps.firstOrNull{ it.name == name }?.let {
            pendingMaps.remove(it)
        }
        // Added is emitted even if no pending entry matched, unlike Cancelled.
        eventSubject.onNext(MapEvent.Added(name, remoteId))
    }

    fun updateLoading(name: String, sourceSize: Long, progress: Int) {
        val event = MapEvent.InLoading(name, sourceSize, progress)
        if (lastLoading != event) {
            lastLoading = event
            eventSubject.onNext(event)
        }
    }

    fun cancelPending(name: String) {
        pendingMaps.firstOrNull{ it.name == name }?.let {
            pendingMaps.remove(it)
            eventSubject.onNext(MapEvent.Cancelled(name))
        }
    }
}
