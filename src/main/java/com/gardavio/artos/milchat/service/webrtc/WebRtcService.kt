package com.gardavio.artos.milchat.service.webrtc

import javax.inject.Inject
import javax.inject.Singleton

/** The call engine the graph hands to the call screen and the call service (one per app). */
@Singleton
class WebRtcService @Inject constructor()
