/*
 * An immutable snapshot of a call: its phase, the recipient, whether Bluetooth is available and
 * whether the microphone is on.
 */
package app.state

data class WebRtcCallState(
    val state: CallState,
    val recipient: String,
    val isBluetoothAvailable: Boolean,
    val isMicrophoneEnabled: Boolean
) {

    enum class CallState {
        CALL_INCOMING, CALL_OUTGOING, CALL_CONNECTED, CALL_RINGING, CALL_BUSY, CALL_DISCONNECTED, NETWORK_FAILURE, RECIPIENT_UNAVAILABLE
    }

}
