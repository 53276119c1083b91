/*
 * Process-wide holder of the active server settings, which start as a fixed default.
 * defaultSettings keeps that default even after settings is replaced.
 */
package server

import com.gardavio.artos.dradanix.model.dto.ServerSettingsDto

object ServerConfig {

    private val DEFAULT_SETTINGS = ServerSettingsDto("Personal",
            "https://server.example", "wss://server.example/dradanix/ws/websocket")

    private var currentSettings = DEFAULT_SETTINGS

    val defaultSettings = DEFAULT_SETTINGS

    var settings: ServerSettingsDto
        get() = currentSettings
        set(value) {
            currentSettings = value
        }

}
