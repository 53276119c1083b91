/*
 * Handles account-level actions for the signed-in user: switching to another stored account,
 * changing the call name, uploading or deleting the profile image, resending the verification
 * email, ralteTix, and refreshing the user from the server. Each network method sends its request
 * on the HTTP scheduler and handles the answer on either the other scheduler or the Android main
 * thread. It reports back through a callback and adds its subscription to the shared
 * ConnectionLifecycle disposable. Switching accounts and applying a fetched user write the same
 * stores: the current-user holder, the configuration facade, the realm manager and the map file
 * scanner.
 */
package app.account

import com.gardavio.artos.milchat.R
import account.AccountManager
import android.content.Context
import app.analytics2.Logger as AppLogger
import app.analytics2.AuthErrorFilter
import app.config.DradaNixTokenHolder
import app.di.providers2.ApiRegistry
import app.di.providers2.ConnectionLifecycle
import app.image.ImageReader
import app.input.ErrorCallback
import app.input.ResultCallback
import app.maps.MapFileScanner
import app.network.RateLimitMessages
import app.notification2.AppNotifier
import app.rx.extensions.addTo
import app.socket.SocketIntent
import app.socket.SocketIntentListener
import app.state.ErrorListenerHolder
import account.KeyStoreCipher
import com.gardavio.artos.dradanix.model.dto.user.RequestToResendVerificationEmailDTO
import com.gardavio.artos.dradanix.model.dto.user.UserReferenceWithEmailDTO
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.model.ConnectListener
import com.gardavio.artos.milchat.model.contact.RegistrationState
import com.gardavio.artos.milchat.service.configuration.AppConfiguration
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import com.gardavio.artos.milchat.service.configuration.ConfigurationSettings
import com.gardavio.artos.milchat.service.configuration.UserRealmManager
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import javax.inject.Named
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.whispersystems.util.crypto.TextSecurePreferences
import retrofit2.HttpException
import server.ServerConfig

/**
 * Requests always subscribe on HTTP_SCHEDULER, and most callbacks observe on OTHER_SCHEDULER;
 * resendVerificationEmail and ralteTix observe on the Android main thread instead.
 */
