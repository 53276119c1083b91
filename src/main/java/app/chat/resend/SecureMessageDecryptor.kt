/*
 * Decrypts incoming chat message events into Signal content and, when decryption fails, asks the
 * server to re-encrypt and resend the message. decryptMessage wraps the synchronous decrypt call
 * in a Single. On key-related failures it refreshes the sender's keys through PreKeyManager, then
 * either requests a resend or, for a missing session, retries decryption through
 * decryptWithFallback. Resend requests run on the chat-message scheduler and are observed on the
 * other scheduler. Their subscriptions go into the connection lifecycle's disposable container,
 * and their outcome is only logged.
 */
package app.chat.resend

import android.annotation.SuppressLint
import android.content.Context
import app.analytics2.Logger as AppLogger
import app.crypto.EncryptedMessageDecryptor
import app.crypto.PreKeyManager
import app.di.providers2.ApiRegistry
import app.di.providers2.ConnectionLifecycle
import app.rx.extensions.addTo
import com.gardavio.artos.dradanix.model.dto.message.MessageEvent
import com.gardavio.artos.dradanix.model.dto.message.resend.ReEncryptMessage
import com.gardavio.artos.milchat.model.EncryptedMessageException
import io.reactivex.Scheduler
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
import retrofit2.Response

@SuppressLint("CheckResult")
class SecureMessageDecryptor @Inject constructor(
    private val httpServices: ApiRegistry,
    private val context: Context,
    private val decryptService: EncryptedMessageDecryptor,
    private val userKeyService: PreKeyManager,
    private val disposableContainer: ConnectionLifecycle,
    @Named("CHAT_MESSAGE_SCHEDULER") private val httpScheduler: Scheduler,
    @Named("OTHER_SCHEDULER") private val otherScheduler: Scheduler,
) {

    fun decryptMessage(encodedMessage: MessageEvent): Single<SignalServiceContent> {
        // Every branch settles the emitter at once except NoSessionException, which leaves it open
        // and hands it to the refreshAllKeys callback, so that Single settles only if the callback
        // runs.
        return Single.create { observer ->
            if (encodedMessage.content.isNotEmpty()) {
                try {
                    observer.onSuccess(
                        decryptService.decrypt(encodedMessage.content)
                    )
                } catch (e: EncryptedMessageException) {
                    // The resend is deferred to the key-refresh callback, but the error is emitted
                    // as soon as refreshAllKeys returns, without waiting for the resend.
                    userKeyService.refreshAllKeys(encodedMessage.userId) { resendMessage(encodedMessage) }
                    observer.onError(Exception("Message is not decrypted!"))
                } catch (e: IOException) {
                    userKeyService.refreshAllKeys(encodedMessage.userId) { resendMessage(encodedMessage) }
                    observer.onError(Exception("Message is not decrypted!"))
                } catch (e: DuplicateMessageException) {
                    // A duplicate message gets no key refresh; a resend is requested directly.
                    resendMessage(encodedMessage)
                    observer.onError(Exception("Message is not decrypted!"))
                } catch (e: NoSessionException) {
                    // Retry decryption once the user's keys are available
                    userKeyService.refreshAllKeys(encodedMessage.userId) { decryptWithFallback(encodedMessage, observer) }
                } catch (e: InvalidKeyIdException) {
                    userKeyService.refreshAllKeys(encodedMessage.userId) { resendMessage(encodedMessage) }
                    observer.onError(Exception("Message is not decrypted!"))
                }
            } else {
                // Empty content is rejected without calling the decryptor or requesting a resend.
                observer.onError(Exception("Message is empty!"))
            }
        }
    }

    /**
     * Forwards the event's user, sync flag and message id to the server request.
     */
    fun resendMessage(message: MessageEvent) {
        resendSecureMessage(message.userId, message.syncMessage, message.messageId)
    }

    /**
     * Fire-and-forget: returns nothing, and this device's registered id from TextSecurePreferences
     * is added to the request.
     */
    fun resendSecureMessage(userId: String, syncMessage: Boolean, messageId: String) {
        httpServices.chat
            .resendSecureChatMessage(
                ReEncryptMessage(
                    userId,
                    syncMessage,
                    messageId,
                    TextSecurePreferences.getRegistredDeviceId(context)
                )
            )
            .subscribeOn(httpScheduler)
            .observeOn(otherScheduler)
            .subscribe(
                { response ->
                    response.onResponse()
                },
                { error ->
                    error.onError()
                }
            )
            .addTo(disposableContainer.disposable)
    }

    /**
     * Second decrypt attempt after a key refresh; any exception now triggers a resend without
     * another refresh, and the original exception is passed to the subscriber.
     */
    private fun decryptWithFallback(event:MessageEvent,observer:SingleEmitter<SignalServiceContent>) {
        if (event.content.isNotEmpty()) {
            try {
                observer.onSuccess(
                    decryptService.decrypt(event.content)
                )
            } catch (e: Exception) {
                resendMessage(event)
                observer.onError(e)
            }
        } else {
            observer.onError(Exception("Message is empty!"))
        }
    }

    companion object {
        private val TAG: String = SecureMessageDecryptor::class.java.simpleName

        /**
         * Null-safe logging helper; a null response logs the text "null" as its code.
         */
        private fun Response<*>?.onResponse() {
            AppLogger.e(TAG, "resendMessage(): " + this?.code())
        }

        /**
         * Logs only the throwable's message, so a null throwable or message is logged as "null".
         */
        private fun Throwable?.onError() {
            AppLogger.e(TAG, this?.message.toString())
        }
    }

}
