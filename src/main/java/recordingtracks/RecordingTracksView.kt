/*
 * Declares what the tracks presenter asks of the screen; under OneExecutionStateStrategy each call
 * reaches a view once and is not repeated after the view reattaches.
 */
package recordingtracks

import com.gardavio.artos.milchat.data.db.entity.map.track.TrackEntry
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/** The recorded and received tracks list (RecordingTracksFragment). */
@StateStrategyType(OneExecutionStateStrategy::class)
interface RecordingTracksView : MvpView {
    fun showTracks(trackEntry: List<TrackEntry>)

    fun onTracksLoaded()

    fun onTracksUpdated()

    fun showMessage(message: String)

    fun showError(message: String)
}
