/*
 * Checks the id that the add screen passes in and hands it to ContactManager.addContactByUid, with
 * this presenter as the listener. The three on… methods forward answers to the view. The app
 * component fills the injected fields in init, so they are set before any method runs.
 */
package com.gardavio.artos.milchat.flow.contacts.add

import android.content.Context
import app.melderen.view.MeldeRenView
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.service.configuration.AppConfiguration
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import contacts.ContactManager
import javax.inject.Inject
import moxy.InjectViewState
import moxy.MvpPresenter

/**
 * Adding a contact by id or e-mail: ContactManager reports the server's answer here.
 */
@InjectViewState
class AddContactPresenter : MvpPresenter<MeldeRenView>() {
    @Inject
    lateinit var userRepository: CurrentUserHolder

    @Inject
    lateinit var navigator: ContactManager

    @Inject
    lateinit var configuration: ConfigurationFacade

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var settings: AppConfiguration

    init {
        ChatApp.appComponent.injectAddContact(this)
    }

    /** Sends a request to the user with this id; an empty id is refused here. */
    fun addContact(contactId: String) {
        // Trimming first makes an id of only spaces, such as "  ", count as empty and be refused
        // with the input-empty text.
        val id = contactId.trim()
        if (id.isEmpty()) viewState.showErrorToast(context.getString(R.string.text_input_empty))
        else navigator.addContactByUid(id, this)
    }

    fun onSuccessMessage(message: String) {
        // On AddContactFragment a success shows a toast and then closes the screen.
        viewState.showSuccessMessage(message)
    }

    fun onErrorMessage(message: String) {
        viewState.showErrorMessage(message)
    }

    fun onFailed(message: String) {
        // On AddContactFragment, showErrorToast calls showErrorMessage, so onFailed and
        // onErrorMessage show the same kind of error.
        viewState.showErrorToast(message)
    }
}
