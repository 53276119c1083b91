/*
 * Parses the text into an envelope using the stored signaling key. It then builds a SessionCipher
 * for the envelope's source and device over the shared store, decrypts with the message class that
 * the envelope type selects, deserializes the plaintext, and stamps the sender onto the content.
 */
package org.whispersystems.service

import android.content.Context
import org.whispersystems.database.storage.SignalProtocolStoreImpl
import org.whispersystems.libsignal.InvalidMessageException
import org.whispersystems.libsignal.SessionCipher
import org.whispersystems.libsignal.SignalProtocolAddress
import org.whispersystems.libsignal.protocol.CiphertextMessage
import org.whispersystems.libsignal.protocol.PreKeySignalMessage
import org.whispersystems.libsignal.protocol.SignalMessage
import org.whispersystems.signalservice.api.messages.SignalServiceContent
import org.whispersystems.signalservice.api.messages.SignalServiceEnvelope
import org.whispersystems.util.crypto.TextSecurePreferences

class DecryptingMessageServiceImpl(
    private val store: SignalProtocolStoreImpl,
    private val context: Context
) : DecryptingMessageService {

    override fun decrypt(encryptedText: String, isSignalingKeyEncrypted: Boolean): SignalServiceContent {
        val envelope = SignalServiceEnvelope(
            encryptedText,
            TextSecurePreferences.getSignalingKey(context),
            isSignalingKeyEncrypted
        )
        // The cipher reads and updates sessions and identities in store as it decrypts.
        val cipher = SessionCipher(store, SignalProtocolAddress(envelope.source, envelope.sourceDevice))
        val plaintext = when (envelope.type) {
            // A pre key message can set up a session that the store did not hold before.
            CiphertextMessage.PREKEY_TYPE -> cipher.decrypt(PreKeySignalMessage(envelope.content))
            CiphertextMessage.WHISPER_TYPE -> cipher.decrypt(SignalMessage(envelope.content))
            else -> throw InvalidMessageException("Unknown envelope type: ${envelope.type}")
        }
        // The sender is taken from the envelope, not from the plaintext.
        return SignalServiceContent.deserialize(plaintext).also {
            it.sender = envelope.source
            it.senderDevice = envelope.sourceDevice
        }
    }
}
