/*
 * Holds one app-wide stream of broadcast events: publishState pushes each event to current
 * subscribers of observeState and logs it.
 */
package app.geolocation.di

import com.gardavio.artos.milchat.service.geolocation.broadcasting.BroadcastEvent
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Singleton
import app.analytics2.Logger as AppLogger
@Singleton
class BroadcastStateHolder @Inject constructor() {
    /**
     * A PublishSubject replays nothing, so subscribers only receive events published after they
     * subscribe.
     */
    private val stateSubject = PublishSubject.create<BroadcastEvent>()

    fun observeState(): Observable<BroadcastEvent> = stateSubject

    fun publishState(state: BroadcastEvent) {
        stateSubject.onNext(state)
        AppLogger.log("update: " + state)
    }

}
