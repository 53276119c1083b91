package com.gardavio.artos.milchat.flow.onboarding.navigation.registration

import android.content.Context
import app.account.AuthManager
import app.account.FirebaseTokenUpdater
import javax.inject.Inject

class RegistrationPresenter {

    @Inject
    lateinit var userPreferences: AuthManager

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var configStorage: FirebaseTokenUpdater
}
