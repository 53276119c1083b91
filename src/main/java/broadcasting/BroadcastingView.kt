package broadcasting

import android.content.Context
import com.gardavio.artos.milchat.model.map.broadcast.GeolocationBroadcastData
import com.gardavio.artos.milchat.service.geolocation.broadcasting.BroadcastEvent

/** The map that shows the live locations of the broadcasts the user receives (BroadcastingPresenter). */
interface BroadcastingView {
    val context: Context?
    fun showUsersLocationFromIncomingBroadcast(users: List<BroadcastEvent.BroadcastLocationUpdate>)
    fun updateUserLocationFromIncomingBroadcast(user: BroadcastEvent.BroadcastLocationUpdate)
    fun incomingBroadcastStopped(broadcast: GeolocationBroadcastData)
}
