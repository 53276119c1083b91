/*
 * Holds five @Inject lateinit dependencies and has no methods; an injector must set each one
 * before use, as an unset lateinit throws on read.
 */
package com.gardavio.artos.milchat.flow.onboarding.navigation.login.work

import android.content.Context
import app.account.AuthManager
import app.account.FirebaseTokenUpdater
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import javax.inject.Inject

class WorkLoginPresenter {

    @Inject
    lateinit var authManager: AuthManager

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var firebaseTokenUpdater: FirebaseTokenUpdater

    @Inject
    lateinit var configurationFacade: ConfigurationFacade

    @Inject
    lateinit var currentUserHolder: CurrentUserHolder
}
