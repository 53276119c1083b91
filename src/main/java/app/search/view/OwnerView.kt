/*
 * Adds an owner-dialog command to a Moxy view that also shows messages. OneExecutionStateStrategy
 * runs each command once, without replaying it.
 */
package app.search.view

import app.mvp.base.MessageView
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface OwnerView : MvpView, MessageView {
    fun showOwnerDialog()
}
