package com.gardavio.artos.milchat.flow.contacts

import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.data.repository.user.UserRepository
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import contacts.ContactManager
import contacts2.ContactsView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.realm.Realm
import javax.inject.Inject
import moxy.InjectViewState
import moxy.MvpPresenter

/**
 * The Contacts tab: the stored contacts, synced with the server when the tab opens or is pulled,
 * and shown anew whenever ContactManager changes them (as its view).
 */
@InjectViewState
class ContactsPresenter @Inject constructor() : MvpPresenter<ContactsView>(), app.contacts.mvp.ContactsView {

    @Inject
    lateinit var configuration: ConfigurationFacade

    @Inject
    lateinit var currentUserHolder: CurrentUserHolder

    @Inject
    lateinit var contactManager: ContactManager

    /** Held open while the tab lives, so the stored contacts it shows stay readable and live. */
    private var realm: Realm? = null

    init {
        ChatApp.appComponent.injectContacts(this)
    }

    override fun onFirstViewAttach() {
        realm = Realm.getDefaultInstance()
        contactManager.setView(this)
        showContacts()
        refresh()
    }

    fun refresh() {
        contactManager.refreshContacts({ onContactsUpdated() }, null)
    }

    private fun showContacts() {
        viewState.showContacts(UserRepository.getContactsOrdered(configuration.currentUserId) ?: emptyList())
    }

    /** ContactManager reports from its worker threads: the view is told on the main thread. */
    private fun onMain(call: () -> Unit) {
        AndroidSchedulers.mainThread().scheduleDirect { if (realm != null) call() }
    }

    override fun onContactsUpdated() = onMain { showContacts() }

    override fun onErrorMessage(message: String) = onMain { viewState.showErrorMessage(message) }

    override fun onWarningMessage(message: String) = onMain { viewState.showInfoMessage(message) }

    override fun onFailed(message: String) = onMain { viewState.onFailed(message) }

    override fun onDestroy() {
        contactManager.setView(null)
        realm?.close()
        realm = null
    }
}
