package com.gardavio.artos.milchat.flow.chats.group.info.member.add

import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import javax.inject.Inject

class GroupAddMemberPresenter {

    @Inject
    lateinit var configuration: ConfigurationFacade

    @Inject
    lateinit var userRepository: CurrentUserHolder
}
