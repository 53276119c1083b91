/*
 * Sends and receives end-to-end encrypted group chat messages for the current user. Outgoing text
 * and pin messages are encrypted once per group member into a set of OutgoingPushMessageList and
 * posted through sendGroupMessage. Outgoing media is encrypted by EncryptedMediaHelper and
 * uploaded through sendMediaMessage. Incoming events enter through handleEncodedMessage, which
 * decrypts and then dispatches by content kind, or through handleIncomingMediaMessage. Failed
 * sends are stored as pending records in UserMessageRepository, and the AbstractMessageResender
 * overrides read and clear them. State shared across calls is the conversationView set by
 * setConversationView and the disposable container that receives every Rx subscription kept here.
 */
package app.factory2

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.analytics2.Logger
import app.analytics2.MessageIdGenerator
import app.analytics2.MessageJsonMapper
import app.analytics2.ToastHelper
import app.cache2.AttachmentFiles
import app.chat.message.AbstractMessageResender
import app.chat.message.ChatMessageManager2
import app.chat.message.EncryptedMediaHelper
import app.chat.message.GroupEventNotifier
import app.chat.message.MessageStatusSender
import app.chat.message.ResendTracker
import app.chat.messages.ChatRepository
import app.chat.messages.MessageRepository
import app.crypto.OutgoingMessageBuilder
import app.crypto.PreKeyFetcher
import app.crypto.PreKeyManager
import app.di.providers2.ApiRegistry
import app.di.providers2.ConnectionLifecycle
import app.di.factory2.TypingRepository
import app.analytics2.Logger as DebugLogger
import app.notification.NotificationRepository
import app.notification2.AppNotifier
import chat.attachment.ChatAttachmentService
import com.google.gson.Gson
import com.gardavio.artos.dradanix.model.dto.group.GroupIncomingMediaMessage
import com.gardavio.artos.dradanix.model.dto.message.GroupMessageEvent
import com.gardavio.artos.dradanix.model.dto.message.MediaMessageMetadata
import com.gardavio.artos.dradanix.model.dto.message.MessageEvent
import com.gardavio.artos.dradanix.model.dto.message.PinnedMessage
import com.gardavio.artos.dradanix.model.dto.message.event.resend.ResendGroupMessageRequest
import com.gardavio.artos.dradanix.model.dto.message.resend.ReEncryptGroupMessage
import com.gardavio.artos.dradanix.model.media.GroupMediaMessage
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.data.db.entity.chat.message.ChatMessage
import com.gardavio.artos.milchat.data.db.entity.chat.message.status.NotDeliveredMessageStatus
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.data.repository.user.UserMessageRepository
import com.gardavio.artos.milchat.model.EncryptedMessageException
import com.gardavio.artos.milchat.model.chat.ChatDestination
import com.gardavio.artos.milchat.model.chat.attachment.AttachmentInfo
import com.gardavio.artos.milchat.model.chat.attachment.MessageWithAttachment
import com.gardavio.artos.milchat.model.chat.message.CoveredMessage
import com.gardavio.artos.milchat.model.chat.message.MessageStatus
import com.gardavio.artos.milchat.model.chat.message.MessageType
import com.gardavio.artos.milchat.model.chat.message.TypedMessage
import com.gardavio.artos.milchat.flow.chats.conversation.group.GroupConversationView
import com.gardavio.artos.milchat.service.geolocation.broadcasting.GeolocationBroadcaster
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import org.joda.time.DateTime
import org.whispersystems.libsignal.DuplicateMessageException
import org.whispersystems.libsignal.InvalidKeyIdException
import org.whispersystems.libsignal.NoSessionException
import com.gardavio.artos.dradanix.model.dto.message.OutgoingPushMessageList
import org.whispersystems.signalservice.api.messages.SignalPinnedMessage
import org.whispersystems.signalservice.api.messages.SignalServiceContent
import org.whispersystems.signalservice.api.messages.SignalServiceDataMessage
import org.whispersystems.signalservice.api.messages.covered.SignalServiceCoveredMessage
import org.whispersystems.signalservice.api.messages.covered.messages.Contact
import org.whispersystems.signalservice.api.messages.covered.messages.DeleteMessage
import org.whispersystems.signalservice.api.messages.covered.messages.GeoPoint
import org.whispersystems.signalservice.api.messages.covered.messages.ReactionMessage
import org.whispersystems.util.crypto.TextSecurePreferences
import retrofit2.Response
import java.io.File
import java.io.IOException
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

/**
 * Single shared instance. The two injected schedulers are not interchangeable: httpScheduler
 * carries text, pin and re-encrypt requests and the fresh-key result, while
 * attachmentHttpScheduler carries only media uploads.
 */
