/*
 * Moxy view contract for the contact list screen. By default each command is delivered once and is
 * not replayed when the view reattaches. The two SkipStrategy commands are dropped when no view is
 * attached.
 */
package app.contacts4

import app.mvp.base.MessageView
import com.gardavio.artos.milchat.data.db.entity.contacts.Contact
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface ContactListView : MvpView, MessageView {

    fun showContacts(contacts: Collection<Contact>)

    fun hideLoading()

    fun onAdded()

    @StateStrategyType(SkipStrategy::class)
    fun showSuccessMessage(message: String)

    @StateStrategyType(SkipStrategy::class)
    fun onFailed(error: String)
}
