/*
 * Carries the payload that is encrypted for each device: a timestamp and any mix of optional
 * parts. A shared Gson writes it as UTF-8 JSON and reads it back the same way. Senders fill the
 * parts through constructor arguments, and receivers read each part through its Optional getter.
 */
package org.whispersystems.signalservice.api.messages

import com.google.gson.Gson
import org.whispersystems.libsignal.util.guava.Optional
import org.whispersystems.signalservice.api.messages.calls.SignalServiceCallMessage
import org.whispersystems.signalservice.api.messages.coordinator.SignalServiceCoordinatorMessage
import org.whispersystems.signalservice.api.messages.covered.SignalServiceCoveredMessage

/**
 * The plaintext of one encrypted message, with the address it came from. It travels as JSON inside
 * the Signal ciphertext.
 */
class SignalServiceContent(
    val timestamp: Long,
    private val data: SignalServiceDataMessage? = null,
    private val covered: SignalServiceCoveredMessage? = null,
    private val call: SignalServiceCallMessage? = null,
    private val pinned: SignalPinnedMessage? = null,
    private val coordinator: SignalServiceCoordinatorMessage? = null,
    private val geolocation: SignalServiceGeoMessage? = null
) {
    /**
     * Kept out of the JSON in both directions, so a deserialized content takes no sender from the
     * text itself.
     */
    @Transient
    var sender: String = ""

    @Transient
    var senderDevice: Int = 0

    val dataMessage: Optional<SignalServiceDataMessage> get() = Optional.fromNullable(data)
    val coveredMessage: Optional<SignalServiceCoveredMessage> get() = Optional.fromNullable(covered)
    val callMessage: Optional<SignalServiceCallMessage> get() = Optional.fromNullable(call)
    val pinnedMessage: Optional<SignalPinnedMessage> get() = Optional.fromNullable(pinned)
    val coordinatorMessage: Optional<SignalServiceCoordinatorMessage> get() = Optional.fromNullable(coordinator)
    val geolocationMessage: Optional<SignalServiceGeoMessage> get() = Optional.fromNullable(geolocation)

    /**
     * Gson writes the private fields under their own names and, by default, leaves out the null
     * ones. The Optional getters have no backing fields, so they are not written.
     */
    fun serialize(): ByteArray = GSON.toJson(this).toByteArray(Charsets.UTF_8)

    companion object {
        private val GSON = Gson()

        // Gson returns null for empty text, and that case is turned into an IllegalStateException
        // here.
        @JvmStatic
        fun deserialize(plaintext: ByteArray): SignalServiceContent =
            GSON.fromJson(String(plaintext, Charsets.UTF_8), SignalServiceContent::class.java)
                ?: throw IllegalStateException("Empty content")
    }
}
