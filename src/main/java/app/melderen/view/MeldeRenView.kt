/*
 * Moxy view contract for a screen that can close itself and show text or messages.
 * OneExecutionStateStrategy runs each command once and does not replay it when the view
 * reattaches.
 */
package app.melderen.view

import app.mvp.base.MessageView
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(value = OneExecutionStateStrategy::class)
interface MeldeRenView : MvpView, MessageView {
    
    fun close()
    
    fun showText(text: String)

    fun showSuccessMessage(message: String)

    fun showErrorToast(message: String)
    
}
