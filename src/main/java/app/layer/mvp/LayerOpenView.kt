/*
 * Declares a Moxy view that also shows messages and is told, through the one-execution strategy,
 * that a layer has opened.
 */
package app.layer.mvp

import app.mvp.base.MessageView
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface LayerOpenView : MvpView, MessageView {
    fun onLayerOpened()
}
