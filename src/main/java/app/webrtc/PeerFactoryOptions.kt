package app.webrtc

import org.webrtc.PeerConnectionFactory

/**
 * PeerConnectionFactory options with a fixed network ignore mask.
 */
class PeerFactoryOptions : PeerConnectionFactory.Options() {
    init {
        // Network adapter types whose bits are set in this mask are ignored by the factory.
        networkIgnoreMask = 16
    }
}
