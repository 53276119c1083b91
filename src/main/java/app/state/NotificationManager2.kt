package app.state

import app.analytics2.Logger

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import javax.inject.Singleton

@Singleton
class NotificationManager2 {
    /**
     * No replay: events emitted before observe() is subscribed to are lost.
     */
    private val stateSubject: PublishSubject<NotificationType2> = PublishSubject.create()

    fun observe(): Observable<NotificationType2> = stateSubject

    fun update(state: NotificationType2) {
        stateSubject.onNext(state)
        Logger.log(TAG, "update: ${state.name}")
    }

    companion object {
        private val TAG = NotificationManager2::class.java.simpleName
    }
}
