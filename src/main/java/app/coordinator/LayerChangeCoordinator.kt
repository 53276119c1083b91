/*
 * Turns encrypted layer-change payloads into CoordinatorLayerDto values, and encrypts layer DTOs
 * for one device or for a set of users, with CoordinatorMessageCipher doing the cryptography.
 * Incoming changes go from decryptLayerChange into decryptAndEmit, which emits one parsed DTO or
 * an error. Depending on the failure, it refreshes the sender's keys through PreKeyManager,
 * retries once in decryptWithFallback, or asks the server to resend the change. Resend requests
 * run on the io pool and report back on the injected coordinator scheduler. Their subscriptions
 * are parked in the shared ConnectionLifecycle disposable.
 */
package app.coordinator

import android.content.Context
import app.analytics2.Logger as AppLogger
import app.crypto.PreKeyManager
import app.di.providers2.ApiRegistry
import app.di.providers2.ConnectionLifecycle
import app.rx.extensions.addTo
import com.google.gson.Gson
import com.gardavio.artos.dradanix.model.dto.coordinator.layer.ChangeResendRequestDto
import com.gardavio.artos.dradanix.model.dto.coordinator.layer.EncrMessageResponseDto
import com.gardavio.artos.dradanix.model.dto.coordinator.layer.LayerChangeInfo
import com.gardavio.artos.dradanix.model.dto.coordinator.message.DeviceEncrMessageDto
import com.gardavio.artos.dradanix.model.dto.coordinator.message.EncrMessageListDto
import com.gardavio.artos.milchat.model.EncryptedMessageException
import com.gardavio.artos.milchat.model.coordinator.CoordinatorLayerDto
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import javax.inject.Inject
import javax.inject.Named
import org.whispersystems.libsignal.DuplicateMessageException
import org.whispersystems.libsignal.InvalidKeyIdException
import org.whispersystems.libsignal.NoSessionException
import org.whispersystems.signalservice.api.messages.coordinator.SignalServiceCoordinatorMessage
import org.whispersystems.util.crypto.TextSecurePreferences
import okhttp3.ResponseBody
import retrofit2.Response

