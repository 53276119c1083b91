package com.gardavio.artos.milchat.flow.activity.webrtc

import android.content.Context
import app.state.WebRtcCallStateManager
import contacts.UserNameResolver
import javax.inject.Inject

class WebRtcCallPresenter {

    @Inject
    lateinit var userNameResolver: UserNameResolver

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var callStateManager: WebRtcCallStateManager
}
