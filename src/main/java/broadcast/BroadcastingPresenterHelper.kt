package broadcast

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.gardavio.artos.milchat.model.map.broadcast.GeolocationBroadcastData

/**
 * Joins a chat screen to its location broadcasts for as long as the screen's view lives, and
 * hands on its stop buttons.
 */
class BroadcastingPresenterHelper : DefaultLifecycleObserver {

    private var presenter: BroadcastingPresenter? = null

    fun bind(view: BroadcastingView, presenter: BroadcastingPresenter, lifecycle: Lifecycle) {
        this.presenter = presenter
        presenter.attachBroadcastingView(view)
        lifecycle.addObserver(this)
    }

    fun stopOutgoing(broadcast: GeolocationBroadcastData) {
        presenter?.stopOutgoingBroadcast(broadcast)
    }

    fun stopIncoming(broadcast: GeolocationBroadcastData, username: String) {
        presenter?.stopIncomingBroadcast(broadcast, username)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        presenter?.detachBroadcastingView()
        presenter = null
    }
}
