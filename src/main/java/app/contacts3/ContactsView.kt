/*
 * Moxy view contract for a contacts screen. showContacts is queued with AddToEndStrategy, so a
 * reattached view replays it. Failure and success messages use SkipStrategy and are dropped when
 * no view is attached.
 */
package app.contacts3

import app.mvp.base.MessageView
import com.gardavio.artos.milchat.data.db.entity.contacts.Contact
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

interface ContactsView : MvpView, MessageView {

    @StateStrategyType(AddToEndStrategy::class)
    fun showContacts(contacts: Collection<Contact>)

    @StateStrategyType(SkipStrategy::class)
    fun onFailed(message: String?)

    @StateStrategyType(SkipStrategy::class)
    fun showSuccessMessage(message: String)
}
