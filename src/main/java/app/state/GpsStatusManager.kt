/*
 * Broadcasts GPS status events through a PublishSubject, which keeps no value, so only subscribers
 * present when update runs receive each event.
 */
package app.state

import app.analytics2.Logger

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import javax.inject.Singleton

@Singleton
class GpsStatusManager {
    private val stateSubject: PublishSubject<GpsStatus> = PublishSubject.create()

    val observable: Observable<GpsStatus>
        get() = stateSubject

    fun update(state: GpsStatus) {
        stateSubject.onNext(state)
        Logger.log(TAG, "update: ${state.name}")
    }

    companion object {
        private val TAG = GpsStatusManager::class.java.simpleName
    }
}
