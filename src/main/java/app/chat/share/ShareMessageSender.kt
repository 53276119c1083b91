/*
 * Holds one pending share source and later sends its messages to a chat. The setter methods store
 * the source; track exports set it asynchronously and report through a ResultHandler. sendToChat
 * asks the source for messages with the user's comment and resolves the chat's destination. It
 * skips a live-location broadcast when one of this user's is already running in that chat. It then
 * sends each message through the group or one-to-one service and starts the outgoing broadcast
 * when needed. The source stays until clearSource or another setter replaces it, so it must be set
 * before sendToChat.
 */
package app.chat.share

import io.reactivex.functions.Consumer
import android.annotation.SuppressLint
import android.content.Context
import app.analytics2.MessageIdGenerator
import app.cache2.AttachmentFiles
import app.chat.messages.ChatRepository
import app.chat.resend.ChatMessageService
import app.factory2.ChatMessageGroupService
import app.geo.GeolocationPoint
import app.input.ResultCallback
import chat.attachment.AttachmentFileManager
import com.gardavio.artos.dradanix.model.dto.message.MediaMessageMetadata
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.data.db.entity.chat.message.ChatMessage
import com.gardavio.artos.milchat.data.db.entity.map.track.TrackEntry
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.model.ResultHandler
import com.gardavio.artos.milchat.model.chat.ChatDestination
import com.gardavio.artos.milchat.model.chat.message.CoveredMessage
import com.gardavio.artos.milchat.model.chat.message.MessageType
import com.gardavio.artos.milchat.model.chat.message.originalFileName
import com.gardavio.artos.milchat.model.map.broadcast.GeolocationBroadcastData
import com.gardavio.artos.milchat.service.geolocation.broadcasting.GeolocationBroadcaster
import com.gardavio.artos.milchat.service.track.TrackFileManager
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ShareMessageSender @Inject constructor(
    private val context: Context,
    private val chatMessageService: ChatMessageService,
    private val chatMessageGroupService: ChatMessageGroupService,
    private val trackFileManager: TrackFileManager,
    private val geolocationBroadcastService: GeolocationBroadcaster,
    private val fileManager: AttachmentFileManager,
    private val userRepository: CurrentUserHolder
) {
    private val currentUserId: String
        get() = userRepository.state.id

    /**
     * Only one source is pending at a time. Each setter replaces it, and sendToChat leaves it in
     * place.
     */
    private var pendingSource: CommentedMessageSource? = null

    /**
     * Preview with an empty comment, null when nothing is pending. Sources that store the comment
     * on their message objects get that comment reset to empty by this read.
     */
    val messages: List<CoveredMessage>?
        get() = pendingSource?.collectMessages("")

    fun clearSource() {
        pendingSource = null
    }

    fun setTextSource(text: String) {
        pendingSource = ChatMessageSource(text)
    }

    fun setChatMessages(msg: List<ChatMessage>) {
        pendingSource = ChatMessageSource(msg)
    }

    fun sendToChat(
        chatId: Int,
        comment: String,
        successListener: ResultCallback
    ) {
        // Each message is checked and sent on its own, so onSuccess can fire once per message and
        // onFailed for some while others still go out. With no pending source or an unknown
        // chatId, neither callback is called.
        pendingSource?.collectMessages(comment)?.forEach { m ->
            ChatRepository.getDestination(chatId)?.let { dest ->
                if (checkGeolocationAllowed(m, dest, successListener)) {
                    sendToDestination(m, dest)
                    sendGeolocationBroadcast(m, dest.chatId)
                    successListener.onSuccess()
                }
            }
        }
    }

    fun setLocationSource(point: GeolocationPoint) {
        pendingSource = SingleMessageSource.createGeoPoint(point)
    }

    fun shareTrack(track: TrackEntry, resultHandler: ResultHandler) {
        // The export is asynchronous: pendingSource changes only if it succeeds, and the handler
        // then gets success or error.
        trackFileManager.exportGpx(track)
            .subscribe({ pendingSource = SingleMessageSource.createFileAttachment(it.absolutePath); resultHandler.success() },
                SingleErrorHandler(resultHandler)
            )
    }

    fun setCydaZoObjectSource(cydaZoObject: CoveredMessage.CydaZoObject) {
        pendingSource = SingleMessageSource.createCydaZoObject(cydaZoObject)
    }

    fun setFileAttachmentSource(filePath: String, type: MessageType, info: String? = null) {
        pendingSource = SingleMessageSource.createFileAttachmentWithInfo(filePath, type, info)
    }

    @SuppressLint("CheckResult")
    fun shareTracks(tracks: Set<TrackEntry>, resultHandler: ResultHandler) {
        // Each exported file becomes a FileAttachment via SingleMessageSource, flattened into one
        // list, so AttachmentListSource gives the comment only to the first file.
        trackFileManager.exportTracks(tracks.toList())
            .subscribe({ exportedTracks ->
                pendingSource = AttachmentListSource(
                    exportedTracks
                        .map { SingleMessageSource.createFileAttachment(it.absolutePath).collectMessages("") }
                        .flatten()
                )
                resultHandler.success()
            }, MultiErrorHandler(resultHandler))
    }

    fun setGeolocationBroadcastSource(offsetMillis: Long) {
        // The end time is fixed now, so a delay before sendToChat shortens the broadcast. The
        // point may be null, which createGeolocationBroadcast accepts.
        val point = geolocationBroadcastService.getLastKnownGeoPoint()
        pendingSource = SingleMessageSource.createGeolocationBroadcast(
            currentUserId,
            offsetMillis,
            point
        )
    }

    fun setCydaZoObjectsSource(objects: Set<CoveredMessage.CydaZoObject>, resultHandler: ResultHandler) {
        pendingSource = CydaZoObjectSource(objects)
        resultHandler.success()
    }

    private fun sendToDestination(
        message: CoveredMessage,
        destination: ChatDestination
    ) {
        // Files are stored in the chat's storage and sent as media. Every other kind goes as a
        // secure message with a freshly generated message id.
        if (message is CoveredMessage.FileAttachment) {
            val (metadata, isImage, path) = buildAttachmentMetadata(destination.chatId, message)
            when (destination) {
                is ChatDestination.Group -> {
                    chatMessageGroupService.sendSecureMediaMessage(
                        destination.id.toString(), path, isImage, metadata
                    )
                }
                is ChatDestination.User -> {
                    chatMessageService.sendSecureMediaMessage(
                        destination.id, path, isImage, metadata
                    )
                }
            }
        } else {
            when (destination) {
                is ChatDestination.Group -> {
                    chatMessageGroupService.sendSecureMessage(
                        destination.id.toString(), destination.chatId, message, MessageIdGenerator.generate(), true
                    )
                }
                is ChatDestination.User -> {
                    chatMessageService.sendSecureMessage(
                        destination.id, destination.chatId, message, MessageIdGenerator.generate(), true
                    )
                }
            }
        }
    }

    private fun buildAttachmentMetadata(
        chatId: Int,
        attachment: CoveredMessage.FileAttachment
    ): Triple<MediaMessageMetadata, Boolean, String> {
        // Falls back to the original path when saveToChatStorage returns null.
        val sourcePath = fileManager.saveToChatStorage(chatId, attachment.attachment) ?: attachment.attachment
        val metadata = MediaMessageMetadata(
            comment = attachment.comment,
            originalFileName = attachment.originalFileName
        )
        // Checks the original path, not the stored copy, so a FILE-typed attachment still counts
        // as an image when that file passes isValidImage.
        val isImage = (attachment.type == MessageType.IMAGE) || AttachmentFiles.isValidImage(attachment.attachment)
        return Triple(metadata, isImage, sourcePath)
    }

    private fun checkGeolocationAllowed(
        message: CoveredMessage,
        destination: ChatDestination,
        successListener: ResultCallback
    ): Boolean {
        // Only live-location broadcasts are checked. If this user already broadcasts in the chat,
        // onFailed gets the localized text and the message is skipped.
        if (message is CoveredMessage.GeolocationBroadcast) {
            geolocationBroadcastService.getOwnBroadcast(destination.chatId)?.let {
                successListener.onFailed(context.getString(R.string.msg_geolocation_broadcast_already_started))
                return false
            }
        }
        return true
    }

    private fun sendGeolocationBroadcast(
        message: CoveredMessage,
        chatId: Int
    ) {
        // Starts only for a SingleMessageSource, using the end time fixed when that source was
        // created.
        if(pendingSource is SingleMessageSource && message is CoveredMessage.GeolocationBroadcast)
            geolocationBroadcastService.startOutgoingBroadcast(
                GeolocationBroadcastData(currentUserId, chatId, message.broadcastEndTime)
            )
    }

    /**
     * Writes the comment on the first object in the set's iteration order and clears it on the
     * rest. The objects themselves are changed, so each call overwrites earlier comments.
     */
    class CydaZoObjectSource(private val objects: Set<CoveredMessage.CydaZoObject>) : CommentedMessageSource {
        override fun collectMessages(comment: String): List<CoveredMessage> {
            return objects.mapIndexed { index, d ->
                d.apply { d.comment = if (index == 0) comment else "" }
            }
        }
    }

    class AttachmentListSource(private val attachments: List<CoveredMessage>
    ) : CommentedMessageSource {
        override fun collectMessages(comment: String): List<CoveredMessage> {
            // Same rule, but only FileAttachment entries are changed. The index counts every
            // entry, so if the first isn't a file attachment, no entry gets the comment.
            attachments.withIndex().forEach {
                (it.value as? CoveredMessage.FileAttachment)?.comment = if (it.index == 0) comment else ""
            }
            return attachments
        }
    }

    /**
     * Both error handlers drop the Throwable and only call error on the handler.
     */
    class MultiErrorHandler(private val handler: ResultHandler) :
        Consumer<Throwable> {
        override fun accept(t: Throwable) {
            handler.error()
        }
    }

    class SingleErrorHandler(private val handler: ResultHandler) :
        Consumer<Throwable> {
        override fun accept(t: Throwable) {
            handler.error()
        }
    }
}

/** Shares a live location from a chat as the share screen does: its message ends now + [offsetMillis], and the outgoing broadcast starts. */
fun ShareMessageSender.shareBroadcast(chatId: Int, offsetMillis: Long, comment: String, onFailed: (String) -> Unit) {
    setGeolocationBroadcastSource(offsetMillis)
    // Success is ignored and only failures reach onFailed. Clearing right after the call keeps the
    // broadcast source from leaking into a later share.
    sendToChat(chatId, comment, object : ResultCallback {
        override fun onSuccess() = Unit
        override fun onFailed(message: String) = onFailed(message)
    })
    clearSource()
}
