/*
 * Applies local changes to stored chat messages of the current user. These changes are writing
 * downloaded attachment paths back into message content, saving and deleting messages together
 * with their secure records, bookkeeping for temporary messages, and applying read and delivered
 * status events. The owner id comes from CurrentUserHolder at the moment of each call. The storage
 * work itself is passed to ChatRepository, MessageRepository and UserMessageRepository. Attachment
 * updates share one pattern: load the message, take its covered content, change a field, then
 * write the serialized jsonContent back with a type code.
 */
package app.chat.message

import app.chat.messages.ChatRepository
import app.chat.messages.MessageRepository
import app.analytics2.Logger
import com.gardavio.artos.dradanix.model.dto.group.event.GroupMessageStatusEvent
import com.gardavio.artos.dradanix.model.dto.message.MessageStatusEvent
import com.gardavio.artos.milchat.data.db.entity.chat.attachment.AttachmentLayerInfo
import com.gardavio.artos.milchat.data.db.entity.chat.attachment.AttachmentTrackInfo
import com.gardavio.artos.milchat.data.db.entity.chat.message.ChatMessage
import com.gardavio.artos.milchat.data.db.entity.chat.message.TemporaryMessage
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.data.repository.user.UserMessageRepository
import com.gardavio.artos.milchat.model.chat.ChatDestination
import com.gardavio.artos.milchat.model.chat.message.CoveredMessage
import com.gardavio.artos.milchat.model.chat.message.MessageType
import com.gardavio.artos.milchat.model.chat.message.MessageWithComment
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import java.io.File
import javax.inject.Inject

