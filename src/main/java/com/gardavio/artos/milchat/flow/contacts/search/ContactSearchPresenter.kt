package com.gardavio.artos.milchat.flow.contacts.search

import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import javax.inject.Inject

class ContactSearchPresenter {
    @Inject
    lateinit var currentUserHolder: CurrentUserHolder
}
