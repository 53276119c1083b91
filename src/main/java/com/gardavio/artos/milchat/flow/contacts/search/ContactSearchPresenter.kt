/*
 * Forwards ContactManager's messages for the contact search screen to ContactSearchView, acting as
 * its MessageListener.
 */
package com.gardavio.artos.milchat.flow.contacts.search

import app.contacts.search.ContactSearchView
import app.mvp.base.MessageListener
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import contacts.ContactManager
import javax.inject.Inject
import moxy.InjectViewState
import moxy.MvpPresenter

/**
 * Contact search: ContactManager reports here how adding a found contact went.
 */
@InjectViewState
class ContactSearchPresenter : MvpPresenter<ContactSearchView>(), MessageListener {
    @Inject
    lateinit var currentUserHolder: CurrentUserHolder

    @Inject
    lateinit var contactManager: ContactManager

    override fun onWarningMessage(message: String) {
        // A warning is shown as a success message, and the view is then asked to update its
        // contact list.
        viewState.showSuccessMessage(message)
        viewState.updateContacts()
    }

    override fun onErrorMessage(message: String) {
        // Errors and failures both go to the view's onFailed, so the search screen shows them the
        // same way.
        viewState.onFailed(message)
    }

    override fun onFailed(message: String) {
        viewState.onFailed(message)
    }
}
