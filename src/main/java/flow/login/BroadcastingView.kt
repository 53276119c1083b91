/*
 * Moxy view contract for the broadcasting screen. Skip-strategy commands reach only an attached
 * view and are never replayed. Content and empty-state commands are kept until a view attaches,
 * then run once.
 */
package flow.login

import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType
import app.presenter.base.ProgressMessageView

interface BroadcastingView : ProgressMessageView {

    @StateStrategyType(SkipStrategy::class)
    fun showListProgress()

    @StateStrategyType(SkipStrategy::class)
    fun showNoConnection()

    @StateStrategyType(SkipStrategy::class)
    fun showBroadcastMessage(message: String)

    @StateStrategyType(SkipStrategy::class)
    fun showBroadcastError(message: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showContent()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showEmptyState()
}
