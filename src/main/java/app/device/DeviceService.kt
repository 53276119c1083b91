/*
 * Sends each DeviceApi request on the HTTP scheduler and turns the Retrofit reply into calls on
 * the listener or callback the caller passes. Most calls go through the private run helper.
 * loadDevices and the two fetch calls subscribe directly, each with its own failure handling.
 * Every subscription is added to the connection lifecycle's disposable, so disposing that
 * container stops pending replies from reaching their listeners.
 */
package app.device

import android.content.Context
import app.analytics2.Logger
import app.di.providers2.ApiRegistry
import app.di.providers2.ConnectionLifecycle
import app.rx.extensions.addTo
import com.gardavio.artos.dradanix.model.device.ContactDevices
import com.gardavio.artos.dradanix.model.device.DeviceAttributes
import com.gardavio.artos.dradanix.model.device.DevicesListener
import com.gardavio.artos.dradanix.model.device.RemoveDeviceListener
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import org.whispersystems.service.CreateListener
import org.whispersystems.util.crypto.TextSecurePreferences
import retrofit2.HttpException
import retrofit2.Response

/**
 * The device calls of DeviceApi with the listeners its callers pass. A reply outside 2xx reaches
 * a CreateListener as an HttpException, so callers can tell 401, 423 and 404 apart.
 */
@Singleton
class DeviceService @Inject constructor(
    private val context: Context,
    private val disposableContainer: ConnectionLifecycle,
    private val httpServices: ApiRegistry,
    @Named("HTTP_SCHEDULER") private val httpScheduler: Scheduler,
) {

    /**
     * onBody gets the body, possibly null, only on 2xx. It runs before listener.onSuccess, so
     * anything it stores is in place when the caller hears of success. With a null listener, the
     * request and onBody still run.
     */
    private fun <T> Single<Response<T>>.run(listener: CreateListener?, onBody: (T?) -> Unit = {}) {
        // No observeOn follows, so listeners are called on a thread of the HTTP scheduler, not the
        // main thread.
        subscribeOn(httpScheduler)
            .subscribe({ response ->
                if (response.isSuccessful) {
                    onBody(response.body())
                    listener?.onSuccess()
                } else {
                    // Only replies that came back take this branch; transport errors reach the
                    // next lambda with their own throwable.
                    listener?.onFailed(HttpException(response))
                }
            }, { error -> listener?.onFailed(error) })
            .addTo(disposableContainer.disposable)
    }

    /** Checks that the server still knows this device. */
    fun registerDevice(deviceId: Long, listener: CreateListener) {
        httpServices.device.checkDevice(deviceId).run(listener)
    }

    /** Creates the device and keeps its id as this install's registered device. */
    fun createDevice(listener: CreateListener, attributes: DeviceAttributes) {
        // A 2xx reply with an empty body stores nothing, yet still reports success.
        httpServices.device.createDevice(attributes).run(listener) { id ->
            id?.let { TextSecurePreferences.setRegistredDeviceId(context, it) }
        }
    }

    fun createSecureDevice(clientName: String, secureDeviceId: String?, listener: CreateListener) {
        // Only the client name and secure id are set; every other attribute keeps its default.
        createDevice(listener, DeviceAttributes(clientName = clientName, secureDeviceId = secureDeviceId))
    }

    fun confirmDeviceRegistration(deviceId: Long, listener: CreateListener) {
        httpServices.device.updateDeviceSyncTime(deviceId).run(listener)
    }

    /**
     * The listener gets a mutable copy of the list, or null on an empty body. Failures pass only
     * text: response.message() for non-2xx replies, otherwise the exception's message, which may
     * be null.
     */
    fun loadDevices(listener: DevicesListener) {
        httpServices.device.getMyDevices()
            .subscribeOn(httpScheduler)
            .subscribe({ response ->
                if (response.isSuccessful) listener.onSuccess(response.body()?.toMutableList())
                else listener.onFailed(response.message())
            }, { error -> listener.onFailed(error.message) })
            .addTo(disposableContainer.disposable)
    }

    fun removeDevice(id: Long, listener: RemoveDeviceListener?) {
        // Adapts run's CreateListener to the removal listener, which takes only a message.
        // Failures are logged with the device id even when no listener was given.
        httpServices.device.removeDevice(id).run(object : CreateListener {
            override fun onSuccess() {
                listener?.onSuccess()
            }

            override fun onFailed(throwable: Throwable?) {
                Logger.e(TAG, "removeDevice($id): ${throwable?.message}")
                listener?.onFailed(throwable?.message)
            }
        })
    }

    /** The device ids of each user; the callback gets the reply as it came. */
    fun fetchUserDevices(userIds: Collection<String>, callback: (Response<List<ContactDevices>>) -> Unit) {
        // Non-2xx replies still reach the callback; on a transport error it is never called and
        // the error is only logged.
        httpServices.device.getDevicesForListOfUsers(userIds)
            .subscribeOn(httpScheduler)
            .subscribe({ callback(it) }, { Logger.e(TAG, "fetchUserDevices: ${it.message}") })
            .addTo(disposableContainer.disposable)
    }

    /** One user's device ids; a failed call hands the callback null. */
    fun fetchDevices(userId: String, callback: (Response<List<Long>>?) -> Unit) {
        // A non-2xx reply is passed on as it came, so callers must check isSuccessful as well as
        // null.
        httpServices.device.getDevices(userId)
            .subscribeOn(httpScheduler)
            .subscribe({ callback(it) }, { callback(null) })
            .addTo(disposableContainer.disposable)
    }

    companion object {
        private val TAG = DeviceService::class.java.simpleName
    }
}
