/*
 * Declares what a chat screen is told about geolocation broadcasts: the full active and finished
 * lists, time updates, item counts, and single starts or stops. OneExecutionStateStrategy covers
 * every method, so each call runs once and is not replayed when a view reattaches.
 */
package app.chat.broadcast

import app.geolocation.di.BroadcastDirection
import com.gardavio.artos.milchat.model.map.broadcast.GeolocationBroadcastData
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/** A chat screen as ChatBroadcastingPresenter drives it (through ChatBroadcastingViewState). */
@StateStrategyType(OneExecutionStateStrategy::class)
interface ChatBroadcastingView : MvpView {
    fun showAllBroadcastsInChat(activeBroadcasts: List<GeolocationBroadcastData>, finishedBroadcasts: List<GeolocationBroadcastData>)
    fun updateTime(timeMillis: Long, isMessageTime: Boolean)
    fun updateBroadcastItemCount(itemCount: Int)
    fun broadcastStarted(openBroadcast: GeolocationBroadcastData, direction: BroadcastDirection)
    fun showBroadcastCompletedMessage()
    fun allBroadcastStopped()
    fun broadcastStopped(finishedBroadcast: GeolocationBroadcastData, direction: BroadcastDirection)
}
