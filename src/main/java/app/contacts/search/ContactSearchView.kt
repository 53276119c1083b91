package app.contacts.search

import com.gardavio.artos.milchat.data.db.entity.contacts.Contact
import moxy.MvpView

/** Contacts found by a search, and the outcome of adding one. */
interface ContactSearchView : MvpView {
    fun updateContacts()
    fun showSuccessMessage(message: String)
    fun showSearchResult(contacts: List<Contact>)
    fun openContactInfo(contactId: String)
    fun onFailed(message: String)
}
