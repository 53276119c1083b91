/*
 * Shares one injected stream of tracking states: publishState pushes each state into a single
 * subject that getStates hands to every subscriber.
 */
package app.tracking

import com.gardavio.artos.milchat.service.geolocation.tracking.TrackingState
import io.reactivex.p_2
import io.reactivex.subjects.a_2
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TrackingStateRelay @Inject constructor() {

    private val statesSubject = a_2.e<TrackingState>()

    fun getStates(): p_2<TrackingState> = statesSubject

    fun publishState(state: TrackingState) {
        statesSubject.onNext(state)
    }

}
