/*
 * Moxy view contract for a recorded track: the entry, its points, running statistics, a summary,
 * hiding the track and a loading state.
 */
package app.track.recording

import app.mvp.base.MessageView
import com.gardavio.artos.milchat.data.db.entity.map.track.TrackEntry
import com.gardavio.artos.milchat.data.db.entity.map.track.TrackPoint
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * OneExecutionStateStrategy runs each command once on an attached view and then forgets it, so a
 * re-created view does not replay loading or track commands.
 */
@StateStrategyType(OneExecutionStateStrategy::class)
interface TrackDetailsView : MvpView, MessageView {
    fun showRecordedTrack(trackEntry: TrackEntry)

    fun updateStats(
        distance: Float,
        averageSpeed: Double,
        trackTime: Long
    )

    fun showTrackPoints(trackPoints: List<TrackPoint>)

    fun hideTrack()

    fun showLoading()

    fun hideLoading()

    fun showTrackSummary(trackEntry: TrackEntry)
}
