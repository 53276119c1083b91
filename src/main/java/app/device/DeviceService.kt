package app.device

import app.analytics2.Logger2
import app.di.providers2.ApiRegistry
import app.di.providers2.ConnectionLifecycle
import com.gardavio.artos.dradanix.model.device.ContactDevices
import io.reactivex.Scheduler
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import retrofit2.Response

/**
 * Reads the device lists of other users from the device API.
 */
@Singleton
class DeviceService @Inject constructor(
    private val disposableContainer: ConnectionLifecycle,
    private val httpServices: ApiRegistry,
    @Named("HTTP_SCHEDULER") private val httpScheduler: Scheduler,
) {

    fun fetchUserDevices(userIds: Collection<String>, callback: (Response<List<ContactDevices>>) -> Unit) {
        httpServices.device.getDevicesForListOfUsers(userIds)
            .subscribeOn(httpScheduler)
            .subscribe(callback) { t -> Logger2.error(TAG, t) }
            .addTo(disposableContainer.disposable)
    }

    /**
     * A failed request hands the callback null.
     */
    fun fetchDevices(userId: String, callback: (Response<List<Long>>?) -> Unit) {
        httpServices.device.getDevices(userId)
            .subscribeOn(httpScheduler)
            .subscribe(callback) { t ->
                Logger2.error(TAG, t)
                callback(null)
            }
            .addTo(disposableContainer.disposable)
    }

    companion object {
        private val TAG: String = DeviceService::class.java.simpleName
    }
}
