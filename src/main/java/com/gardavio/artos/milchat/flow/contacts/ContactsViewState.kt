/*
 * Turns each ContactsView call into a ViewCommand, records it in viewCommands and applies it to
 * every attached view. The contact list uses AddToEndSingleStrategy, so only the newest list waits
 * for a view that attaches later. Every message uses SkipStrategy, so it reaches only the views
 * attached at that moment.
 */
package com.gardavio.artos.milchat.flow.contacts

import com.gardavio.artos.milchat.data.db.entity.contacts.Contact
import contacts2.ContactsView
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.SkipStrategy

/** Moxy view state for ContactsView: the last list shown is kept for a view that attaches anew; messages are not kept. */
class ContactsViewState : MvpViewState<ContactsView>(), ContactsView {

    /**
     * beforeApply runs first, so the command's strategy updates the stored queue even when no view
     * is attached. afterApply runs only once views have received the command.
     */
    private fun run(command: ViewCommand<ContactsView>) {
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) command.apply(view)
        viewCommands.afterApply(command)
    }

    /**
     * The tag names the command for its strategy. With SkipStrategy nothing is kept for replay.
     */
    private fun message(tag: String, call: (ContactsView) -> Unit) = run(object : ViewCommand<ContactsView>(tag, SkipStrategy::class.java) {
        override fun apply(mvpView: ContactsView) = call(mvpView)
    })

    override fun showContacts(contacts: List<Contact>) = run(ShowContactsCommand(contacts))

    override fun onFailed(message: String) = message("onFailed") { it.onFailed(message) }

    override fun showMessageRes(res: Int) = message("showMessageRes") { it.showMessageRes(res) }

    override fun showInfoMessage(message: String) = message("showInfoMessage") { it.showInfoMessage(message) }

    override fun showNewMessageAlert(message: String) = message("showNewMessageAlert") { it.showNewMessageAlert(message) }

    override fun showErrorMessage(message: String) = message("showErrorMessage") { it.showErrorMessage(message) }

    override fun showToastMessage(message: String) = message("showToastMessage") { it.showToastMessage(message) }

    /**
     * AddToEndSingleStrategy removes an earlier command of the same kind before adding this one,
     * so the queue holds at most one list.
     */
    class ShowContactsCommand(private val contacts: List<Contact>) :
        ViewCommand<ContactsView>("showContacts", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ContactsView) = mvpView.showContacts(contacts)
    }
}
