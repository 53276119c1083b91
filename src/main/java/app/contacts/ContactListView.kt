/*
 * Declares the commands a presenter sends to the contacts screen: show or hide an empty state, a
 * second progress indicator and a message, and show content. Each uses OneExecutionStateStrategy,
 * so Moxy delivers it once and does not replay it when the view reattaches.
 */
package app.contacts

import app.presenter.base.ProgressMessageView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

interface ContactListView : ProgressMessageView {

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showEmpty()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun hideEmpty()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showProgress2()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun hideProgress2()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showMessage2(message: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showContent()
}
