/*
 * Broadcasts notification events to the current subscribers through one publish subject, logging
 * each event after it is emitted.
 */
package app.state

import app.analytics2.Logger

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import javax.inject.Singleton

@Singleton
class NotificationEventManager {
    /**
     * No replay: events emitted before observe() is subscribed to are lost.
     */
    private val stateSubject: PublishSubject<NotificationEvent> = PublishSubject.create()

    fun observe(): Observable<NotificationEvent> = stateSubject

    fun update(state: NotificationEvent) {
        // PublishSubject delivers on the caller's thread, so subscribers run before the log line.
        stateSubject.onNext(state)
        Logger.log(TAG, "update: ${state.name}")
    }

    companion object {
        private val TAG = NotificationEventManager::class.java.simpleName
    }
}
