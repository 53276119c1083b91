package com.gardavio.artos.milchat.flow.contacts

import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.data.repository.user.UserRepository
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import io.realm.Realm
import javax.inject.Inject
import moxy.InjectViewState
import moxy.MvpPresenter

@InjectViewState
class ContactsPresenter @Inject constructor() : MvpPresenter<ContactsView>() {

    @Inject
    lateinit var configuration: ConfigurationFacade

    @Inject
    lateinit var currentUserHolder: CurrentUserHolder

    /** Held open while the tab lives, so the stored contacts it shows stay readable and live. */
    private var realm: Realm? = null

    init {
        ChatApp.appComponent.injectContacts(this)
    }

    override fun onFirstViewAttach() {
        realm = Realm.getDefaultInstance()
        viewState.showContacts(UserRepository.getContactsOrdered(configuration.currentUserId) ?: emptyList())
    }

    override fun onDestroy() {
        realm?.close()
    }
}
