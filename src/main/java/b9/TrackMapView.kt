package b9

import com.gardavio.artos.milchat.data.db.entity.map.track.TrackEntry
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/** The track map screen (TrackMapFragment): one track drawn on the map. */
@StateStrategyType(OneExecutionStateStrategy::class)
interface TrackMapView : MvpView {
    fun showTrack(trackEntry: TrackEntry, centerByFirstPoint: Boolean)

    fun showMessage(message: String)

    fun showError(message: String)
}
