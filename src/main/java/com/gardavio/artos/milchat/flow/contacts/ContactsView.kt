package com.gardavio.artos.milchat.flow.contacts

import com.gardavio.artos.milchat.data.db.entity.contacts.Contact
import moxy.MvpView

interface ContactsView : MvpView {

    fun showContacts(contacts: List<Contact>)
}