class AccountService @Inject constructor(
    private val userConfigurationManager: ConfigurationFacade,
    private val secureService: AccountManager,
    private val httpServices: ApiRegistry,
    private val context: Context,
    private val userRepository: CurrentUserHolder,
    private val realmManager: UserRealmManager,
    private val keyStoreService: KeyStoreCipher,
    private val notificationService: AppNotifier,
    private val milChatServerConfigurationService: ConfigurationSettings,
    private val lockService: AppConfiguration,
    private val socketIntentManager: SocketIntentListener,
    private val appErrorHandler: ErrorListenerHolder,
    private val disposableContainer: ConnectionLifecycle,
    private val offlineMapDetectService: MapFileScanner,
    @param:Named("HTTP_SCHEDULER") private val httpScheduler: Scheduler,
    @param:Named("OTHER_SCHEDULER") private val otherScheduler: Scheduler
) {

    /**
     * Switches to an account already held by the configuration facade, with no network call of its
     * own, because its userInfo is read at the start.
     */
    fun changeAccount(userId: String) {
        // Called first, before any store is rewritten for the new account.
        disposableContainer.stop()

        val userInfo = userConfigurationManager.getUserAccount(userId).userInfo
        AppLogger.e(tag, "change account: " + userInfo.callName)

        lockService.lock()

        TextSecurePreferences.setDeviceOwnerName(context, userId)
        TextSecurePreferences.setLocalName(context, userId)

        userRepository.apply {
            setUserLocally(userInfo)
            setUser(userInfo)
        }

        userConfigurationManager.removeUserFromGroup(userId)
        userConfigurationManager.setUserMuted(userId, false)

        // Server settings are looked up by usernameId, while the token, group and mute entries are
        // keyed by the userId argument. The settings are read before the token is removed and are
        // then handed to the server configuration.
        val serverSettings = userConfigurationManager.getServerSettings(userInfo.usernameId)
        userConfigurationManager.removeUserToken(userId)
        milChatServerConfigurationService.setServerSettings(serverSettings)
        // The current default realm is closed before the default configuration is pointed at the
        // new user.
        realmManager.closeDefault()
        realmManager.setDefaultConfigurationForUser(userInfo)
        // The account becomes the current one, kept for the next start.
        userConfigurationManager.setLoggedInUser(userInfo)
        notificationService.cancelAllNotifications()

        // The reconnect is requested only after the server settings, realm and logged-in user have
        // all been switched.
        socketIntentManager.perform(SocketIntent.RECONNECT)

        offlineMapDetectService.scanMapFiles()
    }

    /**
     * The local call name is updated only when the server answers without a stream error. The
     * presenter is dismissed for any emitted response, whatever its status code.
     */
    fun changeCallName(callName: String, presenter: ErrorCallback) {
        httpServices.contact.changeCallName(callName)
            .subscribeOn(httpScheduler)
            .observeOn(otherScheduler)
            .subscribe({ data ->
                AppLogger.e(tag, "changeCallName(): " + data?.code())
                userRepository.setCallName(callName)
                userConfigurationManager.setCallname(callName)
                presenter.onDismissed()
            }, { error ->
                AppLogger.e(tag, "" + error.message)
                // Falls back from localizedMessage to message to toString, so the text is never
                // null. A message containing "Unable to resolve host" is swapped for the network
                // error string, and any other message is shown as is.
                val message = error.localizedMessage ?: (error.message ?: error.toString())
                when {
                    message.contains("Unable to resolve host") -> {
                        presenter.onFailed(context.getString(R.string.error_change_callname_network))
                    }
                    else -> presenter.onFailed(message)
                }
            })
            .addTo(disposableContainer.disposable)
    }

    /**
     * Success is reported for any emitted response regardless of status code. Only a stream error
     * reaches onFailed, with its message as text, which becomes "null" when the error has none.
     */
    fun deleteImage(successListener: ResultCallback) {
        httpServices.contact.deleteImage()
            .subscribeOn(httpScheduler)
            .observeOn(otherScheduler)
            .subscribe({ data ->
                AppLogger.e(tag, "deleteImage(): " + data?.code())
                successListener.onSuccess()
            }, { error ->
                successListener.onFailed(error.message.toString())
            })
            .addTo(disposableContainer.disposable)
    }

    fun resendVerificationEmail(email: String, locale: String, successListener: ResultCallback) {
        httpServices.user.resendVerificationEmail(RequestToResendVerificationEmailDTO(email, locale))
            .subscribeOn(httpScheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ data ->
                AppLogger.e(tag, "resendVerificationMail(): " + data.code())
                // Only 200 counts as success. For 429 the rate-limit text is built from the
                // response, and any other code, such as 500, gives the general error string.
                when (data.code()) {
                    200 -> successListener.onSuccess()
                    429 -> successListener.onFailed(RateLimitMessages.rateLimitMessage(data, context))
                    else -> successListener.onFailed(context.getString(R.string.error_general))
                }
            }, { error ->
                successListener.onFailed(error.localizedMessage)
            })
            .addTo(disposableContainer.disposable)
    }

    /**
     * The listener gets onSuccess on every path except a 401 HttpException, including when the
     * body is null or the request fails in another way.
     */
    fun updateMe(listener: ConnectListener?) {
        httpServices.contact.getMe()
            .subscribeOn(httpScheduler)
            .observeOn(otherScheduler)
            .subscribe({ data ->
                AppLogger.e(tag, "updateMe(): " + data?.code())
                data.body()?.run {
                    // A body arriving with a code that AuthErrorFilter treats as unauthorized is
                    // not applied.
                    if (AuthErrorFilter.isNotUnauthorized(data.code())) {
                        applyUserAccount(this)
                    }
                }

                listener?.onSuccess()
            }, { error ->
                AppLogger.e(tag, "" + error.message)
                // An unauthorized answer ends the session
                if (error is HttpException && error.code() == 401) {
                    // The listener is not called here; the logout takes the place of the callback.
                    secureService.logout(AccountManager.LogoutType.EXIT)
                } else listener?.onSuccess()
            })
            .addTo(disposableContainer.disposable)
    }

    /**
     * Makes the fetched user the current account. The keystore key and alias, local name, realm,
     * server settings and token are all keyed by usernameId.
     */
    private fun applyUserAccount(userInfo: UserReferenceWithEmailDTO) {
        keyStoreService.createKey(userInfo.usernameId)
        keyStoreService.setAlias(userInfo.usernameId)
        TextSecurePreferences.setLocalName(context, userInfo.usernameId)

        // With auto refresh off, the stored contact entry for this user is removed.
        if (!userConfigurationManager.isAutoRefreshEnabled) {
            userConfigurationManager.removeUserContact(userInfo.usernameId)
        }

        realmManager.apply {
            setDefaultConfigurationForUser(userInfo)
            // The realm reopen is scheduled only after its default configuration has been switched
            // to this user.
            scheduleReopen()
        }

        userRepository.setUser(userInfo)
        userConfigurationManager.setLoggedInUser(userInfo)
        userConfigurationManager.setServerSettings(userInfo.usernameId, ServerConfig.settings)
        // The !! throws NullPointerException when no token is held, so the registration state and
        // map scan below are then not reached.
        userConfigurationManager.setUserToken(userInfo.usernameId, DradaNixTokenHolder.getToken()!!)
        userConfigurationManager.setRegistrationState(RegistrationState.COMPLETE)

        offlineMapDetectService.scanMapFiles()
    }

    /**
     * If the bytes cannot be read from the path, the shared error handler is notified. In that
     * case no request is sent and the callback is never called.
     */
    fun uploadImage(imgDecodableString: String, successListener: ResultCallback) {
        val photo = ImageReader.readBytes(imgDecodableString)

        if (photo != null) {
            // The uploaded file name is only the extension taken from the source path
            var mimeType = ""
            // dotIndex is the position just after the first dot in the string, or 0 when there is
            // no dot. For "/sdcard/pic.JPG" the dot is at 11, so dotIndex is 12, and the
            // case-insensitive match on "jpg" yields ".jpeg". Any other extension leaves mimeType
            // unchanged.
            val dotIndex = imgDecodableString.indexOf(".", 0, false) + 1
            if (dotIndex != 0) {
                if (imgDecodableString.startsWith("png", dotIndex, true)) {
                    mimeType += ".png"
                } else if (imgDecodableString.startsWith("jpg", dotIndex, true) ||
                    imgDecodableString.startsWith("jpeg", dotIndex, true)
                ) {
                    mimeType += ".jpeg"
                }
            }
            // The multipart field is named "image", uses mimeType as its file name and carries the
            // bytes typed as multipart/form-data.
            val filePart = MultipartBody.Part.createFormData("image", mimeType, photo.toRequestBody("multipart/form-data".toMediaTypeOrNull()))

            httpServices.contact.uploadImage(filePart)
                .subscribeOn(httpScheduler)
                .observeOn(otherScheduler)
                .subscribe({ data ->
                    AppLogger.e(tag, "uploadImage(): " + data?.code())
                    // As with deleteImage, any emitted response counts as success.
                    successListener.onSuccess()
                }, { error ->
                    successListener.onFailed(error.message.toString())
                })
                .addTo(disposableContainer.disposable)
        } else {
            appErrorHandler.notifyFailed(context.getString(R.string.error_photo_failure))
        }
    }

    /**
     * On 200 the email is saved to the configuration before success is reported.
     */
    fun ralteTix(email: String, locale: String, successListener: ResultCallback) {
        httpServices.user.ralteTix(email, locale)
            .subscribeOn(httpScheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ data ->
                AppLogger.e(tag, "ralteTix: " + data.code())
                when (data.code()) {
                    200 -> {
                        userConfigurationManager.setEmail(email)
                        successListener.onSuccess()
                    }
                    // A 403 is reported only to the callback, not to the shared error handler.
                    403 -> successListener.onFailed(context.getString(R.string.email_attach_not_allowed))
                    429 -> {
                        // The rate-limit text goes to both the shared error handler and the
                        // callback.
                        val rateLimitMessage = RateLimitMessages.rateLimitMessage(data, context)
                        appErrorHandler.notifyFailed(rateLimitMessage)
                        successListener.onFailed(rateLimitMessage)
                    }
                    else -> {
                        // Other codes append the code to the general error text; for example, 500
                        // gives the general string followed by ": 500", sent to both the handler
                        // and the callback.
                        appErrorHandler.notifyFailed(context.getString(R.string.error_general) + ": " + data.code())
                        successListener.onFailed(context.getString(R.string.error_general) + ": " + data.code())
                    }
                }
            }, { error ->
                appErrorHandler.notifyFailed(error.localizedMessage ?: error.toString())
                // Stream errors use localizedMessage or, when that is null, toString, again for
                // both receivers.
                successListener.onFailed(error.localizedMessage ?: error.toString())
            })
            .addTo(disposableContainer.disposable)
    }

    companion object {
        /**
         * Tag used by every AppLogger call in this class.
         */
        private val tag = AccountService::class.java.simpleName
    }
}
