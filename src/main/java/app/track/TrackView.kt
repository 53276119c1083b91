/*
 * A Moxy view that shows track info; OneExecutionStateStrategy runs each command once and does not
 * replay it on reattach.
 */
package app.track

import app.mvp.base.MessageView

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface TrackView : MvpView, MessageView {
    fun showTrackInfo(trackInfo: TrackInfo)
}
