package com.gardavio.artos.milchat.flow.onboarding.navigation.home

import android.content.Context
import app.account.AuthManager
import app.account.FirebaseTokenUpdater
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import com.gardavio.artos.milchat.service.configuration.ConfigurationSettings
import javax.inject.Inject

class HomePresenter {
    @Inject
    lateinit var authManager: AuthManager

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var firebaseTokenUpdater: FirebaseTokenUpdater

    @Inject
    lateinit var configurationSettings: ConfigurationSettings

    @Inject
    lateinit var configurationFacade: ConfigurationFacade
}
