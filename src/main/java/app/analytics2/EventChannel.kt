package app.analytics2

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * A stream of map events (PointEvent, AnchorEvent, ClearAnchorsEvent, user events, targets) that
 * MapEventDispatcher posts into and presenters read by type. Once released it is closed and the
 * dispatcher makes a new one.
 */
class EventChannel {

    private val events = PublishSubject.create<Any>()

    fun post(event: Any) = events.onNext(event)

    fun isClosed(): Boolean = events.hasComplete()

    fun release() = events.onComplete()

    fun pointEvents(): Observable<PointEvent> = events.ofType(PointEvent::class.java)

    fun anchorEvents(): Observable<AnchorEvent> = events.ofType(AnchorEvent::class.java)

    fun clearAnchorsEvents(): Observable<ClearAnchorsEvent> = events.ofType(ClearAnchorsEvent::class.java)
}
