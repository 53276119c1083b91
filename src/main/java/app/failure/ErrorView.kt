/*
 * Moxy view reporting failure or completion once per command; onFailed is skipped, not queued,
 * while no view is attached.
 */
package app.failure

import app.mvp.base.MessageView
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface ErrorView : MvpView, MessageView {
    @StateStrategyType(SkipStrategy::class) fun onFailed(error: String)
    fun onComplete()
}
