/*
 * Broadcasts route events through a PublishSubject; observe hands out the subject, and events sent
 * by update before a subscription are not replayed to it.
 */
package app.state

import app.analytics2.Logger

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import javax.inject.Singleton

@Singleton
class RouteEventManager {
    private val stateSubject: PublishSubject<RouteEvent> = PublishSubject.create()

    fun observe(): Observable<RouteEvent> = stateSubject

    fun update(state: RouteEvent) {
        stateSubject.onNext(state)
        Logger.log(TAG, "update: ${state.name}")
    }

    companion object {
        private val TAG = RouteEventManager::class.java.simpleName
    }
}
