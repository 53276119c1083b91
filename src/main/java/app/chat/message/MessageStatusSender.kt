/*
 * Reports read and delivered receipts for one-to-one and group messages to the server, and keeps a
 * per-user store of receipts that could not be sent. Each send method runs its request on the HTTP
 * scheduler, handles the result on the Realm scheduler and registers the subscription with the
 * shared connection container. A first send (shouldAddToUndelivered true) records a failed receipt
 * in UserMessageRepository. resendUndelivered later replays every stored list with the flag false;
 * a replay that succeeds removes its entry, and one that fails leaves it in place. On a first
 * send, read receipts also mark the message read locally, whatever the server answers.
 */
package app.chat.message

import android.content.Context
import app.analytics2.Logger
import app.chat.messages.MessageRepository
import app.di.providers2.ApiRegistry
import app.di.providers2.ConnectionLifecycle
import app.temporary.TemporaryMessageCleaner
import com.gardavio.artos.dradanix.model.dto.group.event.GroupMessageStatusEvent
import com.gardavio.artos.dradanix.model.dto.message.MessageStatusEvent
import com.gardavio.artos.milchat.data.db.entity.chat.message.status.NotDeliveredMessageStatus
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.data.repository.user.UserMessageRepository
import io.reactivex.Scheduler
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import org.whispersystems.util.crypto.TextSecurePreferences
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * As a singleton, every caller shares one set of injected schedulers and one connection container.
 */
