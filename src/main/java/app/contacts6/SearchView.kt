package app.contacts6

import com.gardavio.artos.milchat.data.db.entity.chat.Member
import com.gardavio.artos.milchat.data.db.entity.contacts.Contact
import moxy.MvpView

/** Contacts and group members found by a search, and the outcome of adding one. */
interface SearchView : MvpView {
    fun showSearchResultContacts(contacts: List<Contact>)
    fun showSuccessMessage(msg: String)
    fun showSearchResultMembers(members: List<Member>)
    fun onAdded()
    fun onFailed(msg: String)
}
