package broadcast

import com.gardavio.artos.milchat.model.map.broadcast.GeolocationBroadcastData

/** What a chat screen asks of the location broadcasts it shows (BroadcastingPresenterHelper). */
interface BroadcastingPresenter {
    fun attachBroadcastingView(view: BroadcastingView)
    fun detachBroadcastingView()
    fun stopOutgoingBroadcast(broadcast: GeolocationBroadcastData)
    fun stopIncomingBroadcast(broadcast: GeolocationBroadcastData, username: String)
}
