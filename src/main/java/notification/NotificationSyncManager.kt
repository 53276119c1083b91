/*
 * Fetches server notifications one page at a time, stores them through NotificationPrefs and
 * raises a system notification for one item of the page; it also raises a new-device alert from
 * the device list. Each request runs on the HTTP scheduler, and its result is handled on the Realm
 * scheduler. Every subscription is added to the disposable container shared through
 * ConnectionLifecycle. loadNewer picks a first-page load or a load after the last stored id.
 */
package notification

import account.DeviceManager
import android.content.Context
import androidx.core.os.ConfigurationCompat
import app.analytics2.Logger
import app.chat.messages.NotificationPrefs
import app.device.view.DeviceRemovalView
import app.di.providers2.ApiRegistry
import app.di.providers2.ConnectionLifecycle
import app.notification2.AppNotifier
import app.rx.extensions.addTo
import com.gardavio.artos.milchat.R
import com.gardavio.artos.dradanix.model.device.DeviceDTO
import com.gardavio.artos.dradanix.model.device.DevicesListener
import com.gardavio.artos.dradanix.model.dto.notification.NotificationDto
import com.gardavio.artos.dradanix.model.dto.notification.NotificationPage
import com.gardavio.artos.milchat.data.db.entity.user.notification.FeedNotification
import com.gardavio.artos.milchat.model.notification.LoginNotification
import io.reactivex.Scheduler
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import retrofit2.Response

@Singleton
class NotificationSyncManager @Inject constructor(
    private val context: Context,
    private val httpServices: ApiRegistry,
    private val notificationRepository: NotificationPrefs,
    private val notificationService: AppNotifier,
    private val deviceService: DeviceManager,
    private val disposableContainer: ConnectionLifecycle,
    @Named("HTTP_SCHEDULER") private val httpScheduler: Scheduler,
    @Named("REALM_SCHEDULER") private val realmScheduler: Scheduler
) {
    /**
     * Language code of the first configured locale, sent with every page request; null when no
     * first locale is returned.
     */
    private fun getLanguage(): String? =
        ConfigurationCompat.getLocales(context.resources.configuration)[0]?.language

    companion object {
        private val TAG = NotificationSyncManager::class.java.simpleName
        /**
         * Number of notifications requested per page, both before and after an id.
         */
        private const val PAGE_SIZE = 10
    }

    /**
     * Treats the last device in the loaded list as the new login: it shows an alert for that
     * device and saves a feed entry wrapping it. A null or empty list passes null to both, and
     * failures and device updates are ignored.
     */
    fun loadDevices() {
        deviceService.loadDevices(object : DevicesListener {
            override fun onSuccess(list: MutableList<DeviceDTO>?) {
                val loginNotification = LoginNotification(list?.lastOrNull())
                notificationService.showNewDeviceAlert(list?.lastOrNull())
                notificationRepository.saveFeedNotification(FeedNotification(loginNotification))
            }

            override fun onFailed(message: String?) { }
            override fun updateMyDevices() { }
        })
    }

    /**
     * On 200 the page is saved and the view and callback are notified, even when the body has no
     * list. On 204 the view first gets the session-expired text. Any other status code or a
     * transport error only logs, so the callback does not run.
     */
    fun loadBefore(id: Int, view: DeviceRemovalView? = null, isShow: Boolean = false, callback: (() -> Unit)? = null) {
        val d = httpServices.notificationApi.getBefore(id, PAGE_SIZE, getLanguage())
            .subscribeOn(httpScheduler)
            .observeOn(realmScheduler)
            .subscribe({
                        Logger.e(TAG, "getBefore(): ${it.code()}")
                        if (it.code() == 200) {
                            val data = it.body()?.notificationDtoList
                            if (data != null) {
                                notificationRepository.saveNotifications(data)
                                // Only callers that pass isShow get a system notification, and it
                                // is for the first item of the page.
                                if (isShow) showNotification(data.first())
                            }
                            view?.onDeviceRemoved()
                            callback?.invoke()
                        } else if (it.code() == 204) {
                            view?.onErrorMessage(context.getString(R.string.session_expired))
                            view?.onDeviceRemoved()
                            callback?.invoke()
                        }
                    },
                    { Logger.e(TAG, "getBefore(): ${it.message}") })

        // Keeps the subscription in the shared container instead of dropping the Disposable.
        d.addTo(disposableContainer.disposable)
    }

    /**
     * On 200 the page is saved and its last item is shown, and on 204 only the callback runs.
     * Other codes and errors just log and skip the callback.
     */
    private fun loadAfter(id: Int, callback: (() -> Unit)?) {
        val d = httpServices.notificationApi.getAfter(id, PAGE_SIZE, getLanguage())
            .subscribeOn(httpScheduler)
            .observeOn(realmScheduler)
            .subscribe({
                        Logger.e(TAG, "getAfter(): ${it.code()}")
                        if (it.code() == 200) {
                            val data = it.body()?.notificationDtoList
                            if (data != null) {
                                notificationRepository.saveNotifications(data)
                                showNotification(data.last())
                            }
                            callback?.invoke()
                        } else if (it.code() == 204) {
                            callback?.invoke()
                        }
                    },
                    { Logger.e(TAG, it.message.toString()) })

        d.addTo(disposableContainer.disposable)
    }

    fun loadLatest(callback: (() -> Unit)? = null) {
        // Id 0 with no view and isShow false saves a page without any system notification.
        loadBefore(0, null, false, callback)
    }

    private fun showNotification(notification: NotificationDto) {
        // Items whose additionalInfo is exactly "IOS" are stored but never shown.
        if (notification.additionalInfo != "IOS")
            notificationService.showServerMessage(notification.title, notification.info)
    }

    fun loadNewer(callback: (() -> Unit)? = null) {
        // A last stored id of zero or less falls back to loadLatest. Otherwise, for example with a
        // last id of 57, the page after 57 is requested.
        if (notificationRepository.getLastNotificationId() <= 0) loadLatest(callback) else loadAfter(notificationRepository.getLastNotificationId(), callback)
    }
}
