/*
 * Moxy view whose single dismiss command is executed once, not replayed.
 */
package ui.relation

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface ResultView : MvpView {
    fun dismiss()
}
