/*
 * Gson-mapped server entry that also works as an ApiUrlResolver.
 */
package com.gardavio.artos.dradanix.model.dto

import com.google.gson.annotations.SerializedName

import com.gardavio.artos.dradanix.api.ApiUrlResolver

data class ServerSettingsDto(
    @SerializedName("name")     val name:     String,
    @SerializedName("url")      val url:      String,
    @SerializedName("wsUrl")    val wsUrl:    String,
):ApiUrlResolver() {
    /**
     * Returns the stored url field unchanged as the server URL.
     */
    override fun getArtServerUrl(): String  = url

    /**
     * Returns the stored wsUrl field unchanged as the WebSocket URL.
     */
    override fun getArtWsUrl(): String  = wsUrl
}
