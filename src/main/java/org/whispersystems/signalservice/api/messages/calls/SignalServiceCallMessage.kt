package org.whispersystems.signalservice.api.messages.calls

/**
 * Call signalling between two devices: an offer or answer with its session description, an ICE
 * candidate, a hang-up or a busy answer, all for one call id.
 */
data class SignalServiceCallMessage(
    val callId: Long,
    val type: Type,
    val description: String? = null
) {
    enum class Type { OFFER, ANSWER, ICE_UPDATE, HANGUP, BUSY }
}
