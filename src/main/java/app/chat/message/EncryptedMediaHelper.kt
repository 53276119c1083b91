/*
 * Prepares a local file for sending as an encrypted attachment, and removes media messages
 * locally. encryptMedia reads the whole file and encrypts it under a fresh random 32-byte key,
 * then compresses the ciphertext. It encrypts optional metadata under the same key and packs
 * everything with a ChatMessage pointing at the file path. deleteMediaMessage and toMessageType
 * work from the MessageType ordinals that encryptMedia stores in ChatMessage.type.
 */
package app.chat.message

import android.content.Context
import app.analytics2.CryptoUtil
import app.cache2.PayloadCompressor
import app.di.factory2.TypingRepository
import com.google.gson.Gson
import com.gardavio.artos.dradanix.model.dto.message.MediaMessageMetadata
import com.gardavio.artos.dradanix.model.media.AttachmentType
import com.gardavio.artos.milchat.data.db.entity.chat.message.ChatMessage
import com.gardavio.artos.milchat.model.chat.attachment.MessageWithAttachment
import com.gardavio.artos.milchat.model.chat.message.MessageType
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.nio.charset.Charset
import java.security.SecureRandom
import org.joda.time.DateTime
import org.whispersystems.service.util.Base64
import org.whispersystems.util.crypto.TextSecurePreferences

object EncryptedMediaHelper {

    /**
     * key decrypts both data and metadata, and messageId equals chatMessage.uid. Because the class
     * holds ByteArrays, equals, hashCode and toString are written by hand so arrays are compared
     * and printed by content rather than by reference.
     */
    class EncryptedMediaData(
        val chatMessage: ChatMessage,
        val myId: String,
        val messageId: String,
        val key: ByteArray,
        val data: ByteArray,
        val type: AttachmentType,
        val timestamp: Long,
        val metadata: String?,
    ) {

        /**
         * contentHashCode keeps the hash consistent with the contentEquals checks in equals, and a
         * null metadata adds 0.
         */
        override fun hashCode(): Int {
            var result = chatMessage.hashCode()
            result = 31 * result + myId.hashCode()
            result = 31 * result + messageId.hashCode()
            result = 31 * result + key.contentHashCode()
            result = 31 * result + data.contentHashCode()
            result = 31 * result + type.hashCode()
            result = 31 * result + timestamp.hashCode()
            result = 31 * result + (metadata?.hashCode() ?: 0)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is EncryptedMediaData) return false

            if (chatMessage != other.chatMessage) return false
            if (myId != other.myId) return false
            if (messageId != other.messageId) return false
            if (!key.contentEquals(other.key)) return false
            if (!data.contentEquals(other.data)) return false
            if (type != other.type) return false
            if (timestamp != other.timestamp) return false
            if (metadata != other.metadata) return false

            return true
        }

        override fun toString(): String {
            return "EncryptedMediaData(chatMessage=$chatMessage, myId=$myId, messageId=$messageId, key=${key.contentToString()}, data=${data.contentToString()}, type=$type, timestamp=$timestamp, metadata=$metadata)"
        }
    }

    /**
     * The file's bytes are loaded into memory in full before encryption. userId becomes the
     * ChatMessage author, while myId is read separately from the local name preference.
     */
    fun encryptMedia(
        userId: String,
        compressedFilePath: String,
        isImage: Boolean,
        metadata: MediaMessageMetadata?,
        context: Context,
        messageId: String,
    ): EncryptedMediaData {
        val fileName = compressedFilePath
        val file = File(fileName)
        val bytes = ByteArray(file.length().toInt())

        try {
            val buf = BufferedInputStream(FileInputStream(file))
            buf.read(bytes, 0, bytes.size)
            buf.close()
        } catch (e: IOException) {
            // Every caller reports an IllegalArgumentException as a failed send.
            throw IllegalArgumentException("Cannot read $fileName", e)
        }

        // Each attachment gets a new key from a SHA1PRNG SecureRandom, returned in the result for
        // the caller to pass on.
        val mAttachmentKey = ByteArray(32)
        SecureRandom.getInstance("SHA1PRNG").nextBytes(mAttachmentKey)

        // Encryption comes before compression. A null ciphertext fails with IllegalStateException
        // from checkNotNull, not the IllegalArgumentException used for read errors.
        val ciphertext = CryptoUtil.encrypt(mAttachmentKey, bytes)
        checkNotNull(ciphertext) { "Data wasn't encrypted" }
        val mMessageData = PayloadCompressor.compress(ciphertext)

        // Metadata is serialized to JSON, encrypted with the attachment key and Base64-encoded
        // into a string; without metadata the field stays null.
        val mSerializedMetadata = metadata?.let {
            val json = Gson().toJson(metadata)
            val jsonBytes = json.toByteArray(Charset.forName("UTF-8"))
            val encryptedAndEncoded = Base64.encodeBytesToBytes(CryptoUtil.encrypt(mAttachmentKey, jsonBytes))
            String(encryptedAndEncoded, Charsets.UTF_8)
        }

        val timestamp = DateTime.now().millis
        // A missing local name becomes an empty string.
        val myId = TextSecurePreferences.getLocalName(context).orEmpty()

        // type feeds ChatMessage.type as an ordinal, while the result carries the matching
        // AttachmentType.
        val type = if (isImage) MessageType.IMAGE else MessageType.FILE

        val chatMessage =
            ChatMessage(
                userId = userId,
                content = fileName,
                type = type.ordinal
            )

        chatMessage.uid = messageId

        return EncryptedMediaData(
            chatMessage,
            myId,
            messageId,
            mAttachmentKey,
            mMessageData,
            if (isImage) AttachmentType.IMAGE else AttachmentType.FILE,
            timestamp,
            mSerializedMetadata,
        )
    }

    /**
     * For images, the file on disk is deleted first. Then, for every message, chatService drops it
     * by uid and messagesService drops its records for the given chat kind. Non-image messages
     * keep any file and only lose their records.
     */
    fun deleteMediaMessage(
        msg: ChatMessage,
        isGroupChat: Boolean,
        chatId: Int,
        chatService: TypingRepository,
        messagesService: ChatMessageManager2,
    ) {
        if (msg.type == MessageType.IMAGE.ordinal) {
            // Image content is expected as MessageWithAttachment JSON; if parsing throws, the
            // whole content is taken as the file path.
            val attachment =
                try {
                    Gson().fromJson(msg.content, MessageWithAttachment::class.java)
                } catch (e: Exception) {
                    MessageWithAttachment("", msg.content)
                }

            // The delete result is ignored, so a missing file does not stop the record removal
            // below.
            File(attachment.attachment).delete()
        }

        chatService.deleteMessage(msg.uid)
        messagesService.deleteMessageRecords(msg.uid, isGroupChat)
    }

    /**
     * Any kind other than IMAGE or FILE maps to the TEXT ordinal.
     */
    fun toMessageType(attachmentType: AttachmentType): Int {
        return when (attachmentType) {
            AttachmentType.IMAGE -> MessageType.IMAGE.ordinal
            AttachmentType.FILE -> MessageType.FILE.ordinal
            else -> {
                MessageType.TEXT.ordinal
            }
        }
    }
}
