/*
 * Fetches the Firebase Cloud Messaging registration token and uploads it to the backend with the
 * registered device id. fetchFcmToken starts the asynchronous fetch. Its completion listener
 * uploads the token on success, or only logs a warning on failure.
 */
package app.account

import android.content.Context
import app.analytics2.Logger
import app.di.providers2.ApiRegistry
import app.di.providers2.ConnectionLifecycle
import app.network.ErrorConsumer
import app.rx.extensions.addTo
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.gardavio.artos.dradanix.model.dto.user.FirebaseTokenDto
import io.reactivex.Scheduler
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import org.whispersystems.util.crypto.TextSecurePreferences
import retrofit2.Response

@Singleton
class FirebaseTokenUpdater @Inject constructor(
        private val context: Context,
        private val httpServices: ApiRegistry,
        private val disposableContainer: ConnectionLifecycle,
        @Named("HTTP_SCHEDULER") private val httpScheduler: Scheduler
)
{
    companion object { private val TAG = FirebaseTokenUpdater::class.java.simpleName }
    /**
     * The getter reads preferences on each access, so the upload uses the device id current at
     * upload time.
     */
    private val deviceId: Long get() = TextSecurePreferences.getRegistredDeviceId(context)

    private fun onFcmTokenTask(task: Task<String>) {
        when {
            task.isSuccessful -> {
                val token: String = task.result
                uploadFirebaseToken(token)
            }
            else -> {
                val err = task.exception
                Logger.warn(TAG, "Fetching FCM registration token failed ${err?.message}")
            }
        }
    }

    /**
     * There is no observeOn, so the response is logged on the HTTP scheduler thread. Failures go
     * to ErrorConsumer, and the subscription joins the shared disposable container.
     */
    private fun uploadFirebaseToken(token: String)
    {
        httpServices.firebase.setToken(FirebaseTokenDto(deviceId, token))
                .subscribeOn(httpScheduler)
                .subscribe({onFirebaseTokenUpdated(it)},
                           ErrorConsumer())
                .addTo(disposableContainer.disposable)
    }

    private fun onFirebaseTokenUpdated(response: Response<*>?)
    {
        Logger.e(TAG, "updateFirebaseToken(): ${response?.code()}")
    }

    fun fetchFcmToken() {
        FirebaseMessaging.getInstance()
                .token
                .addOnCompleteListener(::onFcmTokenTask)
    }

}
