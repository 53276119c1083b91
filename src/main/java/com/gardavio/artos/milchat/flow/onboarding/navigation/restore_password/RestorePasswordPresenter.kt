package com.gardavio.artos.milchat.flow.onboarding.navigation.restore_password

import android.content.Context
import app.account.AuthManager
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import javax.inject.Inject

class RestorePasswordPresenter {

    @Inject
    lateinit var authManager: AuthManager

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var configurationFacade: ConfigurationFacade
}
