/*
 * Decrypts target-change payloads into CoordinatorTargetDto values and encrypts a target DTO for a
 * set of users, with CoordinatorMessageCipher doing the cryptography. decryptTargetChange hands
 * each change to decryptAndEmit, which emits one DTO or an error. Depending on the failure type,
 * it refreshes the sender's keys through PreKeyManager, retries once through decryptWithFallback,
 * or posts a resend request to the targetResend endpoint. Resend calls run on the io pool and log
 * on the injected coordinator scheduler. They are kept in the ConnectionLifecycle container's
 * disposable.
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
import com.gardavio.artos.dradanix.model.dto.coordinator.message.EncrMessageListDto
import com.gardavio.artos.dradanix.model.dto.coordinator.target.TargetChangeInfo
import com.gardavio.artos.milchat.model.EncryptedMessageException
import com.gardavio.artos.milchat.model.coordinator.CoordinatorTargetDto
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

class TargetChangeCoordinator @Inject constructor(
        private val httpServices: ApiRegistry,
        private val context: Context,
        private val encryptingService: CoordinatorMessageCipher,
        private val userKeyService: PreKeyManager,
        private val disposableContainer: ConnectionLifecycle,
        @Named("COORDINATOR_SCHEDULER") private val scheduler: Scheduler
) {

    fun decryptTargetChange(changeInfo: TargetChangeInfo): Observable<CoordinatorTargetDto> {
        return Observable.create {
            // this here is the enclosing coordinator, not the emitter, which arrives as it;
            // nothing runs until the observable is subscribed.
            decryptAndEmit(changeInfo, this, it)
        }
    }

    fun decryptResponse(changeInfo: EncrMessageResponseDto): Observable<CoordinatorTargetDto> {
        // Any failure, including a missing cydaZoObject in toTargetDto, becomes a generic
        // notDecryptedError here, with no key refresh and no resend.
        return Observable.create {
            try {
                val decryptedMessage = encryptingService.decryptMessage(changeInfo.message, changeInfo.isCompressed)
                it.onNext(toTargetDto(decryptedMessage))
            } catch (ex: Exception) {
                it.onError(Exception(notDecryptedError))
            }
        }
    }

    /**
     * Pure delegation: the cipher produces one encrypted message list covering every id in
     * userIds.
     */
    fun encryptTargetMessageList(dto: CoordinatorTargetDto, userIds: Set<String>): EncrMessageListDto {
        return encryptingService.encryptTargetMessageList(dto, userIds)
    }

    /**
     * Try to decrypt and emit decrypted message.
     * In other case send resend request to server.
     * Parent observable must be a [Observable.create] type.
     */
    private fun decryptAndEmit(
            info: TargetChangeInfo,
            coordinator: TargetChangeCoordinator,
            observer: ObservableEmitter<CoordinatorTargetDto>
    ) {
        val encrMessage = info.encrInfo?.encrMessage
        // Null encrInfo, null message and empty string all land here, so the server is asked to
        // resend before the emptyMessageError reaches subscribers.
        if (encrMessage.isNullOrEmpty()) {
            coordinator.sendResendRequest(info)
            observer.onError(Exception(emptyMessageError))
            return
        }

        // Exceptions outside the five handled types leave the create lambda and RxJava's create
        // turns them into onError, with no resend.
        try {
            // isCompressed defaults to false when encrInfo is null; an EncryptedMessageException
            // raised by toTargetDto falls into the same handler as one from the cipher.
            val decrypted =
                    coordinator.encryptingService.decryptMessage(encrMessage, info.encrInfo?.isCompressed ?: false)
            observer.onNext(coordinator.toTargetDto(decrypted))
        } catch (ex: EncryptedMessageException) {
            // The error is emitted immediately, but the resend waits until the key refresh calls
            // back.
            coordinator.userKeyService.refreshAllKeys(info.userId) {
                coordinator.sendResendRequest(info)
            }
            observer.onError(Exception(notDecryptedError))
        } catch (ex: IOException) {
            // IO and duplicate failures request a resend at once, without refreshing keys.
            coordinator.sendResendRequest(info)
            observer.onError(Exception(notDecryptedError))
        } catch (ex: DuplicateMessageException) {
            coordinator.sendResendRequest(info)
            observer.onError(Exception(notDecryptedError))
        } catch (ex: NoSessionException) {
            // This branch emits nothing yet; the outcome comes from decryptWithFallback once the
            // refresh callback runs, so a refresh that never calls back leaves the subscriber
            // waiting.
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
    private fun decryptWithFallback(info: TargetChangeInfo, observer: ObservableEmitter<CoordinatorTargetDto>) {
        val encrMessage = info.encrInfo?.encrMessage
        // An empty message on the retry errors without a further resend request.
        if (encrMessage.isNullOrEmpty()) {
            observer.onError(Exception(emptyMessageError))
        } else {
            try {
                val decrypted =
                        encryptingService.decryptMessage(encrMessage, info.encrInfo?.isCompressed ?: false)
                observer.onNext(toTargetDto(decrypted))
            } catch (e: Exception) {
                // Each retry failure triggers a resend and passes the caught exception itself to
                // subscribers.
                sendResendRequest(info)
                observer.onError(e)
            }
        }
    }

    /**
     * Send request to resend change messages.
     */
    private fun sendResendRequest(info: TargetChangeInfo) {
        // The change id and date, together with this device's registered id, tell the server which
        // change to send again.
        val resendDto =
                ChangeResendRequestDto(info.id, TextSecurePreferences.getRegistredDeviceId(context), info.date)
        // The request runs on Schedulers.io and the log callbacks run on the injected scheduler;
        // the result never reaches the decrypt observable.
        val disposable = httpServices.targetResend.request(resendDto)
                .observeOn(scheduler)
                .subscribeOn(Schedulers.io())
                .subscribe({ logResponse(it) }, { logError(it) })
        // The subscription belongs to the shared container from here on, so disposing that
        // container cancels a request still in flight.
        disposable.addTo(disposableContainer.disposable)
    }

    private fun toTargetDto(pair: Pair<String?, SignalServiceCoordinatorMessage?>): CoordinatorTargetDto {
        // JSON in first takes priority and Gson maps it directly onto CoordinatorTargetDto.
        return if (pair.first != null) {
            Gson().fromJson(pair.first, CoordinatorTargetDto::class.java)
        } else if (pair.second?.cydaZoObject?.isPresent == true) {
            // The Signal form is copied field by field. The first argument is fixed at 0L, the
            // geoPoint supplies lat, lon and altitude, radius is narrowed with toInt(), and notes
            // become the description.
            pair.second?.cydaZoObject?.get()?.let { std ->
                CoordinatorTargetDto(
                        0L,
                        name = std.title,
                        lat = std.geoPoint.latitude,
                        lon = std.geoPoint.longitude,
                        altitude = std.geoPoint.altitude,
                        radius = std.radius.toInt(),
                        symbolId = std.symbolId,
                        actuateDate = std.dateActuate,
                        reportingDate = std.dateReport,
                        description = std.notes
                )
            } ?: throw EncryptedMessageException()
        } else {
            // Reaching this point makes decryptAndEmit refresh the sender's keys and then request
            // a resend.
            throw EncryptedMessageException()
        }
    }

    private fun logResponse(response: Response<ResponseBody>?) {
        // The status code is logged as the text null when no response object arrives.
        AppLogger.e(TAG, "Pushed request to encrypt changes: ${response?.code()}")
    }

    private fun logError(t: Throwable?) {
        // A throwable without a message is logged as the text null.
        AppLogger.e(TAG, t?.message.toString())
    }

    companion object {

        private val TAG = TargetChangeCoordinator::class.java.simpleName

        /**
         * These fixed texts replace the underlying exception on the first attempt and in
         * decryptResponse, so the cause is not visible to subscribers.
         */
        private const val notDecryptedError = "Message is not decrypted!"

        private const val emptyMessageError = "Message is empty!"
    }
}
