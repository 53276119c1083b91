package com.gardavio.artos.milchat.flow.settings.media.storage

import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import contacts.UserNameResolver
import javax.inject.Inject

class StoragePresenter {

    @Inject
    lateinit var userNameResolver: UserNameResolver

    @Inject
    lateinit var userRepository: CurrentUserHolder
}
