package com.gardavio.artos.milchat.app

import android.app.Application

class ChatApp : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        @JvmStatic
        lateinit var instance: ChatApp
            private set
    }
}
