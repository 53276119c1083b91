/*
 * Decrypts incoming group message events into Signal content and, when decryption fails, asks the
 * server to resend the message for this device. decryptMessage wraps decryption in a Single.
 * Encryption, IO and invalid-key-id failures refresh the sender's keys and then call
 * resendGroupMessage. A duplicate only requests a resend. A missing session refreshes keys and
 * retries once through decryptAndEmit. Resend requests run on the injected group-message scheduler
 * and deliver results on the main thread. They are added to the shared connection disposable, so
 * they end with it.
 */
package app.factory2

import android.annotation.SuppressLint
import android.content.Context
import app.analytics2.Logger
import app.crypto.EncryptedMessageDecryptor
import app.crypto.PreKeyManager
import app.di.providers2.ApiRegistry
import app.di.providers2.ConnectionLifecycle
import app.rx.extensions.addTo
import com.gardavio.artos.dradanix.model.dto.message.GroupMessageEvent
import com.gardavio.artos.dradanix.model.dto.message.resend.ReEncryptGroupMessage
import com.gardavio.artos.milchat.model.EncryptedMessageException
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Single
import io.reactivex.SingleEmitter
import java.io.IOException
import javax.inject.Inject
import javax.inject.Named
import org.whispersystems.libsignal.DuplicateMessageException
import org.whispersystems.libsignal.InvalidKeyIdException
import org.whispersystems.libsignal.NoSessionException
import org.whispersystems.signalservice.api.messages.SignalServiceContent
import org.whispersystems.util.crypto.TextSecurePreferences

@SuppressLint("CheckResult")
class GroupMessageRecoverer @Inject constructor(
    private val httpServices: ApiRegistry,
    private val context: Context,
    private val decryptService: EncryptedMessageDecryptor,
    private val userKeyService: PreKeyManager,
    private val disposableContainer: ConnectionLifecycle,
    @Named("GROUP_MESSAGE_SCHEDULER") private val httpScheduler: Scheduler,
) {


    /**
     * Decryption runs synchronously inside Single.create, so it happens on whatever scheduler the
     * caller subscribes on. For every failure except a missing session, the error is emitted as
     * soon as refreshAllKeys returns, whether or not its callback has run yet.
     */
    fun decryptMessage(encodedMessage: GroupMessageEvent): Single<SignalServiceContent> {
        return Single.create { observer ->
            if (encodedMessage.content.isNotEmpty()) {

                try {

                    var service: SignalServiceContent = decryptService.decrypt(encodedMessage.content)

                    observer.onSuccess(service)

                } catch (e: EncryptedMessageException) {

                    userKeyService.refreshAllKeys(encodedMessage.userId) {

                        resendGroupMessage(encodedMessage)
                    }

                    observer.onError(Exception("Message is not decrypted!"))

                } catch (e: IOException) {

                    userKeyService.refreshAllKeys(encodedMessage.userId) {

                        resendGroupMessage(encodedMessage)
                    }

                    observer.onError(Exception("Message is not decrypted!"))

                } catch (e: DuplicateMessageException) {

                    // A duplicate skips the key refresh and only requests a resend.
                    resendGroupMessage(encodedMessage)

                    observer.onError(Exception("Message is not decrypted!"))

                } catch (e: NoSessionException) {

                    // No session yet: refresh the keys, then retry decryption.
                    userKeyService.refreshAllKeys(encodedMessage.userId) {

                        // The emitter is handed to the refresh callback, so this Single settles
                        // only through the retry; if that callback is never invoked, the Single
                        // stays pending.
                        decryptAndEmit(encodedMessage, observer)
                    }

                } catch (e: InvalidKeyIdException) {

                    userKeyService.refreshAllKeys(encodedMessage.userId) {

                        resendGroupMessage(encodedMessage)
                    }

                    observer.onError(Exception("Message is not decrypted!"))
                }
            } else {
                // An empty payload is rejected without touching keys or the server.
                observer.onError(Exception("Message is empty!"))
            }
        }
    }

    fun resendGroupMessage(message: GroupMessageEvent, ) {
        resendGroupMessageById (
            message.userId,
            message.groupId,
            message.messageId
        )
    }
    
    fun resendGroupMessageById(
        userId: String,
        groupId: Long,
        messageId: String
    ) {
        // The request carries this device's registered id together with the message's user, group
        // and message ids.
        val request = httpServices.groupMessage.resendSecureGroupMessage(

            ReEncryptGroupMessage(
                userId = userId,
                groupId = groupId,
                messageId = messageId,
                deviceId = TextSecurePreferences.getRegistredDeviceId(context)
            )

        ).subscribeOn(httpScheduler).observeOn(AndroidSchedulers.mainThread())

        // Both outcomes are only logged; callers get no signal whether the resend worked.
        val disposable = request.subscribe(

            { response ->
                Logger.e(TAG, "resendGroupMessage(): " + response?.code())
            },

            { e ->
                Logger.e(TAG, e?.message.toString())
            }
        )

        // Tying the subscription to the connection's disposable lets it be cancelled together with
        // other connection work.
        disposable.addTo(disposableContainer.disposable, )
    }

    private fun decryptAndEmit(
        encodedMessage: GroupMessageEvent,
        observer: SingleEmitter<SignalServiceContent>
    ) {
        // Any exception on this second attempt triggers a resend without another key refresh, and
        // the original exception is passed on to the subscriber.
        if (encodedMessage.content.isNotEmpty()) try {

            val service: SignalServiceContent = decryptService.decrypt(encodedMessage.content)

            observer.onSuccess(service)

        } catch (e: Exception) {

            resendGroupMessage(
                encodedMessage
            )

            observer.onError(e)
        }
        else observer.onError(Exception("Message is empty!"))
    }


    companion object {

        private val TAG = GroupMessageRecoverer::class.java.simpleName
    }
}