@Singleton
class ChatMessageGroupService @Inject constructor(
    private val notificationService: AppNotifier,
    private val context: Context,
    private val httpServices: ApiRegistry,
    private val chatService: TypingRepository, private val messageRepository: ChatMessageManager2,
    private val chatAttachmentService: ChatAttachmentService,
    private val encryptService: OutgoingMessageBuilder,
    private val userKeyService: PreKeyManager,
    private val messageStatusService: MessageStatusSender,
    private val userRepository: CurrentUserHolder,
    @Named("GROUP_MESSAGE_SCHEDULER") private val httpScheduler: Scheduler,
    @Named("ATTACHMENT_SCHEDULER") private val attachmentHttpScheduler: Scheduler,
    private val chatMessageGroupEncryptService: GroupMessageRecoverer,
    private val messageResendStopService: ResendTracker,
    private val keyFresherService: PreKeyFetcher,
    private val eventService: GroupEventNotifier,
    private val disposableContainer: ConnectionLifecycle,
    private val geolocationBroadcastService: GeolocationBroadcaster,
    private val messageEncryptService: OutgoingMessageBuilder
) : AbstractMessageResender(context, userRepository) {
    /**
     * Resender hook. It returns the group pending records for myId, which are the records written
     * by onGroupMessageSendError, onMediaSendResult, onMediaSendError and the media branch of
     * resendMessage.
     */
    override fun getUndeliveredStatuses(myId: String): List<NotDeliveredMessageStatus> {
        return UserMessageRepository.getGroupSecureMessages(myId)
    }

    /**
     * A null id becomes an empty string through orEmpty, so the removal is still attempted instead
     * of failing on null.
     */
    override fun markDelivered(myId: String?, messageId: String?) {
        UserMessageRepository.removeGroupSecureMessage(myId.orEmpty(), messageId.orEmpty())
    }

    /**
     * Despite its name, this returns the chat id stored for the group, not a count. opponentId
     * must parse as a Long or toLong throws NumberFormatException.
     */
    override fun countMessages(userId: String?, opponentId: String): Int {
        return ChatRepository.getChatIdByGroup(userId.orEmpty(), opponentId.toLong())
    }

    /**
     * Encrypts the same covered message once per member of the conversation. mapNotNullTo drops
     * members for whom createMessage returns null, and the LinkedHashSet keeps member order while
     * collapsing equal lists. The set is then sent as a first send, with resend false.
     */
    override fun sendSecureMessage(receiverId: String, conversationId: Int, coveredMessage: CoveredMessage, messageId: String, shouldSave: Boolean) {
        val messageList = ChatRepository.getMemberIds(conversationId).mapNotNullTo(LinkedHashSet<OutgoingPushMessageList>()) {
            encryptService.createMessage(coveredMessage, messageId, it)
        }
        sendGroupMessage(receiverId.toLong(), conversationId, messageList, coveredMessage, messageId, shouldSave, coveredMessage.type, false)
    }

    /**
     * Encrypts a local file, stores a local ChatMessage that points at the plain file path, then
     * uploads the encrypted copy to every group member. The upload runs on the attachment
     * scheduler, and its result is handled on the main thread.
     */
    override fun sendSecureMediaMessage(receiverId: String, attachmentPath: String, isImage: Boolean, metadata: MediaMessageMetadata, isNewMessage: Boolean, messageId: String) {
        try {
            val encryptedMedia = EncryptedMediaHelper.encryptMedia(
                getCurrentUserId(),
                attachmentPath,
                isImage,
                metadata,
                context,
                messageId
            )
            val userId = encryptedMedia.myId
            val chatMessage = encryptedMedia.chatMessage
            // When no original name is given, the last path segment is used. For example,
            // "/data/files/photo.jpg" gives "photo.jpg".
            val originalFileName = metadata?.originalFileName ?: File(attachmentPath).name
            val info = AttachmentInfo(fileName = originalFileName)
            val comment = metadata?.comment ?: ""
            // Local content keeps the plain attachment path, so the sender's copy opens from disk
            // rather than from the encrypted upload.
            val fileAttachment = MessageWithAttachment(comment, attachmentPath, Gson().toJson(info))
            chatMessage.content = Gson().toJson(fileAttachment)

            // receiverId is the group id here. A non-numeric value throws NumberFormatException,
            // which is a subclass of IllegalArgumentException and so is caught below.
            val conversationId = ChatRepository.getChatIdByGroup(userId, receiverId.toLong())
            // The message is saved before the upload starts, so it appears in the chat even when
            // the upload later fails.
            messageRepository.saveMessage(receiverId.toLong(), chatMessage)
            // The raw metadata name is passed here, not the fallback computed above, so a null
            // name reaches sendMediaMessage and becomes an empty mediaId.
            val disposable = sendMediaMessage(receiverId.toLong(), encryptedMedia, metadata?.originalFileName, ChatRepository.getMemberIds(conversationId), false)
                .subscribeOn(attachmentHttpScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response -> onMediaSendResult(chatMessage, conversationId, isNewMessage, encryptedMedia, userId, receiverId, response) },
                    { t -> onMediaSendError(receiverId, userId, isNewMessage, encryptedMedia, t) }
                )
            // Registering the subscription lets the connection lifecycle dispose of an upload that
            // is still in flight.
            disposableContainer.disposable.add(disposable)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            conversationView?.onFailed(e.message.toString())
        }
    }

    override fun deleteMessage(myId: String?, messageId: String?) {
    }

    /**
     * opponentId must be a numeric group id. A null value becomes an empty string, and toLong
     * rejects that with NumberFormatException.
     */
    override fun findMessage(userId: String?, opponentId: String?, messageId: String): ChatMessage? {
        return MessageRepository.getNonEmptyGroupMessage(userId.orEmpty(), opponentId.orEmpty().toLong(), messageId)
    }

    /**
     * Null when no group screen is attached. Every use goes through a safe call, so callbacks made
     * while no screen is attached update no UI.
     */
    private var conversationView: GroupConversationView? = null
    /**
     * Only HTTP 200 marks the message as waiting. Any other code, or a null response because
     * null?.code() is not 200, marks it as an error. When shouldSave is false, as on the resend
     * path, the date is moved to now and the pending record for messageId is removed.
     */
    private fun onGroupMessageSent(conversationId: Int, message: ChatMessage, shouldSave: Boolean, messageId: String, response: Response<ResponseBody>?) {
        if (response?.code() == 200) {
            MessageRepository.markMessageWaiting(conversationId, message)
        } else {
            MessageRepository.markMessageError(conversationId, message)
        }

        if (!shouldSave) {
            MessageRepository.updateMessageDate(conversationId, message, DateTime.now())
            markDelivered(getCurrentUserId(), messageId)
        }
    }

    /**
     * The failure is logged and a generic error is shown. The pending record added below carries
     * the group id, so the resender can later find which group to resend to.
     */
    private fun onGroupMessageSendError(shouldSave: Boolean, messageId: String, groupId: Long, t: Throwable) {
        Logger.error(TAG, t.message.toString())
        conversationView?.onFailed(context.getString(R.string.error_unknow))
        // A pending record is kept only for messages that were saved.
        if (shouldSave) {
            UserMessageRepository.addGroupSecureMessage(
                owner = getCurrentUserId(),
                message = NotDeliveredMessageStatus(
                    messageId = messageId,
                    groupId = groupId
                )
            )
        }
    }

    /**
     * Handles the upload result by code. On 403, deleteMediaMessage runs at once with false, then
     * again with true inside a task posted to the main looper after clearing the input. On 200,
     * the message is marked as waiting, and for a message that is not new the date is refreshed
     * and its pending record cleared. Any other code stores two pending records: a group record by
     * media message id, and an opponent record whose userId is the group id and whose message id
     * is message.uid.
     */
    private fun onMediaSendResult(message: ChatMessage, conversationId: Int, isNewMessage: Boolean, encryptedMedia: EncryptedMediaHelper.EncryptedMediaData, userId: String, receiverId: String, response: Response<ResponseBody>) {
        if (response.code() == 403) {
            EncryptedMediaHelper.deleteMediaMessage(message, false, conversationId, chatService, messageRepository)
            Handler(Looper.getMainLooper()).post {
                conversationView?.clearInput()
                EncryptedMediaHelper.deleteMediaMessage(message, true, conversationId, chatService, messageRepository)
            }
        } else if (response.code() == 200) {
            MessageRepository.markMessageWaiting(conversationId, message)
            if (!isNewMessage) {
                MessageRepository.updateMessageDate(conversationId, message, DateTime.now())
                markDelivered(userId, encryptedMedia.messageId)
            }
        } else {
            UserMessageRepository.addGroupSecureMessage(
                userId,
                NotDeliveredMessageStatus(
                    messageId = encryptedMedia.messageId,
                    groupId = receiverId.toLong()
                )
            )
            UserMessageRepository.addOpponentSecureMessage(
                userId,
                NotDeliveredMessageStatus(
                    userId = receiverId,
                    messageId = message.uid
                )
            )
        }

        Logger.debug("IMAGE", "Media message sent")
    }

    /**
     * A pending record is stored only for a new message sent to someone other than the user. For
     * example, userId "42" sending to group 42 gets no record, because "42" equals receiverId
     * "42".
     */
    private fun onMediaSendError(receiverId: String, userId: String, isNewMessage: Boolean, encryptedMedia: EncryptedMediaHelper.EncryptedMediaData, t: Throwable) {
        Logger.error(TAG, "" + t.message)
        conversationView?.onFailed(context.getString(R.string.error_unknow))
        if (receiverId != userId && isNewMessage) {
            UserMessageRepository.addGroupSecureMessage(userId, NotDeliveredMessageStatus(
                messageId = encryptedMedia.messageId, groupId = receiverId.toLong()
            ))
        }
    }

    /**
     * Sync messages never notify. For other messages, a notification is posted only when the
     * covered content parses, the screen check passes, and NotificationRepository.isGroupMember
     * returns false for the group.
     */
    private fun notifyIncomingMessage(conversationId: Int, message: ChatMessage) {
        if (!message.syncMessage) {
            val view = conversationView
            val coveredMessage = message.getCoveredMessage()
            // Notify unless the group is currently open on screen
            if (coveredMessage != null && (message.getMessageStatus().isDecrypted && view != null && (message.groupId != view.currentGroupId() || !view.isOnScreen()) || view == null)) {
                if (!NotificationRepository.isGroupMember(getCurrentUserId(), message.groupId)) {
                    // No notification is posted when the conversation has no destination.
                    ChatRepository.getDestination(conversationId)?.let { destination ->
                        notificationService.notifyNewMessage(destination, coveredMessage, message.userId)
                    }
                }
            }
        }
    }

    /**
     * Only one content kind is handled, in the order covered, then pinned, then data. Content that
     * has none of the three is dropped without logging.
     */
    private fun onMessageEvent(event: GroupMessageEvent, content: SignalServiceContent) {
        if (content.coveredMessage.isPresent) {
            handleCoveredMessage(content.coveredMessage.get(), event, content.timestamp)
        } else if (content.pinnedMessage.isPresent) {
            handlePinnedMessage(content.pinnedMessage.get(), event)
        } else if (content.dataMessage.isPresent) {
            handleDataMessage(content.dataMessage.get(), event)
        }
    }

    /**
     * A decrypt failure still leaves a trace in the chat as an ENCRYPTED placeholder, unless a
     * decrypted copy already exists.
     */
    private fun onDecryptError(event: GroupMessageEvent, t: Throwable) {
        Logger.error(TAG, "Cannot decrypt message: " + t.message)
        saveEncryptedPlaceholder(event)
    }

    private fun getCurrentUserId(): String {
        return userRepository.currentUserId
    }

    /**
     * Edit, delete and reaction are checked in that order, and each ends handling. Only a covered
     * message with none of them is stored as a new message.
     */
    private fun handleCoveredMessage(message: SignalServiceCoveredMessage, event: GroupMessageEvent, timestamp: Long) {
        if (message.editMessage.isPresent) {
            handleEditMessage(message, event)
            return
        }

        if (message.deleteMessage.isPresent) {
            handleDeleteMessage(message.deleteMessage.get(), event)
            return
        }

        if (message.reactionMessage.isPresent) {
            handleReaction(message.reactionMessage.get(), event)
            return
        }

        handleNewCoveredMessage(message, event, timestamp)
    }

    /**
     * Returns early if a decrypted copy is already stored, so a repeated event neither saves nor
     * sends another receipt.
     */
    private fun handleDataMessage(message: SignalServiceDataMessage, event: GroupMessageEvent) {
        if(messageRepository.isMessageDecrypted(event.groupId, event.messageId)) return

        val chatMessage = ChatMessage(event)
        val conversationId = ChatRepository.getChatIdByGroup(getCurrentUserId(), event.groupId)

        // A zero timestamp keeps the date that the ChatMessage constructor took from the event.
        if (message.timestamp != 0L) chatMessage.date = DateTime(message.timestamp).toString()
        // Unlike handleNewCoveredMessage, this sends a delivered receipt even when the author is
        // the current user.
        messageStatusService.sendGroupDeliveredReceipt(
            authorId = event.userId,
            messageId = event.messageId,
            groupId = event.groupId,
            shouldAddToUndelivered = true
        )
        // Own messages from another device start as WAIT, and everyone else's as DELIVERY.
        chatMessage.status = (if (chatMessage.userId == getCurrentUserId()) MessageStatus.WAIT.ordinal else MessageStatus.DELIVERY.ordinal)
        // The body must be present. Its JSON gives both the stored content and the type ordinal.
        val typedMessage: TypedMessage = MessageJsonMapper.fromJson(message.body.get())
        chatMessage.content = typedMessage.content
        chatMessage.type = typedMessage.type.ordinal
        messageRepository.saveMessage(chatMessage.groupId, chatMessage)
        // Own messages are saved but never trigger a notification.
        if (chatMessage.userId != getCurrentUserId()) notifyIncomingMessage(conversationId, chatMessage)
        val coveredMessage = CoveredMessage.get(typedMessage.type, typedMessage.content)
        // A geolocation broadcast is also published live, using the conversation id looked up
        // above.
        if (coveredMessage is CoveredMessage.GeolocationBroadcast) {
            geolocationBroadcastService.publishUserLocation(coveredMessage, conversationId)
        }
    }

    /**
     * Deletes only a message that the current user holds in this group and whose author matches
     * the sender of the delete event. An unknown message id returns silently.
     */
    private fun handleDeleteMessage(message: DeleteMessage, event: GroupMessageEvent) {
        val conversationId = ChatRepository.getChatIdByGroup(getCurrentUserId(), event.groupId)
        val messageId = message.messageId
        val target = ChatRepository.getGroupMessageForOwner(
            userId = getCurrentUserId(),
            groupId = event.groupId,
            messageId = messageId
        ) ?: return
        // Both ids go through toString, so authors compare by text even if the two fields have
        // different types.
        if (target.userId.toString() != event.userId.toString()) {
            Logger.error(TAG, "Ignoring delete request for a message of another author")
            return
        }
        messageRepository.deleteMessage(conversationId, messageId)
    }

    /**
     * Replaces the stored comment of the target message. A missing text clears it to an empty
     * string rather than leaving it unchanged.
     */
    private fun handleEditMessage(message: SignalServiceCoveredMessage, event: GroupMessageEvent) {
        val editMessage = message.editMessage.get()
        val messageId = editMessage.messageId
        val userId = event.userId
        val conversationId = ChatRepository.getChatIdByGroup(getCurrentUserId(), event.groupId)
        val text = if (message.text.isPresent) message.text.get()
        else ""
        messageRepository.setMessageComment(text, conversationId, messageId, userId)
    }

    /**
     * Builds one CoveredMessage from the first present field, in the order contacts, geopoint,
     * objects, reply, broadcast, files, then plain text. It then saves the message, sends a
     * receipt for others' messages, notifies, and runs the follow-up actions in
     * handleSavedMessage.
     */
    private fun handleNewCoveredMessage(message: SignalServiceCoveredMessage, event: GroupMessageEvent, timestamp: Long) {
        if (messageRepository.isMessageDecrypted(event.groupId, event.messageId)) {
            return
        }

        val chatMessage = ChatMessage(event)
        val conversationId = ChatRepository.getChatIdByGroup(getCurrentUserId(), chatMessage.groupId)

        // A zero timestamp keeps the event's own date.
        if (timestamp != 0L) chatMessage.date = DateTime(timestamp).toString()
        val isOwnMessage = chatMessage.userId == getCurrentUserId()
        chatMessage.status = (if (isOwnMessage) MessageStatus.WAIT.ordinal else MessageStatus.DELIVERY.ordinal)
        val text = if (message.text.isPresent) message.text.get() else ""

        val coveredMessage: CoveredMessage = if (message.contactsMessage.isPresent) {
            // Only the first contact is kept, and an empty contact list makes this index throw.
            val contact: Contact = message.contactsMessage.get()[0]
            CoveredMessage.Contact(text, contact.id, contact.name)
        } else if (message.geoPoint.isPresent) {
            val geoPoint: GeoPoint = message.geoPoint.get()
            CoveredMessage.GeoPoint(
                text, geoPoint.latitude, geoPoint.longitude, geoPoint.altitude
            )
        } else if (message.cydaZoObjectsMesasge.isPresent) {
            // Exactly one object gives a single CydaZoObject. Any other count, including zero,
            // gives a list.
            if (message.cydaZoObjectsMesasge.get().size == 1) {
                val cydaZoObject = message.cydaZoObjectsMesasge.get()[0]
                // A null or non-numeric date falls back to the current time. For example, "abc"
                // becomes System.currentTimeMillis(). dateActuate is parsed the same way but is
                // never null.
                val dateReport = cydaZoObject.dateReport?.toLongOrNull() ?: System.currentTimeMillis()
                val dateActuate = cydaZoObject.dateActuate.toLongOrNull() ?: System.currentTimeMillis()
                CoveredMessage.CydaZoObject(
                    text,
                    cydaZoObject.symbolId,
                    cydaZoObject.title.orEmpty(),
                    cydaZoObject.notes,
                    dateReport,
                    dateActuate,
                    CoveredMessage.GeoPoint(
                        "", cydaZoObject.geoPoint.latitude, cydaZoObject.geoPoint.longitude, cydaZoObject.geoPoint.altitude
                    ),
                    cydaZoObject.radius.toInt()
                )
            } else {
                val cydaZoObjects = mutableListOf<CoveredMessage.CydaZoObject>()
                for (cydaZoObject in message.cydaZoObjectsMesasge.get()) {
                    cydaZoObjects.add(
                        CoveredMessage.CydaZoObject(
                            text,
                            cydaZoObject.symbolId,
                            cydaZoObject.title.orEmpty(),
                            cydaZoObject.notes,
                            cydaZoObject.dateReport?.toLongOrNull() ?: System.currentTimeMillis(),
                            cydaZoObject.dateActuate.toLongOrNull() ?: System.currentTimeMillis(),
                            CoveredMessage.GeoPoint(
                                "", cydaZoObject.geoPoint.latitude, cydaZoObject.geoPoint.longitude, cydaZoObject.geoPoint.altitude
                            ),
                            cydaZoObject.radius.toInt()
                        )
                    )
                }
                CoveredMessage.CydaZoObjectList(text, cydaZoObjects)
            }
        } else if (message.reply.isPresent) {
            val reply = message.reply.get()
            CoveredMessage.Reply(text, reply.authorId, reply.messageId)
        } else if (message.broadcast.isPresent) {
            val broadcast = message.broadcast.get()
            CoveredMessage.GeolocationBroadcast(
                text,
                event.userId,
                broadcast.expirationEndTimestamp.toLong(),
                CoveredMessage.GeoPoint("",
                    broadcast.geoPoint.latitude,
                    broadcast.geoPoint.longitude,
                    broadcast.geoPoint.altitude
                )
            )
        } else if (message.files.isPresent) {
            val fileList = message.files.get()
            // An empty file list stops all handling here: nothing is saved, no receipt is sent and
            // no notification is posted.
            if (fileList.isEmpty()) return
            if (fileList.size == 1) {
                // The attachment is not downloaded yet, so the local path below is empty. The
                // AttachmentInfo JSON carries the key, the message uid, the file id, the title and
                // the size needed to fetch it.
                val info = AttachmentInfo(message.files.get()[0].secretKey, chatMessage.uid, message.files.get()[0].id, message.files.get()[0].title, message.files.get()[0].size)
                CoveredMessage.FileAttachment(text, "", Gson().toJson(info, AttachmentInfo::class.java), MessageType.FILE)
            } else {
                val attachments = fileList.map {
                    AttachmentInfo(
                        it.secretKey, chatMessage.uid, it.id, it.title, it.size
                    )
                }
                // Paths and infos stay index-aligned. For example, three files give ["", "", ""]
                // and three JSON infos in the same order.
                CoveredMessage.MultipleFileAttachment(text, List(fileList.size) { "" }, attachments.map { Gson().toJson(it, AttachmentInfo::class.java) })
            }
        } else {
            CoveredMessage.Text(text)
        }

        // Type and content are both taken from the chosen CoveredMessage, so they always describe
        // the same variant.
        chatMessage.type = coveredMessage.type.ordinal
        chatMessage.content = coveredMessage.jsonContent

        if (!isOwnMessage) messageStatusService.sendGroupDeliveredReceipt(
            authorId = event.userId,
            messageId = event.messageId,
            groupId = event.groupId,
            shouldAddToUndelivered = true
        )

        // Saving comes before notifyIncomingMessage and handleSavedMessage, so both run with the
        // message already stored.
        messageRepository.saveMessage(chatMessage.groupId, chatMessage)
        notifyIncomingMessage(conversationId, chatMessage)
        handleSavedMessage(coveredMessage, conversationId)
    }

    /**
     * When the pinned target is stored locally, this applies a pin or unpin from another member or
     * device. It sends a group event, updates the chat's pinned state, and asks the open screen to
     * refresh.
     */
    private fun handlePinnedMessage(message: SignalPinnedMessage, event: GroupMessageEvent) {
        // The pinned message is unknown locally: ask the sender to re-encrypt it
        if (ChatRepository.getGroupMessage(event.groupId, message.messageId) == null) {
            val api = httpServices.groupMessage
            // The request names the original author, group and message, plus this device's
            // registered id, so the reply can be encrypted for this device.
            val request = api.resendSecureGroupMessage(
                ReEncryptGroupMessage(
                    userId = event.userId,
                    groupId = event.groupId,
                    messageId = message.messageId,
                    deviceId = TextSecurePreferences.getRegistredDeviceId(context)
                )
            ).subscribeOn(httpScheduler).observeOn(AndroidSchedulers.mainThread())

            // A 200 re-runs this handler only if the message is already stored locally by then;
            // otherwise no further resend is requested here.
            val disposable = request.subscribe({ response: Response<ResponseBody> ->
                Logger.error(TAG, "resendGroupMessage(): " + response.code())
                // Any response code is logged at error level here, including successful ones.
                if (response.code() == 200 && ChatRepository.getGroupMessage(event.groupId, message.messageId) != null) handlePinnedMessage(message, event)
            }, { t: Throwable ->
                Logger.error(TAG, t.message.toString())
            })

            disposableContainer.disposable.add(disposable)

            return
        }

        val conversationId = ChatRepository.getChatIdByGroup(getCurrentUserId(), event.groupId)
        val destination = ChatDestination.Group(conversationId, event.groupId)
        if (message.isPin) {
            // The last argument is true only when another user pinned the message, not when the
            // current user did so from another device.
            eventService.notifyPinned(event.userId, destination, event.userId != getCurrentUserId())
            chatService.pinMessage(
                chatId = event.groupId,
                messageId = message.messageId,
                date = event.date
            )
        } else {
            eventService.notifyUnpinned(event.userId, destination, event.userId != getCurrentUserId())
            // Unpinning clears by group id alone, so the message id in the event is not checked.
            chatService.unpinMessage(event.groupId)
        }
        conversationView?.refreshPinnedMessage()
    }

    /**
     * The event is cast to GroupMessageEvent, so any other MessageEvent subclass throws
     * ClassCastException here. The remove flag chooses between removing and adding the emoji for
     * the sender.
     */
    private fun handleReaction(message: ReactionMessage, event: MessageEvent) {
        DebugLogger.log("handleReactionCoveredMessage: reactionMessageEmoji -> ${message.emoji}, encodedMessage -> $event")
        val conversationId = ChatRepository.getChatIdByGroup(getCurrentUserId(), (event as GroupMessageEvent).groupId)
        if (message.remove) {
            MessageRepository.removeReaction(
                conversationId, message.messageId,
                event.userId,
                message.emoji
            )
        } else {
            MessageRepository.addReaction(
                conversationId, message.messageId,
                event.userId,
                message.emoji
            )
        }
    }

    /**
     * Performs actions that only make sense once the message is stored. A broadcast publishes the
     * location, and file attachments start automatic downloads in a MainScope coroutine. Several
     * files are downloaded one after another inside a single coroutine. No destination means no
     * download.
     */
    private fun handleSavedMessage(message: CoveredMessage, conversationId: Int) {
        if (message is CoveredMessage.GeolocationBroadcast) {
            geolocationBroadcastService.publishUserLocation(message, conversationId)
        } else if (message is CoveredMessage.FileAttachment) {
            val info = Gson().fromJson(message.info, AttachmentInfo::class.java)
            ChatRepository.getDestination(conversationId)?.let { destination ->
                MainScope().launch {
                    chatAttachmentService.autoDownload(info, destination)
                }
            }
        } else if (message is CoveredMessage.MultipleFileAttachment) {
            val infos = message.parseAttachmentInfos()
            ChatRepository.getDestination(conversationId)?.let { destination ->
                MainScope().launch {
                    infos.forEach {
                        chatAttachmentService.autoDownload(it, destination)
                    }
                }
            }
        }
    }

    /**
     * Called after keys are refreshed, this repeats the whole incoming-media flow, including its
     * check for an already decrypted copy.
     */
    private fun retryIncomingMedia(message: GroupIncomingMediaMessage) {
        handleIncomingMediaMessage(message)
    }

    /**
     * Called after an InvalidKeyIdException once keys are refreshed, this asks for the message to
     * be sent again rather than retrying decryption.
     */
    private fun retryInvalidKeyMessage(event: GroupMessageEvent) {
        chatMessageGroupEncryptService.resendGroupMessage(event)
    }

    /**
     * Stores the pin locally with the current time and notifies without marking it as foreign. It
     * then builds one pin message per member, and each member's payload is given the same
     * messageId so every recipient sees one id. A fresh id is generated on each call when none is
     * passed.
     */
    fun updatePinnedMessage(groupId: Long, conversationId: Int, pinnedMessage: PinnedMessage, messageId: String = MessageIdGenerator.generate()) {
        ChatRepository.setPinnedMessage(groupId, pinnedMessage.messageId, DateTime.now().toString())
        eventService.notifyPinned(getCurrentUserId(), ChatDestination.Group(conversationId, groupId), false)
        val pin = CoveredMessage.Pin(pinnedMessage.messageId, pinnedMessage.authorId, pinnedMessage.isPin)
        val localName = TextSecurePreferences.getLocalName(context).orEmpty()
        // mapTo keeps every result, because createPinnedMessages is used as non-null here.
        val messageList = ChatRepository.getMemberIds(conversationId).mapTo(LinkedHashSet<OutgoingPushMessageList>()) {
            val message = encryptService.createPinnedMessages(
                pinnedMessage.messageId,
                pinnedMessage.authorId,
                pinnedMessage.isPin,
                localName,
                it
            )
            if (message.messages != null) {
                for (messageData in message.messages) {
                    messageData.messageId = messageId
                }
            }
            message
        }

        // shouldSave is true, but sendGroupMessage skips the local save whenever the type is
        // MessageType.PINNED.
        sendGroupMessage(groupId, conversationId, messageList, pin, messageId, true, pin.type, false)
    }

    /**
     * Handles a member's request to re-encrypt a message. The request is recorded before the key
     * fetch, so duplicates that arrive while the fetch runs return at the check above. Fresh
     * prekeys for the requesting device come first, and only a successful result triggers
     * resendMessage. A failed fetch is only logged, and the record stays.
     */
    fun requestResend(encryptMessageEvent: ResendGroupMessageRequest) {
        if (messageResendStopService.isGroupResendRecorded(encryptMessageEvent)) {
            return
        }

        messageResendStopService.recordGroupResend(encryptMessageEvent)
        val observer = keyFresherService.getFreshKey(
            userId = encryptMessageEvent.userId,
            deviceId = encryptMessageEvent.deviceId,
            registrationId = encryptMessageEvent.registrationDeviceId
        ).observeOn(httpScheduler)

        val disposable = observer.subscribe({ result: PreKeyFetcher.KeyFreshed ->
            Logger.debug(TAG, "resend(): get fresh keys = " + result.success)
            if (result.success) {
                resendMessage(encryptMessageEvent)
            }
        }, { t: Throwable ->
            Logger.error(TAG, "resend(): cannot fresh keys: " + t.message)
        })

        disposableContainer.disposable.add(disposable)
    }

    /**
     * Re-sends a stored message to the single user who asked, under the original message id. The
     * method returns silently when the message is missing or its content does not parse.
     */
    private fun resendMessage(encryptMessageEvent: ResendGroupMessageRequest) {
        val userId = getCurrentUserId()
        val conversationId = ChatRepository.getChatIdByGroup(userId, encryptMessageEvent.groupId)
        val message = ChatRepository.getGroupMessageForOwner(
            userId = userId,
            groupId = encryptMessageEvent.groupId,
            messageId = encryptMessageEvent.messageId
        )

        val coveredMessage = message?.getCoveredMessage() ?: return

        if (coveredMessage is CoveredMessage.FileAttachment) {
            // The original file name is rebuilt from the stored local path, because the stored
            // covered message keeps only the path.
            val metadata = MediaMessageMetadata(
                comment = coveredMessage.comment,
                originalFileName = File(coveredMessage.attachment).name
            )

            try {
                // A message counts as an image if its type says so or the file itself passes the
                // image check.
                val isImage = coveredMessage.type == MessageType.IMAGE || AttachmentFiles.isValidImage(coveredMessage.attachment)
                val encryptedMedia = EncryptedMediaHelper.encryptMedia(
                    userId,
                    coveredMessage.attachment,
                    isImage,
                    metadata,
                    context,
                    encryptMessageEvent.messageId
                )

                // This content is set on the freshly built chatMessage, but that chatMessage is
                // not saved in this branch.
                val updatedMessage = MessageWithAttachment(metadata.comment, coveredMessage.attachment)
                encryptedMedia.chatMessage.content = Gson().toJson(updatedMessage)
                // The upload goes only to the requester, with resend set to true.
                val observable = sendMediaMessage(
                    encryptMessageEvent.groupId,
                    encryptedMedia,
                    metadata.originalFileName,
                    listOf(encryptMessageEvent.userId),
                    true
                ).subscribeOn(attachmentHttpScheduler).observeOn(AndroidSchedulers.mainThread())
                observable.subscribe({ response: Response<ResponseBody> ->
                    if (response.code() == 403) {
                        EncryptedMediaHelper.deleteMediaMessage(message, false, conversationId,
                            chatService, messageRepository
                        )
                        Handler(Looper.getMainLooper()).post {
                            val warning = context.getString(R.string.new_version_message_warning)
                            ToastHelper.showToast(context, warning)?.show()
                            EncryptedMediaHelper.deleteMediaMessage(message, true, conversationId,
                                chatService, messageRepository
                            )
                        }

                    } else if (response.code() != 200) {
                        UserMessageRepository.addGroupSecureMessage(
                            owner = userId,
                            message = NotDeliveredMessageStatus(
                                messageId = encryptedMedia.messageId,
                                groupId = encryptMessageEvent.groupId
                            )
                        )
                        UserMessageRepository.addOpponentSecureMessage(
                            owner = userId,
                            message = NotDeliveredMessageStatus(
                                userId = encryptMessageEvent.userId,
                                messageId = message.uid
                            )
                        )
                    }

                    Logger.debug("IMAGE", "Media message sent")
                }
                ) { t: Throwable ->
                    Logger.error(TAG, "" + t.message)
                }
            } catch (t: IllegalArgumentException) {
                t.printStackTrace()
                conversationView?.onFailed(t.message.toString())
            }
        } else {
            // The requester's deviceId is passed as the timestamp argument. A null result or an
            // empty message list returns without sending anything.
            val messageList = encryptService.createMessage(
                coveredMessage = coveredMessage,
                messageId = encryptMessageEvent.messageId,
                recipient = encryptMessageEvent.userId,
                timestamp = encryptMessageEvent.deviceId
            )
                ?.takeIf { it.messages.isNotEmpty() } ?: return

            // Because shouldSave is false, a successful send refreshes the date and clears the
            // pending record, while a failure stores no pending record.
            sendGroupMessage(encryptMessageEvent.groupId, conversationId, setOf(messageList), coveredMessage, encryptMessageEvent.messageId, shouldSave = false, type = coveredMessage.type, resend = true)
        }
    }

    /**
     * Stores an ENCRYPTED entry with empty content so a message that cannot be decrypted still
     * shows up. It is skipped when a decrypted copy already exists, so that copy is never
     * overwritten by the placeholder.
     */
    private fun saveEncryptedPlaceholder(event: GroupMessageEvent) {
        if (messageRepository.isMessageDecrypted(event.groupId, event.messageId)) {
            return
        }

        val message = ChatMessage(event)
        message.content = ""
        message.status = MessageStatus.ENCRYPTED.ordinal
        messageRepository.saveMessage(message.groupId, message)
    }

    /**
     * Encrypts the media key separately for each member id, keyed by that id, and packs these keys
     * with the upload data into one GroupMediaMessage. The returned Single has not been
     * subscribed, so callers choose the schedulers and handle the response codes.
     */
    private fun sendMediaMessage(groupId: Long, encryptedMedia: EncryptedMediaHelper.EncryptedMediaData, originalFileName: String?, memberIds: List<String>, resend: Boolean): Single<Response<ResponseBody>> {
        val myDeviceName = TextSecurePreferences.getLocalName(context).orEmpty()
        val encryptedKeys = memberIds.associateWith {
            encryptService.createEncryptedMessages(myDeviceName, encryptedMedia.key, it)
        }
        val media = GroupMediaMessage(
            messageId = encryptedMedia.messageId,
            md5 = encryptedMedia.data,
            mediaId = originalFileName.orEmpty(),
            type = encryptedMedia.type,
            myId = encryptedMedia.myId,
            encryptedKeys = encryptedKeys,
            metadata = encryptedMedia.metadata
        )
        // The resend flag and this device's registered id are sent with the request, next to the
        // group id.
        return httpServices.groupMessage.sendSecureMediaGroupMessage(
            groupId,
            TextSecurePreferences.getRegistredDeviceId(context),
            resend,
            media
        )
    }

    /**
     * Builds the sender's local ChatMessage with uid set to messageId, so later status updates hit
     * the same row. The message is saved first only when shouldSave is true and the type is not
     * PINNED. The upload runs on httpScheduler, and the result handlers run on the main thread.
     */
    private fun sendGroupMessage(groupId: Long, conversationId: Int, messageLists: Set<OutgoingPushMessageList>, coveredMessage: CoveredMessage, messageId: String, shouldSave: Boolean, type: MessageType, resend: Boolean) {
        val chatMessage = ChatMessage(getCurrentUserId(), coveredMessage.jsonContent)
        chatMessage.uid = messageId
        chatMessage.type = type.ordinal
        if (shouldSave && type != MessageType.PINNED) {
            messageRepository.saveMessage(groupId, chatMessage)
        }
        // The same messageLists set is posted in one request, whether it holds every member or a
        // single requester.
        val request = httpServices.groupMessage
            .sendSecureGroupMessage(groupId, TextSecurePreferences.getRegistredDeviceId(context), resend, messageLists)
                .subscribeOn(httpScheduler)
                .observeOn(AndroidSchedulers.mainThread())
        val disposable = request.subscribe(
            { response: Response<ResponseBody> ->
                onGroupMessageSent(
                    conversationId, chatMessage, shouldSave, messageId, response
                )
            }
        ) { t: Throwable ->
            onGroupMessageSendError(
                shouldSave, messageId, groupId, t
            )
        }
        disposableContainer.disposable.add(disposable)
    }

    /**
     * Pass null when the screen goes away. Callbacks that arrive later then update no UI.
     */
    fun setConversationView(v: GroupConversationView?) {
        conversationView = v
    }

    /**
     * Clears the stored pin and raises a local unpinned event before sending. The pinnedMessage's
     * own isPin flag is what goes to the members. As in updatePinnedMessage, every member payload
     * gets the shared messageId, and the local save is skipped for the PINNED type.
     */
    fun sendPinMessage(groupId: Long, conversationId: Int, pinnedMessage: PinnedMessage, messageId: String = MessageIdGenerator.generate()) {
        ChatRepository.clearPinnedMessage(groupId)
        eventService.notifyUnpinned(getCurrentUserId(), ChatDestination.Group(conversationId, groupId), false)
        val pin = CoveredMessage.Pin(pinnedMessage.messageId, pinnedMessage.authorId, pinnedMessage.isPin)
        val localName = TextSecurePreferences.getLocalName(context).orEmpty()
        val messageList = ChatRepository.getMemberIds(conversationId).mapTo(LinkedHashSet<OutgoingPushMessageList>()) {
            val message = encryptService.createPinnedMessages(
                pinnedMessage.messageId,
                pinnedMessage.authorId,
                pinnedMessage.isPin,
                localName,
                it
            )
            if (message.messages != null) {
                for (messageData in message.messages) {
                    messageData.messageId = messageId
                }
            }
            message
        }

        sendGroupMessage(
            groupId, conversationId, messageList,
            pin, messageId, shouldSave = true,
            type = pin.type, resend = false
        )
    }

    /**
     * Events that are not group events are ignored. No subscribeOn or observeOn is applied here,
     * so both callbacks run on whatever thread the decryptMessage Single emits on.
     */
    fun handleEncodedMessage(encodedMessage: MessageEvent) {
        val event = encodedMessage as? GroupMessageEvent
        if (event != null) {
            val disposable = chatMessageGroupEncryptService.decryptMessage(event).subscribe(
                { content: SignalServiceContent -> onMessageEvent(event, content) },
                { t: Throwable -> onDecryptError(event, t) }
            )
            disposableContainer.disposable.add(disposable)
        }
    }

    /**
     * Decrypts one incoming group media message and stores the result. A known decrypted copy ends
     * handling at once. Encrypted, IO and duplicate failures ask for a resend. A missing session
     * refreshes the sender's keys and reruns this method, while an invalid key id refreshes keys
     * and then asks for a resend. Whatever happens, a message is stored afterwards, and it is an
     * ENCRYPTED placeholder if decryption failed.
     */
    fun handleIncomingMediaMessage(response: GroupIncomingMediaMessage) {
        val conversationId = ChatRepository.getChatIdByGroup(getCurrentUserId(), response.groupId)
        val destination = ChatDestination.Group(conversationId, response.groupId)
        if (messageRepository.isMessageDecrypted(response.groupId, response.messageId)) {
            return
        }
        // A minimal event for the resend paths: only the sender, the sync flag, the message id and
        // the group id are filled, and every other string is empty.
        val event = GroupMessageEvent(response.senderId, "", "", response.isSyncMessage, response.messageId, "", response.groupId)
        var message: ChatMessage? = null

        try {
            message = chatAttachmentService.getGroupMessage(response, destination)

            // Receipts go only for messages from others, never for sync copies of the user's own
            // messages.
            if (!message.syncMessage) {
                messageStatusService.sendGroupDeliveredReceipt(
                    authorId = response.senderId,
                    messageId = response.messageId,
                    groupId = response.groupId
                )
            }
        } catch (e: EncryptedMessageException) {
            chatMessageGroupEncryptService.resendGroupMessage(event)
        } catch (e: IOException) {
            chatMessageGroupEncryptService.resendGroupMessage(event)
        } catch (e: DuplicateMessageException) {
            chatMessageGroupEncryptService.resendGroupMessage(event)
        } catch (e: NoSessionException) {
            userKeyService.refreshAllKeys(response.senderId) { retryIncomingMedia(response) }
        } catch (e: InvalidKeyIdException) {
            userKeyService.refreshAllKeys(response.senderId) { retryInvalidKeyMessage(event) }
        }

        // Every caught failure leaves message null, so the placeholder below is stored even while
        // a key refresh and retry are still pending.
        if (message == null) {
            message = ChatMessage(response)
            message.status = MessageStatus.ENCRYPTED.ordinal
        }

        if (!message.syncMessage) {
            // A decrypted message from someone else becomes DELIVERY, while a placeholder keeps
            // its ENCRYPTED status.
            if (message.status != MessageStatus.ENCRYPTED.ordinal) message.status = MessageStatus.DELIVERY.ordinal
            messageRepository.saveMessage(response.groupId, message)
            notifyIncomingMessage(conversationId, message)
        } else {
            // A sync copy of an own message becomes WAIT. It is stored under the message's own
            // group id, and only when that id is not -1.
            if (message.status != MessageStatus.ENCRYPTED.ordinal) message.status = MessageStatus.WAIT.ordinal
            if (message.groupId != -1L) messageRepository.saveMessage(message.groupId, message)
        }
    }

    companion object {
        /**
         * Log tag taken from the class's simple name.
         */
        private val TAG = ChatMessageGroupService::class.java.simpleName
    }
}
