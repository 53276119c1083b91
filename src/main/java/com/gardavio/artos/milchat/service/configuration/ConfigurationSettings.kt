package com.gardavio.artos.milchat.service.configuration

import app.di.providers2.ApiRegistry
import com.gardavio.artos.dradanix.model.dto.ServerSettingsDto
import javax.inject.Inject
import javax.inject.Singleton
import server.ServerConfig

/**
 * Points the app at a server: switching account or editing the server settings sets the server
 * the REST clients (built anew here) and the socket then read from ServerConfig.
 */
@Singleton
class ConfigurationSettings @Inject constructor(private val apiRegistry: ApiRegistry) {

    fun setServerSettings(settings: ServerSettingsDto) {
        ServerConfig.settings = settings
        apiRegistry.reinitialize()
    }
}
