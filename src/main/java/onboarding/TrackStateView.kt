/*
 * Moxy view for loading, content and error states, where OneExecutionStateStrategy delivers each
 * command once without replaying it on reattach.
 */
package onboarding

import app.presenter.base.ProgressMessageView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface TrackStateView : ProgressMessageView {

    fun showLoading()

    fun showContent()

    fun showError()

    fun hideLoading()
}
