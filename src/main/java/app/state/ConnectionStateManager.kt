/*
 * Tracks the latest connection state in a BehaviorSubject: updateState pushes and logs a value,
 * state reads it directly, and stateObservable replays the latest value to each new subscriber
 * before later changes.
 */
package app.state

import app.analytics2.Logger

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

import javax.inject.Singleton

@Singleton
class ConnectionStateManager {
    private val stateSubject: BehaviorSubject<ConnectionState> = BehaviorSubject.create()

    val state: ConnectionState?
        get() = stateSubject.value

    val stateObservable: Observable<ConnectionState>
        get() = stateSubject

    /**
     * Before any update, state is null and falls to else, so this is false.
     */
    val isConnected: Boolean
        get() {
            return when (state) {
                ConnectionState.CONNECTION_INIT, ConnectionState.CONNECTION_SUCCESS, ConnectionState.SYNCHRONIZED -> true
                else -> false
            }
        }

    fun updateState(state: ConnectionState) {
        stateSubject.onNext(state)
        Logger.log(TAG, "updateState: ${state.name}")
    }

    companion object {
        private val TAG = ConnectionStateManager::class.java.simpleName
    }
}
