package com.gardavio.artos.milchat.service.configuration

import app.config.DradaNixTokenHolder
import app.config.PicassoHolder
import app.di.providers2.ApiRegistry
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.dradanix.model.dto.ServerSettingsDto
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import javax.inject.Inject
import okhttp3.OkHttpClient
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
        // Its downloads carry the signed-in account's token, as the server's avatar and preview requests need it.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val token = DradaNixTokenHolder.getToken()
            val request = if (token == null || token.accessToken.isEmpty()) chain.request()
            else chain.request().newBuilder().header("Authorization", "${token.tokenType} ${token.accessToken}").build()
            chain.proceed(request)
        }.build()
        PicassoHolder.setPicasso(Picasso.Builder(ChatApp.instance).downloader(OkHttp3Downloader(client)).build())
    }
}
