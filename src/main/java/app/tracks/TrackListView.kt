/*
 * The MVP view contract for showing either the full track list or a single track. Each command
 * runs once and is not replayed when the view reattaches.
 */
package app.tracks

import com.gardavio.artos.milchat.data.db.entity.map.track.TrackEntry
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface  TrackListView: MvpView {
    fun showTracks(entries: List<TrackEntry>)
    fun showTrack(entry: TrackEntry)
}
