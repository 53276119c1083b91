/*
 * Declares a view that shows an error or an empty state. Each command declared here runs once and
 * is not replayed when the view reattaches.
 */
package app.view

import app.mvp.base.MessageView
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface ActionView : MvpView, MessageView {

    fun showError()

    fun showEmptyState()
}
