package com.gardavio.artos.milchat.flow.contacts

import com.gardavio.artos.milchat.data.db.entity.contacts.Contact
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

/** Moxy view state for ContactsView: the last list shown is kept for a view that attaches anew. */
class ContactsViewState : MvpViewState<ContactsView>(), ContactsView {

    override fun showContacts(contacts: List<Contact>) {
        val command = ShowContactsCommand(contacts)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) command.apply(view)
        viewCommands.afterApply(command)
    }

    class ShowContactsCommand(private val contacts: List<Contact>) :
        ViewCommand<ContactsView>("showContacts", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ContactsView) = mvpView.showContacts(contacts)
    }
}
