package com.gardavio.artos.dradanix.model.dto

import c4.c_2

import com.gardavio.artos.dradanix.api.ApiUrlResolver

data class ServerSettingsDto(
    @c_2("name")     val name:     String,
    @c_2("url")      val url:      String,
    @c_2("wsUrl")    val wsUrl:    String,
):ApiUrlResolver() {
    /**
     * Both URLs are returned exactly as given, with no normalisation.
     */
    override fun getArtServerUrl(): String  = url

    override fun getArtWsUrl(): String  = wsUrl
}
