package com.gardavio.artos.milchat.flow.chats

import com.gardavio.artos.milchat.data.repository.user.UserRepository
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import contacts.UserNameResolver
import javax.inject.Inject
import moxy.InjectViewState
import moxy.MvpPresenter

@InjectViewState
class ChatsPresenter @Inject constructor() : MvpPresenter<ChatsView>() {

    @Inject
    lateinit var userNameResolver: UserNameResolver

    @Inject
    lateinit var configurationFacade: ConfigurationFacade

    @Inject
    lateinit var userRepository: UserRepository
}
