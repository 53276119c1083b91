/*
 * Declares the message calls a presenter can make on its view. SkipStrategy makes Moxy run them
 * only on an attached view, without keeping them for later.
 */
package app.mvp.base

import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(SkipStrategy::class)
interface MessageView {
    fun showMessageRes(res: Int)
    fun showInfoMessage(message: String)
    fun showNewMessageAlert(message: String)
    fun showErrorMessage(message: String)
    fun showToastMessage(message: String)
}
