package app.config

import com.gardavio.artos.milchat.app.ChatApp
import com.squareup.picasso.OkHttp3Downloader
import okhttp3.OkHttpClient

object PicassoHolder {
    private var picasso: com.squareup.picasso.Picasso? = null
    /**
     * Built on first use unless setPicasso came first: its downloads carry the signed-in account's
     * token, as the server's avatar and preview requests need it.
     */
    fun getPicasso(): com.squareup.picasso.Picasso? {
        if (picasso == null) {
            val client = OkHttpClient.Builder().addInterceptor { chain ->
                val token = DradaNixTokenHolder.getToken()
                val request = if (token == null || token.accessToken.isEmpty()) chain.request()
                else chain.request().newBuilder().header("Authorization", "${token.tokenType} ${token.accessToken}").build()
                chain.proceed(request)
            }.build()
            picasso = com.squareup.picasso.Picasso.Builder(ChatApp.instance).downloader(OkHttp3Downloader(client)).build()
        }
        return picasso
    }

    fun setPicasso(picasso: com.squareup.picasso.Picasso) {
        this.picasso = picasso
    }
}
