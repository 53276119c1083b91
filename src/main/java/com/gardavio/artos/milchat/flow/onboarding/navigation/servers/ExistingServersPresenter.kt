package com.gardavio.artos.milchat.flow.onboarding.navigation.servers

import android.content.Context
import app.login.ServerSettingsView
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.flow.activity.scannedServerSettings
import com.gardavio.artos.dradanix.model.dto.ServerSettingsDto
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import com.gardavio.artos.milchat.service.configuration.ConfigurationSettings
import javax.inject.Inject
import moxy.InjectViewState
import moxy.MvpPresenter

/** The servers this device knows (those of its accounts and the one chosen); a chosen one is used for the sign-in. */
@InjectViewState
class ExistingServersPresenter : MvpPresenter<ServerSettingsView>() {

    @Inject
    lateinit var configurationSettings: ConfigurationSettings

    @Inject
    lateinit var configurationFacade: ConfigurationFacade

    @Inject
    lateinit var context: Context

    init {
        ChatApp.appComponent.injectExistingServers(this)
    }

    val servers: List<ServerSettingsDto> get() = configurationFacade.serverSettingsList

    override fun onFirstViewAttach() {
        if (servers.isEmpty()) viewState.showEmptyState()
    }

    /** A scanned server code's server is chosen as a listed one is; a code holding none is refused. */
    fun selectScanned(code: String) {
        scannedServerSettings(code)?.let { select(it) } ?: viewState.showError(context.getString(R.string.invalid_server_url))
    }

    /** The server is kept for the account to sign in and used from now on. */
    fun select(server: ServerSettingsDto) {
        configurationFacade.setServerSettings(configurationFacade.currentUserName, server)
        configurationSettings.setServerSettings(server)
        viewState.login()
    }
}
