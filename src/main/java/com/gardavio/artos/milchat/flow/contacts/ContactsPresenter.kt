package com.gardavio.artos.milchat.flow.contacts

import javax.inject.Inject
import moxy.InjectViewState
import moxy.MvpPresenter

@InjectViewState
class ContactsPresenter @Inject constructor() : MvpPresenter<ContactsView>()
