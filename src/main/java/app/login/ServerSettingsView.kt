package app.login

import app.presenter.base.ProgressMessageView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

interface ServerSettingsView : ProgressMessageView {
    /**
     * Delivered once and not replayed when the view is recreated.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showEmptyState()

    /** A server was chosen: the sign-in goes on with it. */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun login()
}
