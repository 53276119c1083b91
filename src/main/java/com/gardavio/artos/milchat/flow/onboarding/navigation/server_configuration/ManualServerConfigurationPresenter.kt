/*
 * save checks the name and the cleaned address on their own, so both field errors can show from
 * one press. It stops unless the name is non-empty and the address passes TextHelper.isUrl. It
 * then builds a ServerSettingsDto from the name, the address and a web-socket address derived from
 * it. The server is stored for the current user and as the current settings, and then the view is
 * told it was saved.
 */
package com.gardavio.artos.milchat.flow.onboarding.navigation.server_configuration

import android.content.Context
import app.analytics2.TextHelper
import com.gardavio.artos.dradanix.model.dto.ServerSettingsDto
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import com.gardavio.artos.milchat.service.configuration.ConfigurationSettings
import javax.inject.Inject
import moxy.InjectViewState
import moxy.MvpPresenter
import mvp.ServerSettingsView

/** A new server by its name and address (the scanner's "create new server"); it is kept and used for the sign-in. */
@InjectViewState
class ManualServerConfigurationPresenter : MvpPresenter<ServerSettingsView>() {

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var configurationFacade: ConfigurationFacade

    @Inject
    lateinit var configurationSettings: ConfigurationSettings

    init {
        ChatApp.appComponent.injectManualServerConfiguration(this)
    }

    fun save(name: String, url: String) {
        // Every later check, and the stored address, use this cleaned value rather than the raw
        // input.
        val address = TextHelper.removeWhitespace(url)
        // isEmpty rather than isBlank, so a name made only of spaces is accepted.
        if (name.isEmpty()) viewState.showServerNameError(context.getString(R.string.server_name_expected)) else viewState.hideServerNameError()
        // The empty case comes first, so an empty address gets the "expected" message rather than
        // the "invalid" one.
        when {
            address.isEmpty() -> viewState.showServerUrlError(context.getString(R.string.server_uri_expected))
            !TextHelper.isUrl(address) -> viewState.showServerUrlError(context.getString(R.string.invalid_server_url))
            else -> viewState.hideServerUrlError()
        }
        // This check is separate from the error updates above, so the view's errors are always
        // refreshed before the return.
        if (name.isEmpty() || !TextHelper.isUrl(address)) return
        val server = ServerSettingsDto(name, address, TextHelper.toWebSocketUrl(address))
        // Both stores are updated before the view is told, so the sign-in form reads the new
        // server when it returns.
        configurationFacade.setServerSettings(configurationFacade.currentUserName, server)
        configurationSettings.setServerSettings(server)
        viewState.showSaveSuccess()
    }
}
