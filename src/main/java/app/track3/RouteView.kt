/*
 * Moxy view for route-saving feedback, each command delivered once. It shows a track result,
 * offers to overwrite an existing route, and asks the user to pick a target file.
 */
package app.track3

import com.gardavio.artos.milchat.flow.chats.conversation.attachments.track.TrackResult
import com.gardavio.artos.milchat.model.map.route.RouteFileDto
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface RouteView : MvpView {

    fun showTrackResult(result: TrackResult)

    fun showRouteOptions(previousRoute: RouteFileDto)

    fun chooseFile(filename: String)
}
