/*
 * Callbacks through which a chat screen receives its location broadcasts, kept apart as incoming
 * and outgoing, together with their start, stop and time changes; the interface holds no state and
 * sets no call order.
 */
package broadcast

import app.geolocation.di.BroadcastDirection
import com.gardavio.artos.milchat.model.chat.message.BroadcastGeolocationMessage
import com.gardavio.artos.milchat.model.map.broadcast.GeolocationBroadcastData

/** A chat screen that shows the chat's location broadcasts (BroadcastingPresenterHelper). */
interface BroadcastingView {
    fun showActiveBroadcasts(incoming: List<GeolocationBroadcastData>, outgoing: List<GeolocationBroadcastData>)
    fun updateBroadcastTime(time: Long, isOutgoing: Boolean)
    fun onBroadcastStarted(broadcast: GeolocationBroadcastData, type: BroadcastDirection)
    fun onBroadcastStopped(broadcast: GeolocationBroadcastData, type: BroadcastDirection)
    fun hideBroadcasts()
    fun attachBroadcastMessage(broadcastGeolocationMessage: BroadcastGeolocationMessage)
}
