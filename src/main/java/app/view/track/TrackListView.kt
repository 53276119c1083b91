/*
 * MVP view for a track list that shows a track entry or an empty state; each command runs once and
 * is not replayed on reattach.
 */
package app.view.track

import app.mvp.base.MessageView
import com.gardavio.artos.milchat.data.db.entity.map.track.TrackEntry
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface TrackListView : MvpView, MessageView {

    fun showTrack(track: TrackEntry)

    fun showEmpty()

}
