/*
 * Lists the commands a conversation presenter issues to its screen: loading, empty and status
 * states, messages, a contact, members and a description.
 */
package app.chat3

import android.text.Spanned
import app.mvp.base.MessageView
import com.gardavio.artos.milchat.model.chat.message.CoveredMessage
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * Under Moxy's OneExecutionStateStrategy, each command runs once and is not replayed when the view
 * reattaches.
 */
@StateStrategyType(OneExecutionStateStrategy::class)
interface ConversationMvpView : MvpView, MessageView {
    fun showEmptyState()
    fun showLoading()
    fun hideProgress()
    fun showMessage(message: String, isError: Boolean)
    fun showContact(contact: CoveredMessage.Contact)
    fun showMembers(members: List<String>, showEnterButton: Boolean)
    fun showStatus(status: String)
    fun showDescription(text: Spanned)
}
