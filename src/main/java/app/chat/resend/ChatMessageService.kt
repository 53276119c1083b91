/*
 * Turns incoming encrypted chat events into stored chat messages, and sends outgoing text, call
 * and media messages over the chat HTTP API. Incoming events pass from addMessage through the
 * decryptor to a handler for call, covered or data content. The covered handler splits into edit,
 * delete, reaction and new-message paths. Handlers that create a message build a ChatMessage,
 * choose its status, save it through the message manager, then notify and start follow-up work
 * such as auto-download or location publishing. Outgoing messages are encrypted for the own
 * account and the receiver, saved first when storeMessage is set, then posted; the response
 * decides whether the message is marked waiting or error, or recorded as undelivered in
 * UserMessageRepository. Messages that could not be encrypted for lack of keys go to a separate
 * key-waiting list that is resent after a key refresh, and each Rx subscription here is added to
 * the shared disposable container.
 */
package app.chat.resend

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.analytics2.Logger
import app.analytics2.MessageJsonMapper
import app.cache2.AttachmentFiles
import app.chat.message.ChatMessageManager2
import app.chat.message.EncryptedMediaHelper
import app.chat.message.MessageStatusSender
import app.chat.message.AbstractMessageResender
import app.chat.message.ResendTracker
import app.chat.messages.ChatRepository
import app.chat.messages.MessageRepository
import app.crypto.OutgoingMessageBuilder
import app.crypto.PreKeyFetcher
import app.crypto.PreKeyManager
import app.di.factory2.TypingRepository
import app.di.providers2.ApiRegistry
import app.di.providers2.ConnectionLifecycle
import app.notification2.AppNotifier
import app.rx.extensions.addTo
import chat.attachment.ChatAttachmentService
import com.google.gson.Gson
import com.gardavio.artos.dradanix.model.dto.message.IncomingMediaMessage
import com.gardavio.artos.dradanix.model.dto.message.MediaMessageMetadata
import com.gardavio.artos.dradanix.model.dto.message.MessageEvent
import com.gardavio.artos.dradanix.model.dto.message.event.resend.ResendPrivateMessageRequest
import com.gardavio.artos.dradanix.model.media.DeviceKeyPair
import com.gardavio.artos.dradanix.model.media.SingleMediaMessage
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.data.db.entity.chat.message.ChatMessage
import com.gardavio.artos.milchat.data.db.entity.chat.message.status.NotDeliveredMessageStatus
import com.gardavio.artos.milchat.data.repository.user.UserMessageRepository
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.flow.chats.conversation.personal.PersonalChatView
import com.gardavio.artos.milchat.model.EncryptedMessageException
import com.gardavio.artos.milchat.model.chat.ChatDestination
import com.gardavio.artos.milchat.model.chat.attachment.AttachmentInfo
import com.gardavio.artos.milchat.model.chat.attachment.MessageWithAttachment
import com.gardavio.artos.milchat.model.chat.message.CoveredMessage
import com.gardavio.artos.milchat.model.chat.message.MessageLifeTime
import com.gardavio.artos.milchat.model.chat.message.MessageStatus
import com.gardavio.artos.milchat.model.chat.message.MessageType
import com.gardavio.artos.milchat.model.chat.message.TypedMessage
import com.gardavio.artos.milchat.service.geolocation.broadcasting.GeolocationBroadcaster
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.analytics2.Logger as DebugLog
import org.joda.time.DateTime
import org.whispersystems.libsignal.DuplicateMessageException
import org.whispersystems.libsignal.InvalidKeyIdException
import org.whispersystems.libsignal.NoSessionException
import com.gardavio.artos.dradanix.model.dto.message.OutgoingPushMessageList
import org.whispersystems.signalservice.api.messages.SignalServiceDataMessage
import org.whispersystems.signalservice.api.messages.calls.SignalServiceCallMessage
import org.whispersystems.signalservice.api.messages.covered.SignalServiceCoveredMessage
import org.whispersystems.signalservice.api.messages.covered.messages.DeleteMessage
import org.whispersystems.signalservice.api.messages.covered.messages.ReactionMessage
import org.whispersystems.util.crypto.TextSecurePreferences

/**
 * Singleton service that also implements the resend hooks of AbstractMessageResender (the
 * overrides below). Two named schedulers are injected: one for chat message requests and one for
 * attachment uploads.
 */
