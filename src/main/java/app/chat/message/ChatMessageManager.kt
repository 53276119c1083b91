/*
 * Sends delete, edit and reaction messages for one chat to the server and applies the same change
 * to local storage only after a 200 answer. Each public call resolves the destination id through
 * ChatRepository and builds one encrypted message per recipient with encryptService. It sends the
 * set through sendToDestination on httpScheduler and handles the answer on the Android main
 * thread, reporting through an OperationResult callback. Every subscription goes into
 * disposableContainer.disposable, so disposing that container drops pending answers and their
 * callbacks. Some early exits return without calling the callback at all.
 */
package app.chat.message

import android.content.Context
import app.chat.messages.ChatRepository
import app.chat.messages.MessageRepository
import app.crypto.OutgoingMessageBuilder
import app.di.providers2.ApiRegistry
import app.di.providers2.ConnectionLifecycle
import app.rx.extensions.addTo
import chat.attachment.ChatAttachmentService
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.model.chat.ChatDestination
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import javax.inject.Named
import app.analytics2.Logger
import okhttp3.ResponseBody
import com.gardavio.artos.dradanix.model.dto.message.OutgoingPushMessageList
import org.whispersystems.util.crypto.TextSecurePreferences
import retrofit2.Response

/**
 * Deletes messages in the local db or on all recipients' devices, and edits and reacts to messages for all recipients.
 */
