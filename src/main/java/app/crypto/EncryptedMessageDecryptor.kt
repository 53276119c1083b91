/*
 * Decrypts incoming Signal-protocol messages given in text form and extracts either the message
 * body or a geolocation payload. Both extractors go through decrypt. It calls the decrypting
 * service once and calls it again with the flag set if the payload fails to parse. Each listed
 * library failure is logged and then turned into EncryptedMessageException. An AssertionError also
 * deletes the session with the sender.
 */
package app.crypto

import android.content.Context
import app.analytics2.Logger as AppLogger
import com.google.protobuf.InvalidProtocolBufferException
import com.gardavio.artos.milchat.model.EncryptedMessageException
import javax.inject.Inject
import javax.inject.Singleton
import org.whispersystems.database.storage.SignalProtocolStoreImpl
import org.whispersystems.libsignal.InvalidKeyException
import org.whispersystems.libsignal.InvalidMessageException
import org.whispersystems.libsignal.InvalidVersionException
import org.whispersystems.libsignal.LegacyMessageException
import org.whispersystems.libsignal.SignalProtocolAddress
import org.whispersystems.libsignal.UntrustedIdentityException
import org.whispersystems.service.DecryptingMessageService
import org.whispersystems.signalservice.api.messages.SignalServiceContent
import org.whispersystems.signalservice.api.messages.SignalServiceEnvelope
import org.whispersystems.signalservice.api.messages.SignalServiceGeoMessage
import org.whispersystems.util.crypto.TextSecurePreferences

@Singleton
class EncryptedMessageDecryptor @Inject constructor(private val context: Context,
                                                    private val signalStore: SignalProtocolStoreImpl,
                                                    private val decryptingService: DecryptingMessageService
) {

    companion object {
        private val tag = EncryptedMessageDecryptor::class.java.simpleName
    }

    /**
     * Parses the envelope with the stored signaling key to learn the sender and device, then
     * deletes that session from the store; a version error is only logged.
     */
    private fun deleteSessionFor(encryptedText: String) {
        try {
            val signalingKey = TextSecurePreferences.getSignalingKey(this.context)
            val envelope = SignalServiceEnvelope(encryptedText, signalingKey, true)
            this.signalStore.deleteSession(SignalProtocolAddress(envelope.source, envelope.sourceDevice))
        } catch (e: InvalidVersionException) {
            AppLogger.error("DECRYPTION_ERROR", e)
        }
    }

    /**
     * Throws EncryptedMessageException when the content has no geolocation message, and also for
     * every failure that decrypt converts.
     */
    fun decryptGeoMessage(encryptedText: String): SignalServiceGeoMessage {
        val content = this.decrypt(encryptedText)
        AppLogger.info(tag, "success decrypt geo message")
        return if (content.geolocationMessage.isPresent) {
            content.geolocationMessage.get()
        } else {
            throw EncryptedMessageException()
        }
    }

    fun decryptText(encryptedText: String): String {
        val content = this.decrypt(encryptedText)
        AppLogger.info(tag, "success decrypt message")
        // Both the data message and its body must be present, so a data message without body text
        // counts as a failure.
        return if (content.dataMessage.isPresent && content.dataMessage.get().body.isPresent) {
            content.dataMessage.get().body.get()
        } else {
            throw EncryptedMessageException()
        }
    }

    fun decrypt(encryptedText: String): SignalServiceContent {
        AppLogger.info(tag, "start decrypt message")
        try {
            // The outer try also covers the retry, so an exception from the second decrypt goes to
            // the same catch blocks.
            return try {
                this.decryptingService.decrypt(encryptedText, false)
            } catch (e: InvalidProtocolBufferException) {
                AppLogger.error(tag, "Cannot process message without signaling key: ", e)
                this.decryptingService.decrypt(encryptedText, true)
            }
        } catch (e: AssertionError) {
            // After the session is deleted, control still falls through to the throw below.
            this.deleteSessionFor(encryptedText)
        } catch (e: InvalidMessageException) {
            AppLogger.error("DECRYPTION_ERROR", e)
        } catch (e: LegacyMessageException) {
            AppLogger.error("DECRYPTION_ERROR", e)
        } catch (e: UntrustedIdentityException) {
            AppLogger.error("DECRYPTION_ERROR", e)
        } catch (e: InvalidKeyException) {
            AppLogger.error("DECRYPTION_ERROR", e)
        } catch (e: InvalidVersionException) {
            AppLogger.error("DECRYPTION_ERROR", e)
        } catch (e: IllegalStateException) {
            AppLogger.error("DECRYPTION_ERROR", e)
        }

        // Reached only after one of the caught exceptions; exceptions not listed here propagate
        // unchanged.
        throw EncryptedMessageException()
    }
}
