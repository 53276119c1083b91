/*
 * Moxy view contract for a status screen on top of ProgressMessageView. showSuccess and
 * closeScreen use OneExecutionStateStrategy and run once, even if issued while detached. The other
 * commands are skipped when no view is attached.
 */
package app.password

import app.presenter.base.ProgressMessageView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

interface StatusView : ProgressMessageView {

    @StateStrategyType(SkipStrategy::class)
    fun showEmptyState()

    @StateStrategyType(SkipStrategy::class)
    fun hideLoading()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showSuccess()

    @StateStrategyType(SkipStrategy::class)
    fun showStatusError(message: String?)

    @StateStrategyType(SkipStrategy::class)
    fun showToast(message: String?)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun closeScreen()
}
