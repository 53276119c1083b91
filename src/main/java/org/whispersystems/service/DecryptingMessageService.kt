package org.whispersystems.service

import org.whispersystems.signalservice.api.messages.SignalServiceContent

/**
 * Opens an envelope sent by another device and decrypts its content with the session of its source.
 * Failures surface as the libsignal exceptions (no session, duplicate, invalid message or key) or as
 * InvalidProtocolBufferException for text that is no envelope.
 */
interface DecryptingMessageService {
    fun decrypt(encryptedText: String, isSignalingKeyEncrypted: Boolean): SignalServiceContent
}
