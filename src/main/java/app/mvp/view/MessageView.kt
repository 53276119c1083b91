/*
 * Declares an MVP view contract with one message command.
 */
package app.mvp.view

import app.mvp.base.BaseMessageView
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/** Message view. */
interface MessageView : MvpView, BaseMessageView {

    /**
     * Runs once and is not kept in the view state for replay on reattach.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showMessage()
}
