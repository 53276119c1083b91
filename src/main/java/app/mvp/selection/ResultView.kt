/*
 * Screen contract for a selection result, where OneExecutionStateStrategy makes Moxy deliver each
 * command once, not replaying it when a view reattaches.
 */
package app.mvp.selection

import app.mvp.base.MessageView
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface ResultView: MvpView, MessageView {
    fun showResult(selected: Int, callback: () -> Unit)
    fun showProgress()
    fun hideProgress()
}
