/*
 * Retries sending messages that the local store still lists as undelivered. resend walks the
 * undelivered statuses and hands each one to resendMessage. resendMessage loads the stored message
 * and sends it through the text or media send call that fits its content. A message that no longer
 * exists, or whose attachment file is gone, is deleted or marked delivered instead of sent. The
 * isResending flag is the only state the methods share, and it keeps a second pass from starting
 * while one is running.
 */
package app.chat.message

import android.content.Context
import app.cache2.AttachmentFiles
import app.config.DradaNixTokenHolder
import app.extensions.isNetworkAvailable
import com.gardavio.artos.dradanix.model.dto.message.MediaMessageMetadata
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.model.ConnectListener
import com.gardavio.artos.milchat.model.chat.message.CoveredMessage
import com.gardavio.artos.milchat.model.chat.message.MessageType
import java.io.File

abstract class AbstractMessageResender(
    private val context: Context,
    private val userRepository: CurrentUserHolder
) : MessageSendService {

    /**
     * Set only while resendPendingMessages runs. sendMessage checks it, so a missing message found
     * during a pass does not start a nested pass from inside the first one.
     */
    private var isResending = false

    /**
     * Handles a message that cannot be resent. A private one is deleted, any other is marked
     * delivered. A full resend pass starts only when the network is up, the access token is
     * non-empty and no pass is already running.
     */
    private fun sendMessage(
        myId: String,
        messageId: String,
        isPrivateUsing: Boolean
    ) {
        if (isPrivateUsing) {
            deleteMessage(myId, messageId)
        } else {
            markDelivered(myId, messageId)
        }

        if (context.isNetworkAvailable()) {
            val token = DradaNixTokenHolder.getToken()?.accessToken

            if (!token.isNullOrEmpty() && !isResending) {
                resend()
            }
        }
    }

    private fun resendPendingMessages(listener: ConnectListener?) {

        val myId = userRepository.currentUserId

        isResending = true
        try {
            // A status with groupId -1 is a dialog addressed by userId, and one whose userId is
            // empty is skipped. Any other groupId is passed as the receiver in decimal text, so 42
            // becomes "42". Every retry passes isPrivateUsing as false, so a message that cannot
            // be resent here is marked delivered, not deleted.
            getUndeliveredStatuses(myId).forEach { status ->
                if (status.groupId == -1L) {
                    if (status.userId.isNotEmpty()) {
                        resendMessage(myId, status.userId, status.messageId, false)
                    }
                } else {
                    resendMessage(myId, "${status.groupId}", status.messageId, false)
                }
            }
        } finally {
            // The flag is cleared even when a retry throws, so later passes are not blocked. In
            // that case the exception propagates and the listener below is never told of success.
            isResending = false
        }

        listener?.onSuccess()
    }

    fun resend(listener: ConnectListener? = null) {
        resendPendingMessages(listener)
    }

    fun resendMessage(
        myId: String,
        receiverId: String,
        messageId: String,
        isPrivateUsing: Boolean
    ) {
        // Taken once, before the lookup, and passed unchanged to every non-media send.
        val type = countMessages(myId, receiverId)
        val messageEntity = findMessage(myId, receiverId, messageId)

        if (messageEntity == null) {
            sendMessage(myId, messageId, isPrivateUsing)
        } else {
            val chatMessage = messageEntity.getCoveredMessage()

            // Variants not listed here, and a null covered message, fall to the empty else branch.
            // They are neither sent, deleted nor marked delivered.
            when (chatMessage) {
                is CoveredMessage.Text -> sendSecureMessage(receiverId, type, chatMessage, messageId, false)
                is CoveredMessage.FileAttachment -> {
                    val path = chatMessage.attachment
                    val file = File(path)
                    if (file.exists()) {
                        val fileInfo = MediaMessageMetadata(chatMessage.comment, file.name)
                        // A file counts as an image by its stored type or, failing that, by the
                        // check on its path.
                        val isImage = chatMessage.type == MessageType.IMAGE || AttachmentFiles.isValidImage(path)
                        sendSecureMediaMessage(
                            receiverId,
                            path,
                            isImage,
                            fileInfo,
                            false,
                            messageId
                        )
                    } else {
                        // An attachment file missing on disk is handled the same way as a missing
                        // message.
                        sendMessage(myId, messageId, isPrivateUsing)
                    }
                }
                is CoveredMessage.Contact -> sendSecureMessage(receiverId, type, chatMessage, messageId, false)
                is CoveredMessage.Reply -> sendSecureMessage(receiverId, type, chatMessage, messageId, false)
                is CoveredMessage.GeoPoint -> sendSecureMessage(receiverId, type, chatMessage, messageId, false)
                is CoveredMessage.CydaZoObject -> sendSecureMessage(receiverId, type, chatMessage, messageId, false)
                is CoveredMessage.CydaZoObjectList -> sendSecureMessage(receiverId, type, chatMessage, messageId, false)
                else -> {}
            }
        }
    }
}
