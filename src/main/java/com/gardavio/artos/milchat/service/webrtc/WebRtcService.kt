package com.gardavio.artos.milchat.service.webrtc

import app.state.WebRtcCallState
import app.state.WebRtcCallState.CallState
import app.state.WebRtcCallStateManager
import com.gardavio.artos.dradanix.model.dto.message.MessageEvent
import org.whispersystems.signalservice.api.messages.calls.SignalServiceCallMessage
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The call engine the graph hands to the call screen and the call service (one per app). Stand-in: WebRTC's media
 * engine (org.webrtc) is not served, so it only follows the call's signalling and publishes the call's state.
 */
@Singleton
class WebRtcService @Inject constructor(private val callStateManager: WebRtcCallStateManager) {

    fun handleCallMessage(message: SignalServiceCallMessage, event: MessageEvent) {
        val state = when (message.type) {
            SignalServiceCallMessage.Type.OFFER -> CallState.CALL_INCOMING
            SignalServiceCallMessage.Type.ANSWER -> CallState.CALL_CONNECTED
            SignalServiceCallMessage.Type.BUSY -> CallState.CALL_BUSY
            SignalServiceCallMessage.Type.HANGUP -> CallState.CALL_DISCONNECTED
            SignalServiceCallMessage.Type.ICE_UPDATE -> return
        }
        callStateManager.update(WebRtcCallState(state, event.userId, false, true))
    }
}
