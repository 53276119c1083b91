/*
 * Joins the Moxy view, message and button-source contracts; SkipStrategy drops commands sent while
 * no view is attached.
 */
package app.chat2

import app.broadcast.FenmeVikButtonSource
import app.mvp.base.MessageView
import moxy.MvpView
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(SkipStrategy::class)
interface TrackRecordingSkipView : MvpView, MessageView, FenmeVikButtonSource