class LayerChangeCoordinator @Inject constructor(
        private val httpServices: ApiRegistry,
        private val context: Context,
        private val encryptingService: CoordinatorMessageCipher,
        private val userKeyService: PreKeyManager,
        private val disposableContainer: ConnectionLifecycle,
        @Named("COORDINATOR_SCHEDULER") private val scheduler: Scheduler
) {

    fun decryptLayerChange(changeInfo: LayerChangeInfo): Observable<CoordinatorLayerDto> {
        // Inside the create lambda, this is the enclosing coordinator, so decryptAndEmit receives
        // the same instance it is called on; the work starts only when a subscriber arrives, on
        // the subscribing thread.
        return Observable.create { decryptAndEmit(changeInfo, this, it) }
    }

    fun decryptResponse(changeInfo: EncrMessageResponseDto): Observable<CoordinatorLayerDto> {
        // Unlike decryptLayerChange, any failure here, including a missing layer in toLayerDto,
        // ends in a plain notDecryptedError with no key refresh and no resend request.
        return Observable.create {
            try {
                val decryptedMessage = encryptingService.decryptMessage(changeInfo.message, changeInfo.isCompressed)
                it.onNext(toLayerDto(decryptedMessage))
            } catch (ex: Exception) {
                it.onError(Exception(notDecryptedError))
            }
        }
    }

    /**
     * Delegates to the cipher for a single device of one user and passes its nullable result
     * through unchanged.
     */
    fun encryptLayer(dto: CoordinatorLayerDto, userId: String, deviceId: Long): DeviceEncrMessageDto? {
        return encryptingService.encryptLayerMessage(dto, userId, deviceId)
    }

    fun encryptLayerForUsers(dto: CoordinatorLayerDto, userIds: Set<String>): EncrMessageListDto {
        return encryptingService.encryptLayerMessageList(dto, userIds)
    }

    /**
     * Try to decrypt and emit decrypted message.
     * In other case send resend request to server.
     * Parent observable must be a [Observable.create] type.
     */
    private fun decryptAndEmit(
            info: LayerChangeInfo,
            coordinator: LayerChangeCoordinator,
            observer: ObservableEmitter<CoordinatorLayerDto>
    ) {
        // A null encrInfo, a null message and an empty string all take the early branch: the
        // server is asked to resend and subscribers get emptyMessageError without any decryption
        // attempt.
        val encrMessage = info.encrInfo?.encrMessage
        if (encrMessage.isNullOrEmpty()) {
            coordinator.sendResendRequest(info)
            observer.onError(Exception(emptyMessageError))
            return
        }

        // Exceptions not caught below escape the create lambda, where RxJava's create routes them
        // to onError with no resend and no key refresh.
        try {
            // A null isCompressed counts as uncompressed; an EncryptedMessageException thrown by
            // toLayerDto is caught by the first handler exactly like one raised by the cipher.
            val decrypted = coordinator.encryptingService.decryptMessage(encrMessage, info.encrInfo?.isCompressed ?: false)
            observer.onNext(coordinator.toLayerDto(decrypted))
        } catch (ex: EncryptedMessageException) {
            // The resend is requested only inside the refresh callback, after the keys are
            // refreshed, while the error below is emitted at once without waiting for it.
            coordinator.userKeyService.refreshAllKeys(info.userId) {
                coordinator.sendResendRequest(info)
            }
            observer.onError(Exception(notDecryptedError))
        } catch (ex: IOException) {
            // IO and duplicate failures skip the key refresh and ask for a resend straight away.
            coordinator.sendResendRequest(info)
            observer.onError(Exception(notDecryptedError))
        } catch (ex: DuplicateMessageException) {
            coordinator.sendResendRequest(info)
            observer.onError(Exception(notDecryptedError))
        } catch (ex: NoSessionException) {
            // No error is emitted on this path: the emitter stays open until the refresh callback
            // runs the single retry in decryptWithFallback, which emits either the DTO or the
            // error.
            coordinator.userKeyService.refreshAllKeys(info.userId) {
                coordinator.decryptWithFallback(info, observer)
            }
        } catch (ex: InvalidKeyIdException) {
            coordinator.userKeyService.refreshAllKeys(info.userId) {
                coordinator.sendResendRequest(info)
            }
            observer.onError(Exception(notDecryptedError))
        }
    }

    /**
     * Second decryption attempt, made once the sender's keys have been refreshed.
     */
    private fun decryptWithFallback(info: LayerChangeInfo, observer: ObservableEmitter<CoordinatorLayerDto>) {
        val encrMessage = info.encrInfo?.encrMessage
        // On the retry an empty message only errors; no second resend is sent, unlike the first
        // attempt.
        if (encrMessage.isNullOrEmpty()) {
            observer.onError(Exception(emptyMessageError))
        } else {
            try {
                val decrypted =
                        encryptingService.decryptMessage(encrMessage, info.encrInfo?.isCompressed ?: false)
                observer.onNext(toLayerDto(decrypted))
            } catch (e: Exception) {
                // Every retry failure asks for a resend and forwards the original exception
                // instead of notDecryptedError.
                sendResendRequest(info)
                observer.onError(e)
            }
        }
    }

    /**
     * Send request to resend change messages.
     */
    private fun sendResendRequest(info: LayerChangeInfo) {
        // The request names the change by its id and date, and identifies this device by the
        // registered device id stored in TextSecurePreferences.
        val resendDto =
                ChangeResendRequestDto(info.id, TextSecurePreferences.getRegistredDeviceId(context), info.date)
        // subscribeOn puts the network call on the io pool and observeOn delivers the logging
        // callbacks on the injected scheduler; the outcome is only logged, never fed back to the
        // decrypt observable.
        val disposable = httpServices.layerResend.request(resendDto)
                .observeOn(scheduler)
                .subscribeOn(Schedulers.io())
                .subscribe({ logResponse(it) }, { logError(it) })
        // Adding the disposable to the shared container ties the pending request to that
        // container's lifetime.
        disposable.addTo(disposableContainer.disposable)
    }

    private fun toLayerDto(pair: Pair<String?, SignalServiceCoordinatorMessage?>): CoordinatorLayerDto {
        // A JSON string in first wins and is parsed with Gson; only when first is null is the
        // message's optional layer read, taking just its title and description.
        return if (pair.first != null) {
            Gson().fromJson(pair.first, CoordinatorLayerDto::class.java)
        } else if (pair.second?.layer?.isPresent == true) {
            pair.second?.layer?.get()?.let {
                CoordinatorLayerDto(it.title, it.description)
            } ?: throw EncryptedMessageException()
        } else {
            // With neither form present, decryptAndEmit handles this like a cipher failure: it
            // refreshes keys and then requests a resend.
            throw EncryptedMessageException()
        }
    }

    private fun logResponse(response: Response<ResponseBody>?) {
        // A null response logs its code as the text null.
        AppLogger.e(TAG, "Pushed request to encrypt changes: ${response?.code()}")
    }

    private fun logError(t: Throwable?) {
        // When the throwable or its message is null, toString() logs the text null.
        AppLogger.e(TAG, t?.message.toString())
    }

    companion object {

        private val TAG = LayerChangeCoordinator::class.java.simpleName

        /**
         * Subscribers of the first attempt and of decryptResponse see only these two texts; the
         * retry forwards its own exception instead.
         */
        private const val notDecryptedError = "Message is not decrypted!"

        private const val emptyMessageError = "Message is empty!"
    }
}
