/*
 * A Moxy view for loading, empty and message states. The interface-level OneExecutionStateStrategy
 * delivers each command once and does not replay it.
 */
package app.mapview

import app.mvp.base.MessageView
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface MapLoadingView: MvpView, MessageView {

    fun showLoading()

    fun hideLoading()

    fun showEmpty()
}
