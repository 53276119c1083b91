/*
 * Moxy view contract that adds two message commands to ProgressMessageView. Messages skip the view
 * state, and errors run once.
 */
package mvp.view

import app.presenter.base.ProgressMessageView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

interface ErrorView: ProgressMessageView {

    @StateStrategyType(SkipStrategy::class)
    fun showMessage3(message: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showError3(message: String)
}
