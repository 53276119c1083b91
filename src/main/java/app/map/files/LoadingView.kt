/*
 * Moxy view contract for toggling a loading indicator and showing messages; each command runs once
 * and is not replayed to a reattached view.
 */
package app.map.files

import app.mvp.base.MessageView
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface LoadingView : MvpView, MessageView {
    fun showLoading(show: Boolean)
}