class ChatMessageManager2 @Inject constructor(
    private val userRepository: CurrentUserHolder,
    private val userConfigurationManager: ConfigurationFacade
) {

    /**
     * Read on every call, not cached, so later calls pick up a change of current user.
     */
    private fun getUserId() = userRepository.currentUserId

    fun addFileAttachment(
        groupId: Long, messageId: String, attachmentPath: String, type: Int
    ) {
        // If the group message or its file content is missing, nothing is written. Changing
        // attachment only takes effect through the jsonContent written back, which is stored with
        // the caller's type.
        findMessage(groupId, messageId)?.run {
            getFileCoveredMessage()?.run {
                attachment = attachmentPath
                ChatRepository.updateGroupMessage(
                    getUserId(), groupId, messageId, jsonContent, type
                )
            }
        }
    }

    /**
     * Fills one slot of a multi-file message. The parsed attachment infos and the attachments list
     * are matched by position. For example, with infos for ids a, b, c, the id "b" gives index 1,
     * so attachments[1] becomes the new path and the other entries stay as they were.
     */
    fun addMultipleFileAttachment(
        chatDestination: ChatDestination,
        messageId: String,
        attachmentPath: String,
        attachmentId: String
    ) {
        Logger.debug("addMultipleFileAttachment: messageId=$messageId, attachmentId=$attachmentId, attachmentPath=$attachmentPath")

        // The trailing elvis only fires when getMessage returns null. apply returns its receiver,
        // so the warnings in the inner branches do not trigger it as well.
        ChatRepository.getMessage(chatDestination, messageId)?.apply {
            val coveredMessage = getCoveredMessage()
            if (coveredMessage != null) {
                if (coveredMessage is CoveredMessage.MultipleFileAttachment) {
                    val attachmentInfos = coveredMessage.parseAttachmentInfos()
                    val index = attachmentInfos.indexOfFirst { it.attachmentId == attachmentId }
                    Logger.debug("addMultipleFileAttachment: found index=$index for attachmentId=$attachmentId, attachments.size=${coveredMessage.attachments.size}, attachmentInfos - $attachmentInfos")
                    // An id that is not found (index -1), or an index past the end of attachments,
                    // only logs a warning and writes nothing.
                    if (index >= 0 && index < coveredMessage.attachments.size) {
                        val updatedAttachments = coveredMessage.attachments.toMutableList()
                        updatedAttachments[index] = attachmentPath
                        // copy builds a new covered message so its jsonContent reflects the new
                        // list. The content is always stored with the MULTIPLE_IMAGES ordinal,
                        // whatever type it had before.
                        val updatedCoveredMessage = coveredMessage.copy(
                            attachments = updatedAttachments
                        )
                        ChatRepository.updateMessageContent(
                            chatDestination,
                            messageId,
                            updatedCoveredMessage.jsonContent,
                            MessageType.MULTIPLE_IMAGES.ordinal
                        )
                        // An empty entry marks a slot that is not yet downloaded. The result is
                        // only logged.
                        val allFilesDownloaded = updatedAttachments.all { it.isNotEmpty() }
                        Logger.debug("addMultipleFileAttachment: allFilesDownloaded=$allFilesDownloaded, updatedAttachments=$updatedAttachments")
                    } else {
                        Logger.warn("addMultipleFileAttachment: index out of bounds - index=$index, attachments.size=${coveredMessage.attachments.size}")
                    }
                } else {
                    Logger.warn("addMultipleFileAttachment: message is not MultipleFileAttachment, type=${coveredMessage.type}")
                }
            } else {
                Logger.warn("addMultipleFileAttachment: coveredMessage is null")
            }
        } ?: Logger.warn("addMultipleFileAttachment: chatMessage is null for messageId=$messageId")
    }

    private fun findMessage(groupId: Long, messageId: String): ChatMessage? {
        return ChatRepository.getGroupMessageForOwner(getUserId(), groupId, messageId)
    }

    private fun findMessageWithOpponent(
        opponentUserId: String, messageId: String
    ): ChatMessage? {
        return ChatRepository.getDialogMessage(getUserId(), opponentUserId, messageId)
    }

    /**
     * Dialog counterpart of addFileAttachment that also stores the given info string alongside the
     * path.
     */
    fun addOpponentFileAttachment(
        opponent: String, messageId: String, attachmentPath: String, type: Int, attachmentInfo: String
    ) {
        findMessageWithOpponent(opponent, messageId)?.run {
            getFileCoveredMessage()?.run {
                attachment = attachmentPath
                info = attachmentInfo
                ChatRepository.updateDialogMessage(
                    getUserId(), opponent, messageId, jsonContent, type
                )
            }
        }
    }

    /**
     * Stores the time under messageId as a temporary message entry. getMessageTime reads the
     * stored delete time back for the same id.
     */
    fun updateMessageTime(messageId: String, time: Long) = ChatRepository.saveTemporaryMessage(messageId, time)

    fun saveMessage(groupId: Long, chatMessage: ChatMessage) = ChatRepository.receiveGroupMessage(getUserId(), groupId, chatMessage)

    /**
     * A dialog whose opponent id equals the configured support id is stored through the
     * received-message path, not as an outgoing dialog message.
     */
    fun saveOutgoingMessage(opponent: String, chatMessage: ChatMessage) {
        // A dialog whose opponent id equals the configured support id is stored through the
        // received-message path, not as an outgoing dialog message.
        if (opponent == userConfigurationManager.supportId) {
            ChatRepository.receiveOpponentMessage(getUserId(), opponent, chatMessage)
        } else {
            ChatRepository.receiveDialogMessage(getUserId(), opponent, chatMessage)
        }
    }

    /**
     * Returns false and changes nothing when no message of this type and id exists. The attachment
     * file is removed only when no media entry still refers to the same path, so a file shared
     * with another entry stays on disk.
     */
    fun deleteMessage(type: Int, messageId: String): Boolean {
        var path = MessageRepository.getFileAttachment(type, messageId)

        if (!MessageRepository.hasMessage(type, messageId)) {
            return false
        }

        if (path != null) {
            if (MessageRepository.hasMediaWithPath(path)) {
                path = null
            }
            if (path != null) {
                File(path).delete()
            }
        }

        // isGroupChat may give null, and comparing with true treats null as a dialog, so the
        // dialog records are the ones removed.
        deleteMessageRecords(messageId, ChatRepository.isGroupChat(type) == true)

        return true
    }

    fun deleteMessageRecords(messageId: String, isGroup: Boolean) {
        // A group message has one secure record to remove, while a dialog message has both a
        // message record and a key record.
        if (isGroup) {
            UserMessageRepository.removeGroupSecureMessage(getUserId(), messageId)
        } else {
            UserMessageRepository.removeOpponentSecureMessage(getUserId(), messageId)
            UserMessageRepository.removeOpponentKeySecureMessage(getUserId(), messageId)
        }
    }

    fun deleteTemporaryMessage(messageId: String) {
        ChatRepository.deleteTemporaryMessage(messageId)
        // Temporary messages are always cleaned up as dialog messages, so group records are never
        // removed here.
        deleteMessageRecords(messageId, false)
    }

    fun getTemporaryMessages()
    : List<TemporaryMessage> = ChatRepository.getPendingTemporaryMessages()

    fun getMessageTime(messageId: String): Long {
        return ChatRepository.getTemporaryMessageDeleteTime(messageId)
    }

    fun getTemporaryMessage(messageId: String)
    : TemporaryMessage? = ChatRepository.getTemporaryMessage(messageId)

    /**
     * Returns false both when the message or its status is missing and when it is not decrypted;
     * callers cannot tell these cases apart.
     */
    fun isMessageDecrypted(groupId: Long, messageId: String)
    : Boolean = findMessage(groupId, messageId)?.getMessageStatus()?.isDecrypted ?: false

    fun isOpponentMessageDecrypted(opponentId: String, messageId: String)
    : Boolean = findMessageWithOpponent(opponentId, messageId)?.getMessageStatus()?.isDecrypted ?: false

    fun isTemporaryMessage(messageId: String) = ChatRepository.hasTemporaryMessage(messageId)

    /**
     * The StatusEvent handlers record a read, and the StatusUpdate handlers below record a
     * delivery.
     */
    fun handleGroupStatusEvent(response: GroupMessageStatusEvent) {
        MessageRepository.onGroupMessageRead(getUserId(), response)
    }

    fun handleStatusEvent(response: MessageStatusEvent) {
        MessageRepository.onMessageRead(getUserId(), response)
    }

    fun handleGroupStatusUpdate(response: GroupMessageStatusEvent) {
        MessageRepository.onGroupMessageDelivered(getUserId(), response)
    }

    fun handleStatusUpdate(response: MessageStatusEvent) {
        MessageRepository.onMessageDelivered(getUserId(), response)
    }

    fun updateAttachmentLayer(chatDestination: ChatDestination, messageId: String, attachmentLayerInfo: AttachmentLayerInfo) {
        ChatRepository.setLayerAttachment(getUserId(), chatDestination, messageId, attachmentLayerInfo)
    }

    fun updateAttachmentTrack(chatDestination: ChatDestination, messageId: String, attachmentTrackInfo: AttachmentTrackInfo) {
        ChatRepository.setTrackAttachment(getUserId(), chatDestination, messageId, attachmentTrackInfo)
    }

    /**
     * Only content that implements MessageWithComment is changed. A missing message or any other
     * content is left silently. The message is looked up for the given userId, not the current
     * user.
     */
    fun setMessageComment(comment: String, type: Int, messageId: String, userId: String) {
        val message = MessageRepository.getMessageByUser(type, messageId, userId)
        val coveredMessage = message?.getCoveredMessage()

        if (coveredMessage is MessageWithComment) {
            coveredMessage.comment = comment
            MessageRepository.updateMessageContent(type, messageId, userId, coveredMessage.jsonContent)
        }
    }
}
