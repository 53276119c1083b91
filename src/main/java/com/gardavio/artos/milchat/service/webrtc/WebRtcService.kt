/*
 * Keeps one call's state in a few fields guarded by the object's monitor; a non-null recipient
 * marks a call in progress. An outgoing call starts with startCall, and handleCallMessage then
 * takes the ANSWER and ICE_UPDATE replies. An incoming OFFER is stored until answer builds the
 * peer. Every way a call ends goes through end, which tears down the peer and publishes the final
 * state. That covers a local hang-up, a remote HANGUP or BUSY, ICE failure and SDP failure.
 */
package com.gardavio.artos.milchat.service.webrtc

import android.content.Context
import android.content.Intent
import app.chat.resend.ChatMessageService
import app.di.providers2.ApiRegistry
import app.di.providers2.ConnectionLifecycle
import app.state.WebRtcCallState
import app.state.WebRtcCallState.CallState
import app.state.WebRtcCallStateManager
import app.webrtc.PeerFactoryOptions
import com.gardavio.artos.dradanix.model.dto.message.MessageEvent
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.flow.activity.webrtc.WebRtcCallActivity
import com.google.gson.Gson
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.random.Random
import org.webrtc.IceCandidate
import org.webrtc.MediaConstraints
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription
import org.whispersystems.signalservice.api.messages.calls.SignalServiceCallMessage
import org.whispersystems.signalservice.api.messages.calls.SignalServiceCallMessage.Type

/**
 * The app's call engine (one call at a time): drives WebRTC's peer connection and sends its offer,
 * answer, ICE candidates and hang-up to the other account through the chat signalling
 * (ChatMessageService.sendCallMessage); ChatMessageService hands it what the other side sent. The
 * call's state is published through WebRtcCallStateManager; an incoming offer opens the call screen.
 */