@Singleton
class MessageStatusSender @Inject constructor(
    private val httpServices: ApiRegistry,
    private val context: Context,
    private val userRepository: CurrentUserHolder,
    private val temporaryMessageCleaner: TemporaryMessageCleaner,
    private val disposableContainer: ConnectionLifecycle,
    @Named("HTTP_SCHEDULER") private val httpScheduler: Scheduler,
    @Named("REALM_SCHEDULER") private val realmScheduler: Scheduler
) {

    /**
     * The value is read from CurrentUserHolder on every access. The callbacks below therefore file
     * entries under whoever is current when the response arrives, not when the request started.
     */
    private val currentUserId: String
        get() = userRepository.currentUserId

    companion object {
        private val TAG = MessageStatusSender::class.java.simpleName
    }

    /**
     * Notifies group conversation message was read.
     */
    fun sendGroupReadReceipt(
        groupId: Long,
        from: String,
        uid: String,
        shouldAddToUndelivered: Boolean = true
    ) {
        // The Disposable goes into the connection lifecycle's container and is not returned, so a
        // caller has no handle on a single receipt. The device id from TextSecurePreferences is
        // sent only with read receipts, not with delivered ones.
        disposableContainer.disposable.add(
            httpServices.groupMessage
                .sendReadMessage(
                    GroupMessageStatusEvent(from, uid, groupId),
                    TextSecurePreferences.getRegistredDeviceId(context)
                )
                .subscribeOn(httpScheduler)
                .observeOn(realmScheduler)
                .subscribe(
                    { response: Response<ResponseBody>? ->
                        Logger.e(
                            TAG,
                            "sendReadMessage(): " + response?.code()
                        )
                        // The result is a Response, so a non-2xx code also arrives here; it is
                        // stored for resending like a failure, and a resend keeps its entry.
                        if (shouldAddToUndelivered) {
                            // On a first send the message is marked read locally before the
                            // outcome is checked, so local state changes even when the receipt is
                            // then stored for resending.
                            MessageRepository.markGroupMessageRead(
                                currentUserId, groupId, from, uid
                            )
                            // A null response counts as success here, because == false only
                            // matches a real non-2xx Response.
                            if (response?.isSuccessful == false) {
                                UserMessageRepository.addGroupReadMessage(
                                    currentUserId,
                                    NotDeliveredMessageStatus(from, uid, groupId)
                                )
                            }
                        } else if (response?.isSuccessful != false) {
                            // This is the resend branch: a null or 2xx response drops the stored
                            // entry, which is keyed by uid alone.
                            UserMessageRepository.removeGroupReadMessage(
                                currentUserId, uid
                            )
                        }
                    },
                    { e: Throwable? ->
                        Logger.e(TAG, e?.message.toString())
                        // On a first send, a thrown error has the same effect as a non-2xx
                        // response. On a resend nothing is touched, so the entry is retried on the
                        // next resendUndelivered.
                        if (shouldAddToUndelivered) {
                            MessageRepository.markGroupMessageRead(
                                currentUserId, groupId, from, uid
                            )
                            UserMessageRepository.addGroupReadMessage(
                                currentUserId,
                                NotDeliveredMessageStatus(from, uid, groupId)
                            )
                        }
                    }
                )
        )
    }

    /**
     * Notifies chat message was read.
     */
    fun sendReadReceipt(
        from: String,
        uid: String,
        shouldAddToUndelivered: Boolean = true
    ) {
        // Follows the same flow as sendGroupReadReceipt, but against the chat API and the
        // opponent-read store, plus the temporary-message tracking below.
        disposableContainer.disposable.add(
            httpServices.chat
                .notifyMessageRead(
                    MessageStatusEvent(from, uid),
                    TextSecurePreferences.getRegistredDeviceId(context)
                )
                .subscribeOn(httpScheduler)
                .observeOn(realmScheduler)
                .subscribe(
                    { response: Response<ResponseBody>? ->
                        Logger.e(
                            TAG,
                            "sendReadMessage(): " + response?.code()
                        )
                        // This runs for every Response, whether first send or resend and whether
                        // successful or not, but not when the request throws.
                        temporaryMessageCleaner.trackMessages(uid)
                        if (shouldAddToUndelivered) {
                            MessageRepository.markChatMessageRead(
                                currentUserId, from, uid
                            )
                            if (response?.isSuccessful == false) {
                                UserMessageRepository.addOpponentReadMessage(
                                    currentUserId,
                                    NotDeliveredMessageStatus(from, uid)
                                )
                            }
                        } else if (response?.isSuccessful != false) {
                            UserMessageRepository.removeOpponentReadMessage(
                                currentUserId, uid
                            )
                        }
                    },
                    { e: Throwable? ->
                        Logger.e(TAG, "${e?.message}")
                        if (shouldAddToUndelivered) {
                            MessageRepository.markChatMessageRead(
                                currentUserId, from, uid
                            )
                            UserMessageRepository.addOpponentReadMessage(
                                currentUserId,
                                NotDeliveredMessageStatus(from, uid)
                            )
                        }
                    }
                )
        )
    }

    /**
     * Notifies group conversation message was delivered.
     */
    fun sendGroupDeliveredReceipt(
        authorId: String,
        messageId: String,
        groupId: Long,
        shouldAddToUndelivered: Boolean = true
    ) {
        // Delivered receipts have no local marking step; only the pending store is updated.
        disposableContainer.disposable.add(
            httpServices.groupMessage
                .sendDeliveredMessage(GroupMessageStatusEvent(authorId, messageId, groupId))
                .subscribeOn(httpScheduler)
                .observeOn(realmScheduler)
                .subscribe(
                    { response: Response<ResponseBody>? ->
                        Logger.e(
                            TAG,
                            "sendGroupDeliveryMessages(): " + response?.code()
                        )
                        // The outcomes match the read receipts, with the checks nested the other
                        // way. A non-2xx response stores the entry on a first send, a null or 2xx
                        // response removes it on a resend, and other combinations change nothing.
                        if (response?.isSuccessful == false) {
                            if (shouldAddToUndelivered) {
                                UserMessageRepository.addGroupDeliveryMessage(
                                    currentUserId,
                                    NotDeliveredMessageStatus(authorId, messageId, groupId)
                                )
                            }
                        } else if (!shouldAddToUndelivered) {
                            UserMessageRepository.removeGroupDeliveryMessage(
                                currentUserId, messageId
                            )
                        }
                    },
                    { e: Throwable? ->
                        Logger.e(TAG, e?.message.toString())
                        // A thrown error on a resend leaves the entry stored for the next pass.
                        if (shouldAddToUndelivered) {
                            UserMessageRepository.addGroupDeliveryMessage(
                                currentUserId,
                                NotDeliveredMessageStatus(authorId, messageId, groupId)
                            )
                        }
                    }
                )
        )
    }

    /**
     * Notifies chat message was delivered.
     */
    fun sendDeliveredReceipt(
        authorId: String,
        messageId: String,
        shouldAddToUndelivered: Boolean = true
    ) {
        disposableContainer.disposable.add(
            httpServices.chat
                .notifyMessageDelivered(MessageStatusEvent(authorId, messageId))
                .subscribeOn(httpScheduler)
                .observeOn(realmScheduler)
                .subscribe(
                    { response: Response<ResponseBody>? ->
                        Logger.e(
                            TAG,
                            "sendDeliveryMessages(): " + response?.code()
                        )
                        // Mirrors sendGroupDeliveredReceipt using the one-to-one store. For
                        // example, a 500 on a first send adds (authorId, messageId), and a later
                        // 200 on resend removes that entry by messageId.
                        if (response?.isSuccessful == false) {
                            if (shouldAddToUndelivered) {
                                UserMessageRepository.addOpponentDeliveryMessage(
                                    currentUserId,
                                    NotDeliveredMessageStatus(authorId, messageId)
                                )
                            }
                        } else if (!shouldAddToUndelivered) {
                            UserMessageRepository.removeOpponentDeliveryMessage(
                                currentUserId, messageId
                            )
                        }
                    },
                    { e: Throwable? ->
                        Logger.e(TAG, e?.message.toString())
                        if (shouldAddToUndelivered) {
                            UserMessageRepository.addOpponentDeliveryMessage(
                                currentUserId,
                                NotDeliveredMessageStatus(authorId, messageId)
                            )
                        }
                    }
                )
        )
    }

    /**
     * Sends again the status notifications that were stored after a failed request.
     */
    fun resendUndelivered() {
        // Every stored entry is sent again with shouldAddToUndelivered false. The requests run
        // asynchronously, so entries are removed only later, as each successful response arrives.
        for (status in UserMessageRepository.getGroupDeliveryMessages(
            currentUserId
        )) {
            sendGroupDeliveredReceipt(
                status.userId, status.messageId, status.groupId, false
            )
        }
        for (status in UserMessageRepository.getGroupReadMessages(
            currentUserId
        )) {
            // The parameter order differs from the stored fields: an entry with userId a,
            // messageId m1 and groupId 7 becomes sendGroupReadReceipt(7, a, m1, false).
            sendGroupReadReceipt(
                status.groupId, status.userId, status.messageId, false
            )
        }
        for (status in UserMessageRepository.getOpponentDeliveryMessages(
            currentUserId
        )) {
            sendDeliveredReceipt(status.userId, status.messageId, false)
        }
        for (status in UserMessageRepository.getOpponentReadMessages(
            currentUserId
        )) {
            sendReadReceipt(status.userId, status.messageId, false)
        }
    }

}
