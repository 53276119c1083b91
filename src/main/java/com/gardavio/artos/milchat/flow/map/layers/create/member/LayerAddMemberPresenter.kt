package com.gardavio.artos.milchat.flow.map.layers.create.member

import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import javax.inject.Inject

class LayerAddMemberPresenter {

    @Inject
    lateinit var configurationFacade: ConfigurationFacade

    @Inject
    lateinit var currentUserHolder: CurrentUserHolder
}
