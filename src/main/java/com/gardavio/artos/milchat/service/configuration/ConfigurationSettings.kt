package com.gardavio.artos.milchat.service.configuration

import com.gardavio.artos.dradanix.model.dto.ServerSettingsDto
import javax.inject.Inject
import javax.inject.Singleton
import server.ServerConfig

/**
 * Points the app at a server: switching account or editing the server settings sets the server
 * the REST clients and the socket then read from ServerConfig.
 */
@Singleton
class ConfigurationSettings @Inject constructor() {

    fun setServerSettings(settings: ServerSettingsDto) {
        ServerConfig.settings = settings
    }
}
