/*
 * Declares the commands a presenter sends to the tracks screen. Under OneExecutionStateStrategy
 * each command runs once and is not replayed when a view reattaches.
 */
package app.tracks2

import app.mvp.base.MessageView
import com.gardavio.artos.milchat.data.db.entity.map.track.TrackEntry
import com.gardavio.artos.milchat.model.map.route.RouteFileDto
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import java.io.File

@StateStrategyType(OneExecutionStateStrategy::class)
interface TracksView : MvpView, MessageView {
    fun showTracks(tracks: List<TrackEntry>)

    fun showTrackList(tracks: List<TrackEntry>)

    fun showRouteFile(routeFile: RouteFileDto)

    fun showProgress()

    fun shareFile(file: File)

    fun openFile(file: File)

    fun showError(message: String)
}
