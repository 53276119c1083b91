/*
 * Fetches pre keys through PreKeyManager for a single device, for all of a user's devices, or for
 * batches of contacts' devices. Each device is kept in a shared pending set so the same fetch is
 * not started twice. Listeners are queued per UserDevice under lock and get onSuccess when a
 * single-device or all-devices fetch succeeds; contact batches only clear the pending set. After a
 * failed fetch its listeners stay queued, and retryPendingRequests fetches again.
 */
package app.signal

import com.google.common.collect.Maps
import com.gardavio.artos.dradanix.model.device.ContactDevices
import com.gardavio.artos.milchat.model.ResultHandler
import com.gardavio.artos.milchat.model.signal.UserDevice
import java.util.concurrent.ConcurrentMap
import javax.inject.Inject
import javax.inject.Singleton
import org.whispersystems.service.PreKeyListener

/**
 * Fetches pre keys for user devices and notifies the listeners waiting for them.
 */
@Singleton
class SignalKeyStoreService @Inject constructor(
    private val keyServiceApi: PreKeyManager
) {
    companion object {
        private val TAG = SignalKeyStoreService::class.java.simpleName
        private const val NO_DEVICE_ID = -1L
        private const val MAX_BATCH_SIZE = 50
        /**
         * Companion-level, so there is one set per process; the PreKeyManager callbacks clear it
         * without taking lock.
         */
        private val pendingDevices = mutableSetOf<UserDevice>()
    }

    private val lock = Any()

    /**
     * Entries outlive both failure and success (success only empties them), so
     * retryPendingRequests can tell waiting devices from finished ones.
     */
    private var listenersByDevice: ConcurrentMap<UserDevice, MutableList<PreKeyListener>> =
        Maps.newConcurrentMap()

    private fun notifyListeners(device: UserDevice) {
        listenersByDevice[device]?.let { listeners ->
            for (i in 0 until listeners.size) {
                listeners[i].onSuccess()
            }
            listeners.clear()
        }
    }

    /**
     * Drops emptied entries and re-issues a fetch for each device that still has listeners; the
     * pending checks in the fetch methods skip any fetch already in flight.
     */
    fun retryPendingRequests() {
        for (device in listenersByDevice.keys) {
            val listeners = listenersByDevice[device]
            if (listeners.isNullOrEmpty()) {
                listenersByDevice.remove(device)
            } else {
                if (device.deviceId != NO_DEVICE_ID) {
                    fetchPreKey(device.userId, device.deviceId)
                } else {
                    fetchAllPreKeys(device.userId)
                }
            }
        }
    }

    /**
     * fetches the pre keys for a device
     */
    fun fetchPreKey(destination: String, deviceId: Long, listener: PreKeyListener? = null) {
        synchronized(lock) {
            val device = UserDevice(destination, deviceId)
            // The listener is queued even when the fetch is skipped below. It is released by the
            // next successful fetch of this exact device key.
            if (listener != null) {
                if (listenersByDevice[device] == null) {
                    listenersByDevice[device] = mutableListOf()
                }
                listenersByDevice[device]?.add(listener)
            }

            // A pending fetchAllPreKeys for the user also blocks this fetch, but that fetch's
            // success notifies only its own key and not listeners queued under this device.
            if (pendingDevices.contains(UserDevice(destination))) {
                return
            }
            if (pendingDevices.contains(device)) {
                return
            }

            pendingDevices.add(device)

            // On error only the pending mark is removed, so the listeners stay queued for a retry.
            keyServiceApi.fetchPreKeyForDevice(destination, deviceId, ResultHandler()
                .onError {
                    removeDeviceOnError(device)
                }.onSuccess {
                    removeDeviceOnSuccess(device)
                }
            )
        }
    }

    /**
     * fetches the pre keys for all of the user's devices
     */
    fun fetchAllPreKeys(destination: String, listener: PreKeyListener? = null) {
        synchronized(lock) {
            val device = UserDevice(destination)
            if (listener != null) {
                if (listenersByDevice[device] == null) {
                    listenersByDevice[device] = mutableListOf()
                }
                listenersByDevice[device]?.add(listener)
            }

            if (pendingDevices.contains(device)) {
                return
            }

            pendingDevices.add(device)

            keyServiceApi.fetchPreKeysForDestination(destination, ResultHandler()
                .onError {
                    removePendingDeviceOnError(device)
                }.onSuccess {
                    removePendingDeviceOnSuccess(device)
                }
            )
        }
    }

    /**
     * fetches the pre keys for a list of devices
     */
    fun fetchPreKeysForContacts(userDevices: List<ContactDevices>) {
        // Sends only devices that are neither pending themselves nor covered by a pending
        // all-devices fetch for their user, and marks each one pending. Example: user A with [1,
        // 2] while (A, 1) is pending is sent as A [2]. Null device ids are skipped, and no
        // listeners are notified when the call completes.
        synchronized(lock) {
            val filteredList = mutableListOf<ContactDevices>()
            for (contactDevices in userDevices) {
                if (pendingDevices.contains(UserDevice(contactDevices.userId))) {
                    continue
                } else {
                    val noPendingSignalDevices = ContactDevices()
                    noPendingSignalDevices.userId = contactDevices.userId
                    noPendingSignalDevices.devices = mutableListOf()
                    contactDevices.devices.forEach {
                        it?.let {
                            val device = UserDevice(contactDevices.userId, it)
                            if (!pendingDevices.contains(device)) {
                                pendingDevices.add(device)
                                noPendingSignalDevices.devices.add(it)
                            }
                        }
                    }
                    if (noPendingSignalDevices.devices.isNotEmpty()) {
                        filteredList.add(noPendingSignalDevices)
                    }
                }
            }
            if (filteredList.isNotEmpty()) {
                keyServiceApi.getPreKeysForContacts(filteredList, ResultHandler()
                    .onError {
                        removeContactDevicesOnError(filteredList)
                    }.onSuccess {
                        removeContactDevicesOnSuccess(filteredList)
                    }
                )
            }
        }
    }

    private fun removeContactDevicesOnError(list: List<ContactDevices>) {
        list.forEach { info -> info.devices.forEach { device -> pendingDevices.remove(UserDevice(info.userId, device)) } }
    }

    private fun removeContactDevicesOnSuccess(list: List<ContactDevices>) {
        list.forEach { info -> info.devices.forEach { device -> pendingDevices.remove(UserDevice(info.userId, device)) } }
    }

    private fun removePendingDeviceOnError(device: UserDevice) {
        pendingDevices.remove(device)
    }

    private fun removePendingDeviceOnSuccess(device: UserDevice) {
        notifyListeners(device)
        pendingDevices.remove(device)
    }

    private fun removeDeviceOnError(device: UserDevice) {
        pendingDevices.remove(device)
    }

    private fun removeDeviceOnSuccess(device: UserDevice) {
        notifyListeners(device)
        pendingDevices.remove(device)
    }
}
