/*
 * Holds the current call snapshot in a replaceable BehaviorSubject; update pushes and logs one,
 * and reset starts an empty stream.
 */
package app.state

import app.analytics2.Logger

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

import javax.inject.Singleton

@Singleton
class WebRtcCallStateManager {
    private var stateSubject: BehaviorSubject<WebRtcCallState> = BehaviorSubject.create()

    val state: WebRtcCallState?
        get() = stateSubject.value

    val observable: Observable<WebRtcCallState>
        get() = stateSubject

    /**
     * Subscribers of the old subject get onComplete; afterwards state is null, and new updates
     * reach only fresh observable subscriptions.
     */
    fun reset() {
        stateSubject.onComplete()
        stateSubject = BehaviorSubject.create()
    }

    fun update(state: WebRtcCallState) {
        stateSubject.onNext(state)
        Logger.log(TAG, "update: ${state.state}")
    }

    companion object {
        private val TAG = WebRtcCallStateManager::class.java.simpleName
    }
}