@Singleton
class ChatMessageService @Inject constructor(
    private val notificationService: AppNotifier,
    private val context: Context,
    private val httpServices: ApiRegistry,
    private val chatService: TypingRepository,
    private val messageRepository: ChatMessageManager2,
    private val chatAttachmentService: ChatAttachmentService,
    private val userKeyService: PreKeyManager,
    private val messageStatusService: MessageStatusSender,
    private val userRepository: CurrentUserHolder,
    @param:Named("CHAT_MESSAGE_SCHEDULER") private val httpScheduler: Scheduler,
    @param:Named("ATTACHMENT_SCHEDULER") private val attachmentHttpScheduler: Scheduler,
    private val messageEncryptService: SecureMessageDecryptor,
    private val encryptService: OutgoingMessageBuilder,
    private val messageResendStopService: ResendTracker,
    private val keyFresherService: PreKeyFetcher,
    private val disposableContainer: ConnectionLifecycle,
    private val geolocationBroadcastService: GeolocationBroadcaster
) : AbstractMessageResender(context, userRepository) {

    companion object {
        /**
         * Tag passed to Logger.e and Logger.d calls in this class.
         */
        private val TAG = ChatMessageService::class.java.simpleName
    }

    /**
     * Currently attached personal chat screen, or null. notifyNewMessage reads it to decide
     * whether to raise a notification, and the send paths report failures and clear input through
     * it.
     */
    private var chatView: PersonalChatView? = null

    /**
     * Pass null to detach the screen; while it is null, notifyNewMessage notifies for any non-sync
     * message that has covered content and a known destination.
     */
    fun setChatView(chatView: PersonalChatView?) {
        this.chatView = chatView
    }

    /**
     * Entry point for an incoming encrypted event. The decrypted result is dispatched by
     * precedence: call content first, then covered content, then plain data. A result with none of
     * the three is dropped without effect. A decryption error is logged and the event is saved as
     * an ENCRYPTED placeholder, so the conversation still shows a message. No scheduler is set
     * here, so handlers run on whatever thread decryptMessage emits on.
     */
    fun addMessage(encodedMessage: MessageEvent) {
        DebugLog.log("addMessage: encodedMessage -> $encodedMessage")
        messageEncryptService.decryptMessage(encodedMessage)
                .subscribe({
                    // If more than one part is present, only the first in this order is handled.
                    if (it.callMessage.isPresent) {
                        DebugLog.log("addMessage: encodedCallMessage -> $encodedMessage")
                        handleCallMessage(it.callMessage.get(), encodedMessage)
                    } else if (it.coveredMessage.isPresent) {
                        DebugLog.log("addMessage: encodedCoveredMessage -> $encodedMessage")
                        handleCoveredMessage(it.coveredMessage.get(), encodedMessage, it.timestamp)
                    } else if (it.dataMessage.isPresent) {
                        DebugLog.log("addMessage: encodedDataMessage -> $encodedMessage")
                        handleDataMessage(it.dataMessage.get(), encodedMessage)
                    }
                }, {
                    Logger.e(TAG, "Cannot decrypt message: ${it.message}")
                    // Placeholder storing skips events whose message was already decrypted, so a
                    // repeated failure does not add a second row.
                    storeEncryptedPlaceholder(encodedMessage)
                })
                .addTo(disposableContainer.disposable)
    }

    /**
     * Own user id, used as the first argument when deriving the one-to-one dialog chat id with a
     * remote user.
     */
    private fun getOwnUserId(): String {
        return userRepository.user.id
    }

    /**
     * Drops call messages whose id is already recorded as decrypted for this sender, so a repeated
     * delivery does not reach the call service twice.
     */
    private fun handleCallMessage(message: SignalServiceCallMessage, event: MessageEvent) {
        if (messageRepository.isOpponentMessageDecrypted(event.userId, event.messageId)) {
            return
        }
        // Call handling belongs to the application-wide call service; this class only filters
        // duplicates.
        ChatApp.instance.getCallService().handleCallMessage(message, event)
    }

    /**
     * Routes covered content by the first present part: edit, then delete, then reaction,
     * otherwise a new message. Only the new-message path checks isOpponentMessageDecrypted; the
     * edit, delete and reaction paths apply their change each time they are reached.
     */
    private fun handleCoveredMessage(message: SignalServiceCoveredMessage,
                                     event: MessageEvent,
                                     timestamp: Long) {
        DebugLog.log("handleCoveredMessage: coveredMessage -> $message, encodedMessage -> $event, timestamp -> $timestamp")
        when {
            message.editMessage.isPresent -> handleEditMessage(message, event)
            message.deleteMessage.isPresent -> handleDeleteMessage(message.deleteMessage.get(), event)
            message.reactionMessage.isPresent -> handleReactionMessage(message.reactionMessage.get(), event)
            else -> handleNewCoveredMessage(message, event, timestamp)
        }
    }

    /**
     * Handles an older, JSON-wrapped message body. After the duplicate check the body is required
     * to be present. The sender's timestamp replaces the event date only when non-zero. For
     * non-sync messages a delivered receipt goes out before the message is saved.
     */
    private fun handleDataMessage(message: SignalServiceDataMessage, event: MessageEvent) {
        if (messageRepository.isOpponentMessageDecrypted(event.userId, event.messageId)) {
            return
        }
        val incomingText = message.body.get()
        val chatMessage = ChatMessage(event)
        if (message.timestamp != 0L)
            chatMessage.date = DateTime(message.timestamp).toString()
        if (!chatMessage.syncMessage)
            messageStatusService.sendDeliveredReceipt(chatMessage.userId,
                    event.messageId)
        val remoteUserId = chatMessage.userId
        // Looking up the dialog chat id also creates the dialog if it does not exist yet.
        val chatId = ChatRepository.getOrCreateDialogChatId(getOwnUserId(), remoteUserId)

        chatMessage.content = incomingText

        // Status rules: a message whose event user is the own user is READ, a sync copy sent from
        // another own device is WAIT, and anything else is DELIVERY.
        if (event.userId == userRepository.user.id) {
            chatMessage.status = MessageStatus.READ.ordinal
        } else if (chatMessage.syncMessage) {
            chatMessage.status = MessageStatus.WAIT.ordinal
        } else {
            chatMessage.status = MessageStatus.DELIVERY.ordinal
        }

        // Sync copies are attributed to the own user, but remoteUserId was captured before this
        // change, so the row is still saved in the conversation with the event's user. Example: a
        // sync event from "B" is saved under "B" with userId set to the own id.
        if (chatMessage.syncMessage) {
            chatMessage.userId = userRepository.user.id
        }

        // The stored content is JSON carrying type, content and lifetime. The inner content and
        // type replace the raw body before saving.
        val typedMessage: TypedMessage = MessageJsonMapper
                .fromJson(chatMessage.content)
        chatMessage.content = typedMessage.content
        chatMessage.type = typedMessage.type.ordinal
        // A positive lifetime registers an expiry for the message uid and flags it temporary; this
        // happens before the save below.
        if (typedMessage.lifetime > 0) {
            messageRepository.updateMessageTime(chatMessage.uid, typedMessage.lifetime)
            chatMessage.isTemporary = true
        }
        messageRepository.saveOutgoingMessage(remoteUserId, chatMessage)
        notifyNewMessage(chatId, chatMessage)

        // The type and content are rebuilt as a CoveredMessage only to detect a location
        // broadcast, which is published to the geolocation broadcaster for this chat after the
        // message is stored.
        val coveredMessage = CoveredMessage.get(
                type = typedMessage.type,
                content = typedMessage.content)
        if (coveredMessage is CoveredMessage.GeolocationBroadcast) {
            geolocationBroadcastService.publishUserLocation(
                    broadcast = coveredMessage,
                    chatId = chatId)
        }
    }

    /**
     * Removes the referenced message from the dialog with the sender. The id comes from the delete
     * payload, not from the event.
     */
    private fun handleDeleteMessage(message: DeleteMessage, event: MessageEvent) {
        val chatId = ChatRepository.getOrCreateDialogChatId(getOwnUserId(), event.userId)
        val messageId = message.messageId
        messageRepository.deleteMessage(chatId, messageId)
    }

    /**
     * Applies an edit by replacing the comment text of the referenced message in the dialog with
     * the sender. A missing text becomes an empty string, so an edit without text clears the
     * comment.
     */
    private fun handleEditMessage(message: SignalServiceCoveredMessage, event: MessageEvent) {
        DebugLog.log("handleEditCoveredMessage: coveredMessage -> $message")
        val editMessage = message.editMessage.get()
        val opponentId = event.userId
        val chatId = ChatRepository.getOrCreateDialogChatId(getOwnUserId(), opponentId)
        val newTextMessage = if (message.text.isPresent) message.text.get() else ""
        val messageId = editMessage.messageId
        messageRepository.setMessageComment(newTextMessage, chatId, messageId, opponentId)
    }

    /**
     * Builds and stores a new message from covered content. The content kind is chosen by the
     * first present field in this order: contacts, geo point, objects, reply, broadcast, files,
     * and otherwise plain text. The text part becomes the comment of whichever kind is built.
     */
    private fun handleNewCoveredMessage(message: SignalServiceCoveredMessage,
                                        event: MessageEvent,
                                        timestamp: Long) {
        DebugLog.log("handleNewCoveredMessage: coveredMessage -> $message, encodedMessage -> $event")
        if (messageRepository.isOpponentMessageDecrypted(event.userId, event.messageId)) {
            return
        }
        val chatMessage = ChatMessage(event)
        val chatId = ChatRepository.getOrCreateDialogChatId(getOwnUserId(), chatMessage.userId)
        // A zero timestamp keeps the date ChatMessage took from the event.
        if (timestamp != 0L)
            chatMessage.date = DateTime(timestamp).toString()
        // Without a lifetime field the message never expires; otherwise the numeric value is
        // mapped through MessageLifeTime.get.
        var lifetime = MessageLifeTime.NEVER
        val textMessage = if (message.text.isPresent) message.text.get() else ""
        if (message.lifetime.isPresent) lifetime = MessageLifeTime.get(message.lifetime.get().toLong())
        var coveredMessage: CoveredMessage = when {
            message.contactsMessage.isPresent -> {
                // Only the first contact in the list is used; any further contacts are ignored.
                val contact = message.contactsMessage.get()[0]
                CoveredMessage.Contact(textMessage, contact.id, contact.name, lifetime)
            }
            message.geoPoint.isPresent -> {
                val geoPoint = message.geoPoint.get()
                CoveredMessage.GeoPoint(
                        comment = textMessage,
                        latitude = geoPoint.latitude,
                        longitude = geoPoint.longitude,
                        altitude = geoPoint.altitude,
                        lifeTime = lifetime
                )
            }
            message.cydaZoObjectsMesasge.isPresent -> {
                // Exactly one object becomes a single CydaZoObject, and anything else a list. A
                // date that does not parse as epoch millis falls back to the current time, and the
                // radius is truncated to an Int.
                if (message.cydaZoObjectsMesasge.get().size == 1) {
                    // The nested geo point gets an empty comment, because the text belongs to the
                    // object itself.
                    val mil = message.cydaZoObjectsMesasge.get()[0]
                    val geoPoint = CoveredMessage.GeoPoint(
                            comment = "",
                            latitude = mil.geoPoint.latitude,
                            longitude = mil.geoPoint.longitude,
                            altitude = mil.geoPoint.altitude
                    )
                    CoveredMessage.CydaZoObject(
                            comment = textMessage,
                            symbolId = mil.symbolId,
                            title = mil.title.orEmpty(),
                            notes = mil.notes,
                            dateCreate = mil.dateReport?.toLongOrNull() ?: System.currentTimeMillis(),
                            dateUpdate = mil.dateActuate.toLongOrNull() ?: System.currentTimeMillis(),
                            geoPoint = geoPoint,
                            radius = mil.radius
                    )
                } else {
                    // Each object in the list gets the outer text as its own comment, and the same
                    // date fallbacks as the single-object case.
                    CoveredMessage.CydaZoObjectList(
                            comment = textMessage,
                            objects = message.cydaZoObjectsMesasge.get().map {
                                val geoPoint = CoveredMessage.GeoPoint(
                                        comment = "",
                                        latitude = it.geoPoint.latitude,
                                        longitude = it.geoPoint.longitude,
                                        altitude = it.geoPoint.altitude
                                )
                                CoveredMessage.CydaZoObject(
                                        comment = textMessage,
                                        symbolId = it.symbolId,
                                        title = it.title.orEmpty(),
                                        notes = it.notes,
                                        dateCreate = it.dateReport?.toLongOrNull()
                                                ?: System.currentTimeMillis(),
                                        dateUpdate = it.dateActuate.toLongOrNull()
                                                ?: System.currentTimeMillis(),
                                        geoPoint = geoPoint,
                                        radius = it.radius
                                )
                            })
                }

            }
            message.reply.isPresent -> {
                val reply = message.reply.get()
                CoveredMessage.Reply(
                        comment = textMessage,
                        authorId = reply.authorId,
                        messageId = reply.messageId,
                        lifeTime = lifetime)
            }
            message.broadcast.isPresent -> {
                val broadcast = message.broadcast.get()
                // The broadcast is attributed to the event's user, and its end time comes from the
                // payload's expiration timestamp. No lifetime is passed for this kind.
                CoveredMessage.GeolocationBroadcast(
                        comment = textMessage,
                        userId = event.userId,
                        broadcastEndTime = broadcast.expirationEndTimestamp,
                        geoPoint = CoveredMessage.GeoPoint(
                                comment = "",
                                latitude = broadcast.geoPoint.latitude,
                                longitude = broadcast.geoPoint.longitude,
                                altitude = broadcast.geoPoint.altitude)
                )
            }
            message.files.isPresent -> {
                val files = message.files.get()
                // An empty file list ends processing here: nothing is saved and no delivered
                // receipt is sent, because the receipt is sent only after this when block.
                if (files.isEmpty()) {
                    return
                }
                if (files.size == 1) {
                    val file = files.first()
                    // The attachment path is left empty. The serialized AttachmentInfo carries the
                    // key, attachment id, name, size and this message's uid, which
                    // handleSavedNewMessage parses to start the auto-download.
                    val info = AttachmentInfo(
                            key = file.secretKey,
                            messageId = chatMessage.uid,
                            attachmentId = file.id,
                            fileName = file.title,
                            fileSize = file.size
                    )
                    CoveredMessage.FileAttachment(
                            comment = textMessage,
                            attachment = "",
                            info = Gson().toJson(info, AttachmentInfo::class.java),
                            type = MessageType.FILE,
                            lifeTime = lifetime
                    )
                } else {
                    val attachmentInfoList = files.map {
                        AttachmentInfo(
                                key = it.secretKey,
                                messageId = chatMessage.uid,
                                attachmentId = it.id,
                                fileName = it.title,
                                fileSize = it.size
                        )
                    }
                    // One empty path is added per file, so attachments and attachmentInfos have
                    // the same length and match by index.
                    CoveredMessage.MultipleFileAttachment(
                            comment = textMessage,
                            attachments = files.map { "" },
                            attachmentInfos = attachmentInfoList.map {
                                Gson().toJson(it, AttachmentInfo::class.java)
                            },
                            lifeTime = lifetime
                    )
                }
            }
            else -> {
                CoveredMessage.Text(textMessage, lifetime)
            }
        }

        // The stored type is the enum ordinal of the built content kind, and the stored content is
        // its JSON form.
        chatMessage.type = coveredMessage.type.ordinal
        chatMessage.content = coveredMessage.jsonContent
        // Same expiry rule as handleDataMessage: a positive lifetime value registers an expiry and
        // marks the row temporary.
        if (lifetime.value > 0) {
            messageRepository.updateMessageTime(chatMessage.uid, lifetime.value)
            chatMessage.isTemporary = true
        }
        // The receipt is sent only after the content was built, so the early return for an empty
        // file list sends none.
        if (!chatMessage.syncMessage)
            messageStatusService.sendDeliveredReceipt(chatMessage.userId,
                    event.messageId)
        val remoteUserId = chatMessage.userId

        // Same status rules as handleDataMessage: own user READ, sync WAIT, otherwise DELIVERY.
        if (event.userId == userRepository.user.id) {
            chatMessage.status = MessageStatus.READ.ordinal
        } else if (chatMessage.syncMessage) {
            chatMessage.status = MessageStatus.WAIT.ordinal
        } else {
            chatMessage.status = MessageStatus.DELIVERY.ordinal
        }

        // Sync copies are attributed to the own user, while remoteUserId keeps the conversation
        // they are saved under.
        if (chatMessage.syncMessage)
            chatMessage.userId = userRepository.user.id

        // The message is saved before notification and follow-up work, so the notification and the
        // auto-download run against a stored row.
        messageRepository.saveOutgoingMessage(remoteUserId, chatMessage)

        notifyNewMessage(chatId, chatMessage)
        handleSavedNewMessage(coveredMessage, chatId)
    }

    /**
     * Adds or removes one emoji reaction from the sender on the referenced message. The remove
     * flag picks which call is made, and each call is keyed by the dialog chat, the target message
     * id, the reacting user and the emoji.
     */
    private fun handleReactionMessage(message: ReactionMessage, event: MessageEvent) {
        DebugLog.log("handleReactionCoveredMessage: reactionMessageEmoji -> " +
                "${message.emoji}, encodedMessage -> $event")
        val chatId = ChatRepository.getOrCreateDialogChatId(getOwnUserId(), event.userId)
        if (message.remove) {
            MessageRepository.removeReaction(chatId, message.messageId, event.userId, message.emoji)
        } else {
            MessageRepository.addReaction(chatId, message.messageId, event.userId, message.emoji)
        }
    }

    /**
     * Raises a system notification for a newly stored message. Sync copies never notify, and a
     * message with no covered content does not either. Because && binds tighter than ||, the test
     * reads: (decrypted and a screen is attached and (the sender is not that screen's opponent or
     * the screen is not visible)) or no screen is attached. Example: with the chat with "B" open
     * and visible, a message from "B" is silent; the same message while that chat is hidden, or
     * from "C", notifies.
     */
    private fun notifyNewMessage(chatId: Int, chatMessage: ChatMessage) {
        if (chatMessage.syncMessage) {
            return
        }
        val view = chatView
        val coveredMessage = chatMessage.getCoveredMessage()
        // no notification while the chat with this user is open and visible
        if (coveredMessage != null &&
                (chatMessage.getMessageStatus().isDecrypted &&
                        view != null &&
                        (chatMessage.userId != view.getOpponentId() || !view.isChatVisible()) ||
                        view == null)) {
            // If the chat has no destination, no notification is shown.
            ChatRepository.getDestination(chatId)?.let { destination ->
                notificationService.notifyNewMessage(
                        destination, coveredMessage, chatMessage.userId
                )
            }
        }
    }

    /**
     * Runs work after a new covered message is saved: a location broadcast is published, and
     * single or multiple file attachments start an auto-download. Each call creates its own
     * MainScope, so the download is launched on the main dispatcher; with several files they are
     * handled one after another in one coroutine. If the chat has no destination, no download
     * starts.
     */
    private fun handleSavedNewMessage(coveredMessage: CoveredMessage, chatId: Int) {
        if (coveredMessage is CoveredMessage.GeolocationBroadcast) {
            geolocationBroadcastService.publishUserLocation(
                    coveredMessage, chatId
            )
        } else if (coveredMessage is CoveredMessage.FileAttachment) {
            val attachmentInfo = Gson().fromJson(coveredMessage.info, AttachmentInfo::class.java)
            val destination = ChatRepository.getDestination(chatId) ?: return
            MainScope().launch {
                chatAttachmentService.autoDownload(attachmentInfo, destination)
            }
        } else if (coveredMessage is CoveredMessage.MultipleFileAttachment) {
            val attachmentInfoList = coveredMessage.parseAttachmentInfos()
            val destination = ChatRepository.getDestination(chatId) ?: return
            MainScope().launch {
                attachmentInfoList.forEach {
                    chatAttachmentService.autoDownload(it, destination)
                }
            }
        }
    }

    /**
     * Clears the key-waiting record of a message; null ids become empty strings before the lookup.
     */
    override fun deleteMessage(myId: String?, messageId: String?) {
        UserMessageRepository.removeOpponentKeySecureMessage(myId.orEmpty(), messageId.orEmpty())
    }

    /**
     * Resends the messages that waited for keys (sendChatMessage's key-retry branch). An empty
     * opponent resends every such message of the current user. Otherwise only that opponent's
     * messages are resent.
     */
    fun resendNotDeliveredMessages(opponent: String) {
        // resend all messages to all users if no opponent
        val currentUserId = userRepository.user.id
        // These are the key-waiting records that sendChatMessage adds when no encrypted payload
        // could be built, not the general undelivered list.
        val opponentDeliveryMessages = UserMessageRepository.getOpponentKeySecureMessages(currentUserId)
        if (opponentDeliveryMessages.isNotEmpty()) {
            if (opponent.isEmpty()) {
                opponentDeliveryMessages
                        .forEach {
                            resendMessage(currentUserId, it.userId, it.messageId, true)
                        }
            } else {
                // Filters by the record's userId, which holds the destination stored in
                // NotDeliveredMessageStatus.
                opponentDeliveryMessages
                        .filter { it.userId == opponent }
                        .forEach {
                            resendMessage(currentUserId, it.userId, it.messageId, true)
                        }
            }
        }
    }


    /**
     * Encrypts a call message for the recipient's devices and posts it with the registered device
     * id. The outcome is only logged: the status code on success and the error text on failure. No
     * undelivered record is kept, so a failed call message is not retried by this class.
     */
    fun sendCallMessage(recipient: String, callMessage: SignalServiceCallMessage) {
        val pushMessages = encryptService.createEncryptedCallMessages(
                sender = userRepository.user.id,
                recipient = recipient,
                message = callMessage
        )

        httpServices.chat
                .sendSecureMessage(
                        recipient,
                        TextSecurePreferences.getRegistredDeviceId(context),
                        false,
                        pushMessages
                )
                .subscribeOn(httpScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Logger.e(TAG, "Call message code: ${it.code()}")
                }, { it ->
                    Logger.e(TAG, "Call message code: ${it.localizedMessage}")
                })
                .addTo(disposableContainer.disposable)
    }

    /**
     * Answers a peer's request to resend a message. The request is recorded before the key fetch,
     * so a second identical request is dropped even if the first fetch fails. A fresh key is
     * fetched for the requesting device, and the resend runs on the chat scheduler only when the
     * fetch reports success; failures are only logged.
     */
    fun resend(encryptMessageEvent: ResendPrivateMessageRequest) {
        if (messageResendStopService.isPrivateResendRecorded(encryptMessageEvent)) {
            return
        }

        messageResendStopService.recordPrivateResend(encryptMessageEvent)

        // For a sync request the keys are those of the own account, named by the local name,
        // because the requester is another device of the own user.
        val recipient = if (encryptMessageEvent.syncMessage) {
            TextSecurePreferences.getLocalName(context).orEmpty()
        } else {
            encryptMessageEvent.userId
        }

        keyFresherService
                .getFreshKey(recipient,
                        encryptMessageEvent.deviceId, encryptMessageEvent.registrationDeviceId)
                .observeOn(httpScheduler)
                .subscribe({
                    Logger.d(TAG, "resend(): get fresh keys = ${it.success}")
                    if (it.success) {
                        sendResendMessage(encryptMessageEvent)
                    }
                }, {
                    Logger.d(TAG, "resend(): cannot fresh keys: ${it.message}")
                })
                .addTo(disposableContainer.disposable)
    }

    /**
     * Re-encrypts a stored message for the single device that asked for it. If no non-empty stored
     * message matches the own id, the requester's user id and the message id, nothing is sent.
     * Non-file content is rebuilt as an encrypted push message for that device. A single file
     * attachment is re-encrypted from its local path and sent as media without being stored again.
     */
    private fun sendResendMessage(encryptMessageEvent: ResendPrivateMessageRequest) {
        val localNumber = TextSecurePreferences.getLocalName(context).orEmpty()
        val ownUserId = userRepository.user.id

        val message = MessageRepository.getNonEmptyMessage(
                ownUserId, encryptMessageEvent.userId, encryptMessageEvent.messageId
        )

        message?.getCoveredMessage()?.let { coveredMessage ->
            if (coveredMessage !is CoveredMessage.FileAttachment) {
                // A sync request encrypts for the own account's local name; otherwise it encrypts
                // for the requester. In both cases the target device id is the one named in the
                // request.
                val outgoingMessage = if (encryptMessageEvent.syncMessage) {
                    encryptService.createMessage(
                            coveredMessage,
                            encryptMessageEvent.messageId,
                            localNumber,
                            encryptMessageEvent.deviceId
                    )
                } else {
                    encryptService.createMessage(coveredMessage,
                            encryptMessageEvent.messageId,
                            encryptMessageEvent.userId,
                            encryptMessageEvent.deviceId
                    )
                }
                // A null result or an empty message list means no session could be built for that
                // device, so nothing is sent.
                if (outgoingMessage != null && outgoingMessage.messages.isNotEmpty()) {
                    // The HTTP destination is the requester's user id in both the sync and
                    // non-sync cases.
                    sendSecurePushMessage(
                            encryptMessageEvent.userId, outgoingMessage, encryptMessageEvent.messageId
                    )
                }
            } else {
                val comment = (coveredMessage as CoveredMessage.FileAttachment).comment
                val attachment = coveredMessage.attachment
                val fileName = java.io.File(attachment).name
                val metadata = MediaMessageMetadata(comment, fileName)
                // The file is treated as an image if its type is IMAGE or if the file at the
                // stored path checks as a valid image.
                val shouldCompress = coveredMessage.type == MessageType.IMAGE || AttachmentFiles.isValidImage(coveredMessage.attachment)
                try {
                    val encryptedMedia = EncryptedMediaHelper.encryptMedia(
                            userId = userRepository.user.id,
                            compressedFilePath = coveredMessage.attachment,
                            isImage = shouldCompress,
                            metadata = metadata,
                            context = context,
                            messageId = encryptMessageEvent.messageId
                    )

                    val messageWithAttachment = MessageWithAttachment(
                            comment = metadata.comment,
                            attachment = coveredMessage.attachment
                    )
                    // Before sending, the message content becomes JSON holding the comment and the
                    // local attachment path.
                    encryptedMedia.chatMessage.content = Gson().toJson(messageWithAttachment)
                    // storeMessage is false because the row already exists; on a 200 response
                    // sendMediaMessage then updates its date and clears its undelivered records.
                    sendMediaMessage(encryptedMedia, metadata.originalFileName, encryptMessageEvent.userId, false, true)
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                    chatView?.onFailed(e.message.toString())
                }
            }
        }
    }

    /**
     * Posts an already-encrypted push message list. On success the message id is removed from both
     * the undelivered list and the key-waiting list kept for the own user. On failure the error is
     * logged and the screen shows the internet error text; no undelivered record is added here.
     */
    private fun sendSecurePushMessage(
            destination: String,
            messagesToSend: OutgoingPushMessageList,
            messageId: String
    ) {
        val sender = userRepository.user.id
        httpServices.chat
                .sendSecureMessage(
                        destination,
                        TextSecurePreferences.getRegistredDeviceId(context),
                        true,
                        messagesToSend
                )
                .subscribeOn(httpScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    UserMessageRepository.removeOpponentSecureMessage(sender, messageId)
                    UserMessageRepository.removeOpponentKeySecureMessage(sender, messageId)
                }, {
                    Logger.e(TAG, "${it?.message}")
                    chatView?.onFailed(context.getString(R.string.internet_error))
                })
                .addTo(disposableContainer.disposable)
    }

    /**
     * Uploads an encrypted media message and handles the server's answer. The media key is wrapped
     * for each device of the own account and of the destination. If no device has a wrapped key,
     * the method returns before storing or sending anything. A lifetime of -1 means no expiry.
     */
    private fun sendMediaMessage(encryptedMedia: EncryptedMediaHelper.EncryptedMediaData, fileName: String, destination: String, storeMessage: Boolean, isPrimary: Boolean, lifetime: Long = -1) {
        val ownId = TextSecurePreferences.getLocalName(context).orEmpty()
        // The map keeps insertion order, so the own account's envelopes come first. If destination
        // equals ownId, the second put replaces the first and one entry remains.
        val remoteDevices = LinkedHashMap<String, List<DeviceKeyPair>>()

        // send to my own devices information about upload
        remoteDevices[ownId] = encryptService.createEncryptedMessages(
                sender = ownId,
                key = encryptedMedia.key,
                receiver = ownId
        )

        remoteDevices[destination] = encryptService.createEncryptedMessages(
                sender = ownId,
                key = encryptedMedia.key,
                receiver = destination
        )

        if (remoteDevices.values.all { it.isEmpty() }) {
            return
        }

        val attachment = SingleMediaMessage(
                messageId = encryptedMedia.messageId,
                data = encryptedMedia.data,
                name = fileName,
                destination = destination,
                messageType = encryptedMedia.type,
                timestamp = encryptedMedia.timestamp,
                remoteDevices = remoteDevices,
                mediaMetadata = encryptedMedia.metadata
        )

        val sender = encryptedMedia.myId
        val chatMessage = encryptedMedia.chatMessage

        // Media sent to oneself is stored as already read.
        if (sender == destination) {
            chatMessage.status = MessageStatus.READ.ordinal
        }

        if (storeMessage) {
            if (lifetime != -1L) {
                chatMessage.isTemporary = true
                messageRepository.updateMessageTime(chatMessage.uid, lifetime)
            }
            messageRepository.saveOutgoingMessage(destination, chatMessage)
        }

        // The request runs on the attachment scheduler and its result is observed on the io
        // scheduler, so the handlers below are off the main thread. View calls are therefore
        // posted to the main looper.
        httpServices.chat.sendMediaMessage(attachment, TextSecurePreferences.getRegistredDeviceId(context), isPrimary)
                .observeOn(Schedulers.io())
                .subscribeOn(attachmentHttpScheduler)
                .subscribe({ response ->
                    val chatId = ChatRepository.getOrCreateDialogChatId(sender, destination)
                    // 403: the media message is deleted through EncryptedMediaHelper with false
                    // here, then again with true on the main thread after the input field is
                    // cleared.
                    if (response.code() == 403) {
                        EncryptedMediaHelper.deleteMediaMessage(
                                chatMessage, false, chatId, chatService, messageRepository
                        )
                        Handler(Looper.getMainLooper()).post {
                            chatView?.clearInput()
                            EncryptedMediaHelper.deleteMediaMessage(
                                    chatMessage, true, chatId, chatService, messageRepository
                            )
                        }
                    } else if (response.code() == 200) {
                        if (sender != destination) {
                            MessageRepository.markMessageWaiting(chatId, chatMessage)
                        }
                        if (!storeMessage) {
                            val currentTime = DateTime.now()
                            MessageRepository.updateMessageDate(
                                    chatId,
                                    chatMessage,
                                    currentTime
                            )
                            if (destination != sender) {
                                UserMessageRepository.removeOpponentSecureMessage(
                                        sender, chatMessage.uid
                                )
                                UserMessageRepository.removeOpponentKeySecureMessage(
                                        sender, chatMessage.uid
                                )
                            }
                        }
                    } else {
                        // Any other status code records the message as undelivered for the
                        // destination, whether or not it was stored by this call.
                        UserMessageRepository.addOpponentSecureMessage(
                                sender,
                                NotDeliveredMessageStatus(destination, chatMessage.uid)
                        )
                    }
                    Logger.d("IMAGE", "Media message sent")
                }, {
                    Logger.e(TAG, "${it?.message}")
                    Handler(Looper.getMainLooper()).post {
                        chatView?.onFailed(context.getString(R.string.internet_error))
                    }

                    // A transport error records an undelivered entry only for a message stored by
                    // this call and sent to someone else.
                    if (destination != sender && storeMessage) {
                        UserMessageRepository.addOpponentSecureMessage(
                                sender,
                                NotDeliveredMessageStatus(destination, chatMessage.uid)
                        )
                    }
                })
                .addTo(disposableContainer.disposable)
    }

    /**
     * Encrypts a local file and sends it as a media message. The displayed file name comes from
     * the metadata, or else from the last path segment. The stored content is JSON with the
     * comment, the local path and an AttachmentInfo holding only the file name. The lifetime comes
     * from the metadata, or -1 for none, and an IllegalArgumentException from encryption is shown
     * on the attached screen.
     */
    override fun sendSecureMediaMessage(receiverId: String,
                                  attachmentPath: String,
                                  shouldCompress: Boolean,
                                  metadata: MediaMessageMetadata,
                                  storeMessage: Boolean,
                                  messageId: String) {
        try {
            val originalFileName: String
            val encryptedMedia = EncryptedMediaHelper.encryptMedia(
                    userId = userRepository.user.id,
                    compressedFilePath = attachmentPath,
                    isImage = shouldCompress,
                    metadata = metadata,
                    context = context,
                    messageId = messageId
            )
            originalFileName = metadata?.originalFileName ?: java.io.File(attachmentPath).name
            val attachmentInfo = AttachmentInfo(fileName = originalFileName)
            DebugLog.log("sendSecureMediaMessage: attachmentInfo - $attachmentInfo")

            val messageWithAttachment = MessageWithAttachment(
                    comment = metadata?.comment ?: "",
                    attachment = attachmentPath,
                    attachmentInfo = Gson().toJson(attachmentInfo)
            )
            encryptedMedia.chatMessage.content = Gson().toJson(messageWithAttachment)

            sendMediaMessage(
                    encryptedMedia = encryptedMedia,
                    fileName = originalFileName,
                    destination = receiverId,
                    storeMessage = storeMessage,
                    isPrimary = false,
                    lifetime = metadata?.lifetime ?: -1
            )
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            chatView?.onFailed(e.message.toString())
        }
    }

    /**
     * Handles an incoming media message. A sync copy belongs to the dialog with its receiver, and
     * any other message to the dialog with its sender. The dialog is looked up or created before
     * the duplicate check, so it exists even when the message is skipped. The event built below is
     * used only to request a resend from the sender.
     */
    fun handleIncomingMedia(response: IncomingMediaMessage) {
        val receiverId = if (response.isSyncMessage) response.receiverId else response.senderId
        val chatId = ChatRepository.getOrCreateDialogChatId(getOwnUserId(), receiverId)
        val user = ChatDestination.User(chatId, receiverId)
        if (messageRepository.isOpponentMessageDecrypted(response.senderId, response.messageId)) {
            return
        }
        val event = MessageEvent(
                if (response.isSyncMessage) response.receiverId else response.senderId,
                "",
                "",
                response.isSyncMessage,
                response.messageId
        )
        var chatMessage: ChatMessage? = null
        try {
            // A delivered receipt is sent only after the media decrypts into a ChatMessage and it
            // is not a sync copy.
            chatMessage = chatAttachmentService.getMessage(response, user)
            if (!chatMessage.syncMessage) {
                messageStatusService.sendDeliveredReceipt(response.senderId, response.messageId)
            }
        } catch (e: EncryptedMessageException) {
            // Encryption, IO and duplicate-message failures ask the sender to resend the message.
            messageEncryptService.resendMessage(event)
        } catch (e: IOException) {
            messageEncryptService.resendMessage(event)
        } catch (e: DuplicateMessageException) {
            messageEncryptService.resendMessage(event)
        } catch (e: NoSessionException) {
            // A missing session refreshes all of the sender's keys and then runs this whole method
            // again for the same message.
            userKeyService.refreshAllKeys(response.senderId) {
                handleIncomingMedia(response)
            }
        } catch (e: InvalidKeyIdException) {
            // An unknown key id refreshes the keys and then asks the sender to resend the message.
            userKeyService.refreshAllKeys(response.senderId) {
                messageEncryptService.resendMessage(event)
            }
        }
        // After any caught failure a placeholder built from the response is stored with ENCRYPTED
        // status, so the message appears before a resend arrives.
        if (chatMessage == null) {
            chatMessage = ChatMessage(response)
            chatMessage.status = MessageStatus.ENCRYPTED.ordinal
        }
        if (response.receiverId == response.senderId) {
            chatMessage.status = MessageStatus.READ.ordinal
        }
        // Non-sync messages become DELIVERY unless they are placeholders. A lifetime in the
        // content's metadata JSON registers an expiry; then the message is saved under its user
        // and a notification is considered.
        if (!chatMessage.syncMessage) {
            if (chatMessage.status != MessageStatus.ENCRYPTED.ordinal) {
                chatMessage.status = MessageStatus.DELIVERY.ordinal
            }
            if (!chatMessage.isContentEmpty()) {
                val metadata = Gson().fromJson(chatMessage.content, MediaMessageMetadata::class.java)
                if (metadata.lifetime > 0) {
                    messageRepository.updateMessageTime(chatMessage.uid, metadata.lifetime)
                    chatMessage.isTemporary = true
                }
            }
            messageRepository.saveOutgoingMessage(chatMessage.userId, chatMessage)
            notifyNewMessage(chatId, chatMessage)
        } else {
            // Sync copies become WAIT unless they are placeholders or already READ. They are saved
            // under the receiver only when the message has no group (groupId -1) and a receiver id
            // is present, and they never notify.
            if (chatMessage.status != MessageStatus.ENCRYPTED.ordinal &&
                    chatMessage.status != MessageStatus.READ.ordinal) {
                chatMessage.status = MessageStatus.WAIT.ordinal
            }
            if (chatMessage.groupId == -1L) {
                response.receiverId?.let {
                    messageRepository.saveOutgoingMessage(it, chatMessage)
                }
            }
        }
    }

    /**
     * Saves a message that could not be decrypted as an empty ENCRYPTED row, unless its id is
     * already recorded as decrypted. Like the other incoming paths, sync copies are attributed to
     * the own user but saved in the conversation with the event's user.
     */
    private fun storeEncryptedPlaceholder(event: MessageEvent) {
        if (messageRepository.isOpponentMessageDecrypted(event.userId, event.messageId)) {
            return
        }
        val chatMessage = ChatMessage(event)
        chatMessage.content = ""
        chatMessage.status = MessageStatus.ENCRYPTED.ordinal
        val remoteUserId = chatMessage.userId

        if (chatMessage.syncMessage) {
            chatMessage.userId = userRepository.user.id
        }
        messageRepository.saveOutgoingMessage(remoteUserId, chatMessage)
    }

    /**
     * Returns the undelivered list for the user; key-waiting records are kept in a separate list
     * and are not included.
     */
    override fun getUndeliveredStatuses(myId: String): List<NotDeliveredMessageStatus> =
            UserMessageRepository.getOpponentSecureMessages(myId)

    /**
     * Removes a message from the undelivered list only; a key-waiting record for the same id
     * stays. Null ids become empty strings.
     */
    override fun markDelivered(myId: String?, messageId: String?) {
        UserMessageRepository.removeOpponentSecureMessage(myId.orEmpty(), messageId.orEmpty())
    }

    /**
     * Returns the value of getOrCreateDialogChatId for the two users, which creates the dialog if
     * needed; a null userId becomes an empty string.
     */
    override fun countMessages(userId: String?, opponentId: String): Int {
        return ChatRepository.getOrCreateDialogChatId(userId.orEmpty(), opponentId)
    }

    /**
     * Looks up a stored message with non-empty content; null user ids become empty strings.
     */
    override fun findMessage(userId: String?, opponentId: String?, messageId: String): ChatMessage? {
        return MessageRepository.getNonEmptyMessage(userId.orEmpty(), opponentId.orEmpty(), messageId)
    }

    /**
     * Encrypts the content once for the own account's local name and once for the receiver, in
     * that order, drops null results, and hands the set to sendChatMessage. If both results are
     * null the set is empty, which sends nothing and takes the key-waiting branch below.
     */
    override fun sendSecureMessage(
            receiverId: String,
            chatId: Int,
            coveredMessage: CoveredMessage,
            messageId: String,
            storeMessage: Boolean
    ) {
        val messagesToSend = LinkedHashSet<OutgoingPushMessageList>()
        listOf(TextSecurePreferences.getLocalName(context).orEmpty(), receiverId)
                .forEach {
                    val outgoingMessage = encryptService.createMessage(coveredMessage, messageId, it)
                    if (outgoingMessage != null)
                        messagesToSend.add(outgoingMessage)
                }
        sendChatMessage(receiverId, chatId, messagesToSend, coveredMessage, messageId, storeMessage,
                coveredMessage.type)
    }

    /**
     * Saves an outgoing message and sends its encrypted payloads. The row is saved before any
     * network call, so it shows in the chat even if sending fails.
     */
    private fun sendChatMessage(
            destination: String, chatId: Int, messagesToSend: Set<OutgoingPushMessageList>,
            message: CoveredMessage, messageId: String, storeMessage: Boolean = true,
            messageType: MessageType, isPrimary: Boolean = false
    ) {
        val sender = userRepository.user.id
        // save message to db
        val chatMessage = ChatMessage(sender, message.jsonContent)
        chatMessage.uid = messageId
        chatMessage.type = messageType.ordinal
        // A message to oneself is stored as already read, and the response handlers below do not
        // mark it waiting or error.
        if (sender == destination) {
            chatMessage.status = MessageStatus.READ.ordinal
        }

        if (storeMessage) {
            // Any lifetime other than NEVER registers an expiry for the message id and marks the
            // row temporary.
            if (message.lifeTime != MessageLifeTime.NEVER) {
                chatMessage.isTemporary = true
                messageRepository.updateMessageTime(chatMessage.uid, message.lifeTime.value)
            }
            messageRepository.saveOutgoingMessage(destination, chatMessage)
        }

        if (messagesToSend.isNotEmpty()) {
            httpServices.chat.sendSetOfMessages(
                            destination,
                            TextSecurePreferences.getRegistredDeviceId(context),
                            isPrimary,
                            messagesToSend)
                    .subscribeOn(httpScheduler)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response ->
                        if (response != null && response.code() == 200) {
                            // A 200 response marks the message waiting, and any other code or a
                            // null response marks it error, unless it was sent to oneself.
                            if (sender != destination) {
                                MessageRepository.markMessageWaiting(chatId, chatMessage)
                            }
                        } else {
                            if (sender != destination) {
                                MessageRepository.markMessageError(chatId, chatMessage)
                            }
                        }
                        // When the row was not stored by this call (the resend path), it gets the
                        // current date and its undelivered and key-waiting records are cleared,
                        // whatever the response code was.
                        if (!storeMessage) {
                            val currentTime = DateTime.now()
                            MessageRepository.updateMessageDate(chatId, chatMessage, currentTime)
                            UserMessageRepository.removeOpponentSecureMessage(sender, messageId)
                            UserMessageRepository.removeOpponentKeySecureMessage(sender, messageId)
                        }
                    }, {
                        Logger.e(TAG, "${it?.message}")
                        chatView?.onFailed(context.getString(R.string.internet_error))
                        // A transport error adds an undelivered record only for a message stored
                        // by this call, so the resend hooks can find it later.
                        if (storeMessage) {
                            UserMessageRepository.addOpponentSecureMessage(sender, NotDeliveredMessageStatus(destination, messageId))
                        }
                    })
                    .addTo(disposableContainer.disposable)
        } else if (destination != sender) {
            Logger.e(TAG, "Nothing to send, try get key for user")
            if (storeMessage) {
                MessageRepository.markMessageKey(chatId, chatMessage)
                // add encrypted message to db
                UserMessageRepository.addOpponentKeySecureMessage(
                        sender,
                        NotDeliveredMessageStatus(destination, messageId)
                )
                // Keys are refreshed only for a user already known in the own user's records;
                // after the refresh every key-waiting message to that user is resent through
                // resendNotDeliveredMessages.
                if (UserMessageRepository.hasOpponentUser(sender, destination)) {
                    userKeyService.refreshAllKeys(destination) {
                        resendNotDeliveredMessages(destination)
                    }
                }
            }
        }
    }
}
