/*
 * Declares the contract for sending secure text and media messages and for looking up,
 * acknowledging, counting and deleting stored chat messages. Most lookups are keyed by the current
 * user and a conversation partner. Callers may omit the message id and the push flag.
 */
package app.chat.message

import app.analytics2.MessageIdGenerator
import com.gardavio.artos.dradanix.model.dto.message.MediaMessageMetadata
import com.gardavio.artos.milchat.data.db.entity.chat.message.ChatMessage
import com.gardavio.artos.milchat.data.db.entity.chat.message.status.NotDeliveredMessageStatus
import com.gardavio.artos.milchat.model.chat.message.CoveredMessage

interface MessageSendService  {
    fun getUndeliveredStatuses(currentUserId: String): List<NotDeliveredMessageStatus>

    fun findMessage(otherUserId: String?, messageId: String?, currentUserId: String): ChatMessage?

    fun sendSecureMediaMessage(
        userId: String,
        mediaId: String,
        isGroup: Boolean,
        metadata: MediaMessageMetadata,
        sendPush: Boolean = true,
        messageId: String = MessageIdGenerator.generate()
    )

    /**
     * When the caller omits messageId, MessageIdGenerator.generate() supplies a new id on each
     * call. Note that sendPush and messageId come in the opposite order from
     * sendSecureMediaMessage, so positional arguments do not carry over between the two.
     */
    fun sendSecureMessage(
        userId: String,
        messageType: Int,
        message: CoveredMessage,
        messageId: String = MessageIdGenerator.generate(),
        sendPush: Boolean = true
    )

    fun markDelivered(otherUserId: String?, messageId: String?)

    fun countMessages(otherUserId: String?, currentUserId: String): Int

    fun deleteMessage(userId: String?, messageId: String?)
}
