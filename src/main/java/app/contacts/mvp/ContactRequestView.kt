/*
 * Lists the calls the contact-request screen handles on top of Moxy. Commands default to
 * OneExecutionStateStrategy, so each runs once and isn't replayed, while accept, decline and
 * onFailed use SkipStrategy.
 */
package app.contacts.mvp

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType
import app.mvp.base.MessageView

@StateStrategyType(OneExecutionStateStrategy::class)
interface ContactRequestView : MvpView, MessageView, ContactCallListener {

    @StateStrategyType(SkipStrategy::class)
    fun acceptContact(userId: String)

    @StateStrategyType(SkipStrategy::class)
    fun declineContact(userId: String)

    fun onRequestsUpdated()

    @StateStrategyType(SkipStrategy::class)
    fun onFailed(message: String)

    fun onThirdActionRequested(userId: String)
}
