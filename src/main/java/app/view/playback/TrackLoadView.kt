/*
 * MVP view for loading a track: loading, the loaded track id or a failure message, each command
 * run once.
 */
package app.view.playback

import app.mvp.base.MessageView
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface TrackLoadView : MvpView, MessageView {

    fun showLoading()

    fun showTrackId(id: Long)

    fun onFailed(message: String)

}
