package com.gardavio.artos.milchat.flow.chats.archive

import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import contacts.UserNameResolver
import javax.inject.Inject

class ChatArchivePresenter {

    @Inject
    lateinit var userNameResolver: UserNameResolver

    @Inject
    lateinit var currentUserHolder: CurrentUserHolder
}
