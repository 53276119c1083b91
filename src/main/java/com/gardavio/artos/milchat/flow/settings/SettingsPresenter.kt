package com.gardavio.artos.milchat.flow.settings

import account.AccountManager
import android.content.Context
import app.di.providers2.ConnectionLifecycle
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.service.configuration.AppConfiguration
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import javax.inject.Inject
import moxy.InjectViewState
import moxy.MvpPresenter

@InjectViewState
class SettingsPresenter @Inject constructor() : MvpPresenter<SettingsView>() {

    @Inject
    lateinit var configurationProvider: AppConfiguration

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var geoSettings: ConnectionLifecycle

    @Inject
    lateinit var appConfiguration: ConfigurationFacade

    @Inject
    lateinit var userRepository: CurrentUserHolder

    @Inject
    lateinit var networkStateMonitor: AccountManager

    init {
        ChatApp.appComponent.injectSettings(this)
    }

    /** A PIN code is set: changing it asks for the current one first. */
    val hasPinCode: Boolean get() = appConfiguration.pin.isNotEmpty()

    /** Signs the current account out; the main screen's listener hands over to the onboarding or the remaining account. */
    fun logout() {
        networkStateMonitor.logout(AccountManager.LogoutType.EXIT)
        // The next session's requests go to a fresh container.
        geoSettings.restart()
    }
}
