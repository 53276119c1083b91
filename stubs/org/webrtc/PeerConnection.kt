// Stand-in for WebRTC's peer connection (org.webrtc, not served): the media engine can't be had here. It carries no
// media; it makes and takes session descriptions and ICE candidates as the call signalling needs them: a description
// it makes names its own host candidate, which it hands the observer once the description is set as the local one,
// and it reports the connection up once it has both descriptions and a candidate of the other side.
package org.webrtc

import java.util.UUID

class PeerConnection internal constructor(private val observer: Observer) {

    enum class IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    interface Observer {
        fun onIceCandidate(candidate: IceCandidate)
        fun onIceConnectionChange(newState: IceConnectionState)
    }

    class IceServer private constructor(val urls: List<String>) {
        class Builder internal constructor(private val urls: List<String>) {
            fun createIceServer() = IceServer(urls)
        }

        companion object {
            @JvmStatic
            fun builder(url: String) = Builder(listOf(url))
        }
    }

    class RTCConfiguration(val iceServers: List<IceServer>)

    private val ufrag = UUID.randomUUID().toString().take(8)
    private var local: SessionDescription? = null
    private var remote: SessionDescription? = null
    private val remoteCandidates = mutableListOf<IceCandidate>()
    private var state = IceConnectionState.NEW
    private var closed = false

    /**
     * Answers the observer before returning and ignores the constraints, whereas WebRTC answers
     * later, on its signaling thread.
     */
    fun createOffer(observer: SdpObserver, constraints: MediaConstraints) {
        observer.onCreateSuccess(SessionDescription(SessionDescription.Type.OFFER, describe()))
    }

    fun createAnswer(observer: SdpObserver, constraints: MediaConstraints) {
        if (remote?.type != SessionDescription.Type.OFFER) observer.onCreateFailure("no remote offer to answer")
        else observer.onCreateSuccess(SessionDescription(SessionDescription.Type.ANSWER, describe()))
    }

    fun setLocalDescription(observer: SdpObserver, description: SessionDescription) {
        if (closed) return observer.onSetFailure("closed")
        local = description
        observer.onSetSuccess()
        // Hands over one fixed loopback host candidate before setLocalDescription returns, whereas
        // WebRTC gathers candidates in the background and reports each one later.
        this.observer.onIceCandidate(IceCandidate("0", 0, "candidate:1 1 udp 2122260223 127.0.0.1 9 typ host ufrag $ufrag"))
        checkConnected()
    }

    fun setRemoteDescription(observer: SdpObserver, description: SessionDescription) {
        if (closed) return observer.onSetFailure("closed")
        if (!description.description.contains("a=ice-ufrag:")) return observer.onSetFailure("not a session description")
        remote = description
        observer.onSetSuccess()
        checkConnected()
    }

    fun addIceCandidate(candidate: IceCandidate): Boolean {
        if (closed) return false
        remoteCandidates.add(candidate)
        checkConnected()
        return true
    }

    fun iceConnectionState() = state

    fun close() {
        if (closed) return
        closed = true
        change(IceConnectionState.CLOSED)
    }

    fun dispose() = close()

    private fun describe() = "v=0\r\no=- ${System.nanoTime()} 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\na=ice-ufrag:$ufrag\r\n"

    private fun checkConnected() {
        if (state == IceConnectionState.NEW && local != null && remote != null && remoteCandidates.isNotEmpty()) change(IceConnectionState.CONNECTED)
    }

    private fun change(newState: IceConnectionState) {
        state = newState
        observer.onIceConnectionChange(newState)
    }
}

class SessionDescription(@JvmField val type: Type, @JvmField val description: String) {
    enum class Type { OFFER, PRANSWER, ANSWER }
}

class IceCandidate(@JvmField val sdpMid: String, @JvmField val sdpMLineIndex: Int, @JvmField val sdp: String)

class MediaConstraints

interface SdpObserver {
    fun onCreateSuccess(description: SessionDescription)
    fun onSetSuccess()
    fun onCreateFailure(error: String)
    fun onSetFailure(error: String)
}

/** Makes the peer connections; [Options] as the app sets them. */
class PeerConnectionFactory private constructor(val options: Options?) {

    open class Options {
        @JvmField
        var networkIgnoreMask: Int = 0
    }

    class Builder internal constructor() {
        private var options: Options? = null

        fun setOptions(options: Options) = apply { this.options = options }

        fun createPeerConnectionFactory() = PeerConnectionFactory(options)
    }

    /**
     * The configuration and its ICE servers are ignored here, and a connection is always returned,
     * whereas WebRTC gathers candidates through those servers and can return null.
     */
    fun createPeerConnection(configuration: PeerConnection.RTCConfiguration, observer: PeerConnection.Observer): PeerConnection? =
        PeerConnection(observer)

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
