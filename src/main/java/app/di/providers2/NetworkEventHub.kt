/*
 * Turns download progress into Rx events: the listener pushes each reported value into events, a
 * BehaviorSubject, so each new subscriber first receives the latest event.
 */
package app.di.providers2

import com.gardavio.artos.dradanix.api.ProgressListener
import com.gardavio.artos.dradanix.api.ResumeOffset
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class NetworkEventHub @Inject constructor() {
    val listener: ProgressListener = ProgressListener { emitEvent(it) }
    val client = ResumeOffset()

    val events = BehaviorSubject.create<NetworkEvent>()

    // Publishes the reported download progress to subscribers
    private fun emitEvent(progress: Int){
        events.onNext(NetworkEvent(progress))
    }

}
