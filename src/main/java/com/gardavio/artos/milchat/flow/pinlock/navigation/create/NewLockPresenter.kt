package com.gardavio.artos.milchat.flow.pinlock.navigation.create

import android.content.Context
import com.gardavio.artos.milchat.service.configuration.AppConfiguration
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import javax.inject.Inject

class NewLockPresenter {
    @Inject
    lateinit var preferences: AppConfiguration

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var securityConfig: ConfigurationFacade
}
