package com.gardavio.artos.milchat.flow.settings.account

import android.content.Context
import com.gardavio.artos.milchat.data.repository.user.UserRepository
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import javax.inject.Inject

class AccountPresenter {

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var configuration: ConfigurationFacade

    @Inject
    lateinit var userRepository: UserRepository
}
