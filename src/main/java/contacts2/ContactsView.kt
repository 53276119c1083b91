/*
 * Contact lists are queued and replayed to a view that reattaches, while failure messages are
 * dropped when no view is attached.
 */
package contacts2

import app.mvp.base.MessageView
import com.gardavio.artos.milchat.data.db.entity.contacts.Contact
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

interface ContactsView : MvpView, MessageView {
    @StateStrategyType(AddToEndStrategy::class)
    fun showContacts(contacts: List<Contact>)

    @StateStrategyType(SkipStrategy::class)
    fun onFailed(message: String)
}