class ChatMessageManager
@Inject
constructor(
    private val context: Context,
    private val httpServices: ApiRegistry,
    private val messageRepository: ChatMessageManager2,
    private val userRepository: CurrentUserHolder,
    @Named("CHAT_MESSAGE_SCHEDULER") private val httpScheduler: Scheduler,
    private val encryptService: OutgoingMessageBuilder,
    private val disposableContainer: ConnectionLifecycle,
    private val chatAttachmentService: ChatAttachmentService,
) {

    // Picks the endpoint by destination kind: groups use groupMessage.sendSecureGroupMessage and
    // one-to-one chats use chat.sendSetOfMessages. Both get the destination id, this device's
    // registered id, false and the message set, and return the raw HTTP response so callers check
    // the status code themselves.
    private fun sendToDestination(
        destination: ChatDestination,
        set: Set<OutgoingPushMessageList>,
    ): io.reactivex.Single<Response<ResponseBody>> {
        return when (destination) {
            is ChatDestination.Group ->
                httpServices.groupMessage.sendSecureGroupMessage(
                    destination.id,
                    getDeviceId(),
                    false,
                    set
                )
            is ChatDestination.User -> {
                httpServices.chat.sendSetOfMessages(
                    destination.id,
                    getDeviceId(),
                    false,
                    set
                )
            }
        }
    }

    private fun getDeviceId(): Long {
        return TextSecurePreferences.getRegistredDeviceId(context)
    }

    private fun getSelfUserId(): String {
        return userRepository.currentUserId
    }

    // Lists who must get a copy of the change. A group yields the member ids stored for
    // destination.chatId, while the send itself uses destination.id. A one-to-one chat yields the
    // current user plus the peer, so "u1" chatting with "u2" gives ["u1", "u2"] and two messages
    // are built.
    private fun getRecipientIds(destination: ChatDestination): List<String> {
        return when (destination) {
            is ChatDestination.Group -> {
                ChatRepository.getMemberIds(destination.chatId)
            }
            is ChatDestination.User -> listOf(getSelfUserId(), destination.id)
        }
    }

    // The repository takes the destination id first. It returns whether a row was removed, which
    // deleteMessage uses to choose between Success and a debug log.
    private fun deleteLocalMessage(messageId: String, destinationId: Int): Boolean {
        return messageRepository.deleteMessage(destinationId, messageId)
    }

    // A null or empty attachment id only logs a warning and returns, so messages with no stored
    // attachment go through remote deletion unchanged.
    private fun deleteRemoteAttachment(destinationId: Int, messageId: String) {
        val attachmentId =
            chatAttachmentService.getAttachmentIdForMessage(destinationId, messageId)

        if (attachmentId.isNullOrEmpty()) {
            Logger.warning("handleRemoteAttachmentDeletion: no attachmentId found for messageId - $messageId")
            return
        }

        chatAttachmentService.deleteAttachment(attachmentId)
    }

    // Sends a delete message to each recipient and reports Success only after a 200 answer. Any
    // other status becomes Failure with the code in the text, so 500 gives
    // status_code_common_error formatted with "500". A transport error is logged and reported as
    // chat_message_delete_error_common.
    private fun deleteRemoteMessage(
        messageId: String,
        destinationId: Int,
        callback: (OperationResult) -> Unit,
    ) {
        // An unknown destination id ends here without calling callback, so the caller gets no
        // result.
        val destination = ChatRepository.getDestination(destinationId) ?: return

        // toSet keeps one copy of messages that compare equal.
        val destinations = getRecipientIds(destination).map { recipientId ->
            encryptService.createDeleteMessage(recipientId, messageId)
        }.toSet()

        // An empty recipient list, such as a group with no stored members, also returns without a
        // callback.
        if (destinations.isEmpty()) {
            return
        }

        // The request runs on httpScheduler and the answer is handled on the main thread, so
        // callback and the local writes below run there.
        val subscription = sendToDestination(destination, destinations)
            .subscribeOn(httpScheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.code() == 200) {
                    // The attachment goes first, then the local row. The local delete's result is
                    // ignored, so Success is reported even when no row matched.
                    deleteRemoteAttachment(destinationId, messageId)
                    deleteLocalMessage(messageId, destinationId)
                    callback(OperationResult.Success)
                } else {
                    callback(
                        OperationResult.Failure(
                            context.getString(
                                R.string.status_code_common_error,
                                response.code().toString()
                            )
                        )
                    )
                }
            }, { error ->
                Logger.error(error?.message ?: "")
                callback(
                    OperationResult.Failure(
                        context.getString(
                            R.string.chat_message_delete_error_common
                        )
                    )
                )
            })

        subscription.addTo(disposableContainer.disposable)
    }

    // With deleteRemote the message is removed for every recipient through the server; otherwise
    // it is removed only from this device's store.
    fun deleteMessage(
        messageId: String,
        destinationId: Int,
        deleteRemote: Boolean,
        callback: (OperationResult) -> Unit,
    ) {
        if (deleteRemote) {
            deleteRemoteMessage(messageId, destinationId, callback)
            return
        }

        // On the local-only path, callback gets Success when a row was deleted. When none matched,
        // only a debug line is logged and callback is never called.
        val success = deleteLocalMessage(messageId, destinationId)
        if (success) {
            callback(OperationResult.Success)
        } else {
            Logger.debug("deleteMessage: message not found for deletion")
        }
    }

    // Replaces a message's text for every recipient, following the same flow as remote delete. A
    // null destination or an empty recipient set returns silently. The new comment is written
    // locally only on a 200 answer.
    fun editMessage(
        messageId: String,
        comment: String,
        destinationId: Int,
        callback: (OperationResult) -> Unit,
    ) {
        val destination = ChatRepository.getDestination(destinationId)

        if (destination == null) {
            return
        }

        val destinations =
            getRecipientIds(destination).map { id ->
                encryptService.createEditMessage(comment, id, messageId)
            }.toSet()

        if (destinations.isEmpty()) {
            return
        }

        sendToDestination(destination, destinations)
            .subscribeOn(httpScheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.code() == 200) {
                    // The local text changes only after the server accepted the edit, so a failed
                    // send leaves the old text in place. The current user's id goes in as the last
                    // argument.
                    messageRepository.setMessageComment(
                        comment,
                        destinationId,
                        messageId,
                        getSelfUserId()
                    )
                    callback(OperationResult.Success)
                } else {
                    callback(
                        OperationResult.Failure(
                            context.getString(
                                R.string.status_code_common_error,
                                response.code().toString()
                            )
                        )
                    )
                }
            }, { error ->
                Logger.log(error?.message.toString())
                callback(
                    OperationResult.Failure(
                        context.getString(
                            R.string.chat_message_delete_error_common
                        )
                    )
                )
            })
            .addTo(disposableContainer.disposable)
    }

    /**
     * Sends the user's reaction [emoji] to a message to every recipient of its chat, or takes it
     * back when [remove]; the local copy changes once the server has taken it, as with edits.
     */
    fun sendReaction(
        messageId: String,
        emoji: String,
        remove: Boolean,
        destinationId: Int,
        callback: (OperationResult) -> Unit,
    ) {
        val destination = ChatRepository.getDestination(destinationId) ?: return
        // Each recipient gets a reaction message carrying both the emoji and the remove flag.
        val destinations = getRecipientIds(destination).map { id ->
            encryptService.createReactionMessage(id, messageId, emoji, remove)
        }.toSet()

        sendToDestination(destination, destinations)
            .subscribeOn(httpScheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.code() == 200) {
                    // Local reactions are written through the MessageRepository object, not the
                    // injected messageRepository. They are keyed by chat, message, current user
                    // and emoji.
                    if (remove) {
                        MessageRepository.removeReaction(destinationId, messageId, getSelfUserId(), emoji)
                    } else {
                        MessageRepository.addReaction(destinationId, messageId, getSelfUserId(), emoji)
                    }
                    callback(OperationResult.Success)
                } else {
                    callback(OperationResult.Failure(context.getString(R.string.status_code_common_error, response.code().toString())))
                }
            }, { error ->
                Logger.log(error?.message.toString())
                callback(OperationResult.Failure(context.getString(R.string.chat_message_delete_error_common)))
            })
            .addTo(disposableContainer.disposable)
    }

    // Success is a single shared object, and Failure carries a localized text taken from string
    // resources.
    sealed class OperationResult {
        data object Success : OperationResult()

        class Failure(val message: String) : OperationResult()
    }
}
