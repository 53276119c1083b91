package com.gardavio.artos.milchat.flow.activity

import app.analytics2.TextHelper
import com.gardavio.artos.dradanix.model.dto.ServerSettingsDto
import com.google.gson.Gson
import com.google.gson.JsonParseException

/**
 * The server a scanned server code (SimpleScannerActivity's result 2) holds: its settings as the
 * app keeps them (ServerSettingsDto as JSON). None when the code holds no name and address, or the
 * address fails the app's URL check.
 */
fun scannedServerSettings(code: String): ServerSettingsDto? {
    val scanned = try { Gson().fromJson(code, ServerSettingsDto::class.java) } catch (e: JsonParseException) { null }
    val name: String? = scanned?.name
    val url: String? = scanned?.url?.let { TextHelper.removeWhitespace(it) }
    if (name == null || url == null || !TextHelper.isUrl(url)) return null
    return ServerSettingsDto(name, url, TextHelper.toWebSocketUrl(url))
}
