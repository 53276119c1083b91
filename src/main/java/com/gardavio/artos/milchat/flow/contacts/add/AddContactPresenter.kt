package com.gardavio.artos.milchat.flow.contacts.add

import android.content.Context
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.service.configuration.AppConfiguration
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import javax.inject.Inject

class AddContactPresenter {
    @Inject
    lateinit var userRepository: CurrentUserHolder

    @Inject
    lateinit var configuration: ConfigurationFacade

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var settings: AppConfiguration
}
