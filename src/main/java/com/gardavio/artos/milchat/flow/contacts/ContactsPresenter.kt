package com.gardavio.artos.milchat.flow.contacts

import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import javax.inject.Inject
import moxy.InjectViewState
import moxy.MvpPresenter

@InjectViewState
class ContactsPresenter @Inject constructor() : MvpPresenter<ContactsView>() {

    @Inject
    lateinit var configuration: ConfigurationFacade

    @Inject
    lateinit var currentUserHolder: CurrentUserHolder
}
