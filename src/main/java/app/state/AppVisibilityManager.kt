/*
 * Holds the latest app visibility in a BehaviorSubject, so the current value can be read directly;
 * updateState pushes a new value and logs it.
 */
package app.state

import app.analytics2.Logger

import io.reactivex.subjects.BehaviorSubject

import javax.inject.Singleton

@Singleton
class AppVisibilityManager {
    private val stateSubject: BehaviorSubject<AppVisibility> = BehaviorSubject.create()

    val state: AppVisibility?
        get() = stateSubject.value

    /**
     * This is false until the first updateState, because state starts as null.
     */
    val isBackground: Boolean
        get() {
            return state == AppVisibility.BACKGROUND
        }

    fun updateState(state: AppVisibility) {
        stateSubject.onNext(state)
        Logger.log(TAG, "updateState: ${state.name}")
    }

    companion object {
        private val TAG = AppVisibilityManager::class.java.simpleName
    }
}
