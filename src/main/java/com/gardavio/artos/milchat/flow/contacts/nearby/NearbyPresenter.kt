package com.gardavio.artos.milchat.flow.contacts.nearby

import android.content.Context
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import javax.inject.Inject

class NearbyPresenter {
    @Inject
    lateinit var context: Context

    @Inject
    lateinit var appConfiguration: ConfigurationFacade

    @Inject
    lateinit var userRepository: CurrentUserHolder
}
