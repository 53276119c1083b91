/*
 * Holds injected references to the call collaborators: name resolution, the API registry, the call
 * engine and the call state. It declares no behaviour of its own.
 */
package com.gardavio.artos.milchat.service.webrtc

import app.di.providers2.ApiRegistry
import app.state.WebRtcCallStateManager
import contacts.UserNameResolver
import javax.inject.Inject

class WebRtcCallAndroidService {

    @Inject
    lateinit var userNameResolver: UserNameResolver

    @Inject
    lateinit var apiRegistry: ApiRegistry

    @Inject
    lateinit var webRtcService: WebRtcService

    @Inject
    lateinit var callStateManager: WebRtcCallStateManager
}