@Singleton
class WebRtcService @Inject constructor(
    private val context: Context,
    private val chatMessageService: ChatMessageService,
    private val userRepository: CurrentUserHolder,
    private val apiRegistry: ApiRegistry,
    private val disposableContainer: ConnectionLifecycle,
    private val callStateManager: WebRtcCallStateManager,
) {

    private val factory = PeerConnectionFactory.builder().setOptions(PeerFactoryOptions()).createPeerConnectionFactory()
    private var peer: PeerConnection? = null
    private var recipient: String? = null
    /**
     * Zero until the first call. Outgoing ids are drawn from 1 up to Long.MAX_VALUE (exclusive),
     * so they are never 0. An incoming call adopts the caller's id.
     */
    private var callId = 0L
    private var incomingOffer: SessionDescription? = null
    private var connected = false

    /** Candidates that came before this side's peer connection, by call id. */
    private val pendingCandidates = mutableListOf<Pair<Long, IceCandidate>>()

    val isInCall: Boolean @Synchronized get() = recipient != null

    @Synchronized
    fun startCall(opponentId: String) {
        // Starting a call while one is active is ignored, not queued.
        if (recipient != null) return
        recipient = opponentId
        callId = Random.nextLong(1, Long.MAX_VALUE)
        publish(CallState.CALL_OUTGOING)
        val connection = createPeer()
        // WebRTC builds the offer asynchronously, so it is sent from onCreateSuccess, after
        // startCall has returned.
        connection.createOffer(object : SdpCallback() {
            override fun onCreateSuccess(description: SessionDescription) {
                send(Type.OFFER, description.description)
                connection.setLocalDescription(SdpCallback(), description)
            }
        }, MediaConstraints())
    }

    @Synchronized
    fun answer() {
        // Works only after an OFFER has stored incomingOffer. Clearing it makes a second answer
        // call do nothing.
        val offer = incomingOffer ?: return
        incomingOffer = null
        val connection = createPeer()
        connection.setRemoteDescription(SdpCallback(), offer)
        // Candidates that arrived before the peer existed are replayed once the remote offer is
        // set. Those under other call ids are discarded by the clear.
        pendingCandidates.filter { it.first == callId }.forEach { connection.addIceCandidate(it.second) }
        pendingCandidates.clear()
        connection.createAnswer(object : SdpCallback() {
            override fun onCreateSuccess(description: SessionDescription) {
                send(Type.ANSWER, description.description)
                connection.setLocalDescription(SdpCallback(), description)
            }
        }, MediaConstraints())
    }

    @Synchronized
    fun hangUp() {
        // HANGUP must be sent before end, because end clears recipient, and send would then have
        // no one to address.
        if (recipient == null) return
        send(Type.HANGUP, null)
        end(CallState.CALL_DISCONNECTED)
    }

    @Synchronized
    fun handleCallMessage(message: SignalServiceCallMessage, event: MessageEvent) {
        val sender = event.userId
        // Example: with recipient "A" and callId 7, an ANSWER from A carrying id 8 is not current
        // and is ignored.
        val current = recipient == sender && message.callId == callId
        when (message.type) {
            // During a call, an offer from someone else, or with another id, is refused with BUSY
            // under that offer's own id. A repeat of the current offer is ignored.
            Type.OFFER -> if (recipient != null) {
                if (!current) chatMessageService.sendCallMessage(sender, SignalServiceCallMessage(message.callId, Type.BUSY))
            } else {
                recipient = sender
                callId = message.callId
                incomingOffer = SessionDescription(SessionDescription.Type.OFFER, message.description.orEmpty())
                publish(CallState.CALL_INCOMING)
                // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a non-activity
                // context.
                context.startActivity(WebRtcCallActivity.createIncomingIntent(context, sender).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
            Type.ANSWER -> if (current) {
                peer?.setRemoteDescription(SdpCallback(), SessionDescription(SessionDescription.Type.ANSWER, message.description.orEmpty()))
            }
            Type.ICE_UPDATE -> {
                // Candidates travel as Gson JSON of IceCandidate, the same form onIceCandidate
                // sends. A null description gives null, and the message is dropped.
                val candidate = Gson().fromJson(message.description, IceCandidate::class.java) ?: return
                val connection = peer
                // Candidates that are not current, or that arrive before any peer exists (an
                // incoming call not yet answered), are buffered with their call id.
                if (current && connection != null) connection.addIceCandidate(candidate)
                else pendingCandidates.add(message.callId to candidate)
            }
            Type.HANGUP -> if (current) end(CallState.CALL_DISCONNECTED)
            Type.BUSY -> if (current) end(CallState.CALL_BUSY)
        }
    }

    private fun createPeer(): PeerConnection {
        val connection = factory.createPeerConnection(PeerConnection.RTCConfiguration(emptyList()), object : PeerConnection.Observer {
            override fun onIceCandidate(candidate: IceCandidate) = send(Type.ICE_UPDATE, Gson().toJson(candidate))

            override fun onIceConnectionChange(newState: PeerConnection.IceConnectionState) {
                if (newState == PeerConnection.IceConnectionState.CONNECTED) {
                    connected = true
                    publish(CallState.CALL_CONNECTED)
                } else if (newState == PeerConnection.IceConnectionState.FAILED && recipient != null) {
                    end(CallState.NETWORK_FAILURE)
                }
            }
        })!!
        peer = connection
        return connection
    }

    private fun send(type: Type, description: String?) {
        // With no recipient nothing is sent, so callbacks arriving after end stay silent.
        val to = recipient ?: return
        chatMessageService.sendCallMessage(to, SignalServiceCallMessage(callId, type, description))
    }

    private fun end(state: CallState) {
        // A second end finds recipient null and returns, so only the first reason is published.
        val last = recipient ?: return
        peer?.close()
        peer = null
        incomingOffer = null
        connected = false
        pendingCandidates.clear()
        // Publishes the former recipient, read before it is cleared on the next line.
        callStateManager.update(WebRtcCallState(state, last, false, true))
        recipient = null
    }

    private fun publish(state: CallState) {
        callStateManager.update(WebRtcCallState(state, recipient.orEmpty(), false, true))
    }

    /** An observer of the descriptions made and set; a failure ends the call. */
    private open inner class SdpCallback : SdpObserver {
        /**
         * Subclasses override only onCreateSuccess. Plain SdpCallback() instances serve the set
         * calls, where only failures matter.
         */
        override fun onCreateSuccess(description: SessionDescription) {}
        override fun onSetSuccess() {}
        override fun onCreateFailure(error: String) = end(CallState.NETWORK_FAILURE)
        override fun onSetFailure(error: String) = end(CallState.NETWORK_FAILURE)
    }
}
