/*
 * Coordinates Signal protocol sessions with contacts' devices. Callers ask for a session through
 * requestSession or requestDefaultSession, and their PreKeyListener is queued per UserDevice.
 * addDeviceSession then fetches pre keys through SignalKeyStoreService. When that fetch succeeds,
 * clearPendingDevice drops the device from the pending set, and requestSessionIfNeeded releases
 * the queued listeners once a session is known. Device id lists are stored per user in
 * TextSecurePreferences and compared with server lists, so keys are fetched only for devices
 * lacking a session.
 */
package app.signal

import android.content.Context
import app.analytics2.Logger
import app.device.DeviceService
import com.google.common.collect.Maps
import com.gardavio.artos.dradanix.model.device.ContactDevices
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.data.repository.user.UserRepository
import com.gardavio.artos.milchat.model.signal.UserDevice
import java.util.concurrent.ConcurrentMap
import javax.inject.Inject
import javax.inject.Singleton
import org.whispersystems.database.storage.SignalProtocolStoreImpl
import org.whispersystems.libsignal.SignalProtocolAddress
import org.whispersystems.service.PreKeyListener
import org.whispersystems.util.crypto.TextSecurePreferences
import retrofit2.Response

/**
 * Manages sessions between the device and it's contacts in Signals protocol.
 */
@Singleton
class SessionManager @Inject constructor(
        private val context: Context,
        private val store: SignalProtocolStoreImpl,
        private var deviceService: DeviceService,
        private var signalKeyStoreService: SignalKeyStoreService,
        private val keyServiceApi: PreKeyManager,
        private val userRepository: CurrentUserHolder
) {
    companion object {
        private val TAG = SessionManager::class.java.simpleName
        /**
         * Held in the companion, so there is one set per process; it also serves as the lock for
         * every method that reads or changes it here. A device stays in it from the start of a
         * fetch until that fetch's listener calls clearPendingDevice.
         */
        private val pendingDevices = mutableSetOf<UserDevice>()
    }

    /**
     * An entry exists from the first requestSession for a device; releasing listeners empties its
     * list but keeps the entry.
     */
    private var listenersByDevice: ConcurrentMap<UserDevice, MutableList<PreKeyListener>> =
        Maps.newConcurrentMap()

    /**
     * Every caller holds the pendingDevices monitor. Listeners are released only when no fetch is
     * in flight for the device and it is either the -1 all-devices entry or keyServiceApi reports
     * a session. Otherwise, and only with overrideCheck set, the device is marked pending and
     * fetched again, and that fetch re-enters this check through clearPendingDevice.
     */
    private fun requestSessionIfNeeded(device: UserDevice, overrideCheck: Boolean = false) {
        if (!pendingDevices.contains(device) && (device.deviceId == -1L || keyServiceApi.hasSession(device.userId, device.deviceId))) {
            listenersByDevice[device]?.let { list ->
                for (j in 0 until list.size) {
                    list[j].onSuccess()
                }
                // The kept entry makes a later requestSession take the else branch and not drop
                // the session again, until refreshPendingSessions removes the empty entry.
                list.clear()
            }
        } else if (overrideCheck) {
            pendingDevices.add(device)
            addDeviceSession(device.userId, device.deviceId, PreKeyListener {
                clearPendingDevice(device)
            })
        }
    }

    /**
     * Removal must come first, because requestSessionIfNeeded skips pending devices.
     */
    private fun clearPendingDevice(device: UserDevice) {
        synchronized(pendingDevices) {
            pendingDevices.remove(device)
            requestSessionIfNeeded(device)
        }
    }

    /**
     * Empty entries are dropped. For the rest, overrideCheck is set, so listeners are released if
     * the session exists and a new fetch starts if not.
     */
    fun refreshPendingSessions() {
        synchronized(pendingDevices) {
            for (device in listenersByDevice.keys) {
                if (listenersByDevice[device].isNullOrEmpty()) {
                    listenersByDevice.remove(device)
                } else {
                    requestSessionIfNeeded(device, overrideCheck = true)
                }
            }
        }
    }

    /**
     * A contact with no stored device list has all of its listed devices requested; otherwise only
     * devices without a session are. Example: devices [1, 2, 3] with a session only for 1 give
     * ContactDevices(userId, [2, 3]). A null body requests nothing, and the stored list is not
     * updated here.
     */
    private fun handleDeviceListResponse(response: Response<List<ContactDevices>>) {
        val devicesToRequest = mutableListOf<ContactDevices>()
        response.body()?.let { userDevices ->
            for (item in userDevices) {
                item?.let { contactDevices ->
                    val userDeviceList: MutableList<Long> = TextSecurePreferences.getUserDevices(context, contactDevices.userId)
                    if (userDeviceList.size == 0) {
                        devicesToRequest.add(contactDevices)
                    } else {
                        val devicesMissingSessions = contactDevices.devices
                                .filter { deviceId ->
                                    !hasSession(contactDevices.userId, deviceId)
                                }

                        if (devicesMissingSessions.isNotEmpty()) {
                            devicesToRequest.add(ContactDevices(
                                    contactDevices.userId,
                                    devicesMissingSessions))
                        }
                    }
                }
            }
        }

        if (devicesToRequest.isNotEmpty()) {
            signalKeyStoreService.fetchPreKeysForContacts(devicesToRequest)
        }
    }

    fun clearSession(userId: String, deviceId: Long) {
        Logger.log(TAG, "clear key: $userId[$deviceId]")
        store.deleteSession(SignalProtocolAddress(userId, deviceId.toInt()))
    }

    fun hasSession(userId: String, deviceId: Long): Boolean {
        return store.containsSession(SignalProtocolAddress(userId, deviceId.toInt()))
    }

    /**
     * On the first request for a device, its session (or all of the user's sessions for -1) is
     * dropped and fresh pre keys are fetched; the listener is released after that fetch completes.
     * While an entry exists, later calls only queue the listener and release it at once if a
     * session is already there.
     */
    fun requestSession(userId: String, deviceId: Long, preKeyListener: PreKeyListener) {
        synchronized(pendingDevices) {
            val device = UserDevice(userId, deviceId)
            if (listenersByDevice[device] == null) {
                // Marked pending before the fetch, so requests that arrive before it completes
                // only queue their listener.
                pendingDevices.add(device)

                listenersByDevice[device] = mutableListOf()
                if (device.deviceId == -1L) {
                    keyServiceApi.removeAllDeviceSessions(userId)
                } else {
                    keyServiceApi.removeDeviceSession(userId, deviceId)
                }

                listenersByDevice[device]?.add(preKeyListener)
                addDeviceSession(userId, device.deviceId, PreKeyListener {
                    clearPendingDevice(device)
                })
            } else {
                listenersByDevice[device]?.add(preKeyListener)
                requestSessionIfNeeded(device)
            }
        }
    }

    fun requestDefaultSession(userId: String, preKeyListener: PreKeyListener) {
        requestSession(userId, -1L, preKeyListener)
    }

    /**
     * @param uid List of user ids to fetch device lists for
     */
    fun requestSessionsForUsers(uid: Collection<String>) {
        // Sends 50 ids per fetchUserDevices call, so 120 ids give calls of 50, 50 and 20. Each
        // response is handled on its own.
        var remaining = uid
        while (remaining.isNotEmpty()) {
            val groupList = remaining.take(50)
            remaining = remaining.drop(50)

            deviceService.fetchUserDevices(groupList) { response ->
                handleDeviceListResponse(response)
            }
        }
    }

    /**
     * If the response or its body is null, the listener still gets onSuccess without any keys
     * being fetched.
     */
    fun fetchPreKeyBundle(uid: String, listener: PreKeyListener? = null) {
        deviceService.fetchDevices(uid) { response ->
            response?.let {
                response.body()?.let {
                    fetchMissingSessions(uid, it, listener)
                }
            }
            if (response == null || response.body() == null) {
                if(listener != null) {
                    listener.onSuccess()
                }
            }
        }
    }

    /**
     * With no stored device list, all of the user's pre keys are fetched under the listener.
     * Otherwise only devices without a session are fetched, and only the last fetch carries the
     * listener. For ids [4, 7, 9] with a session for 7, device 4 is fetched without the listener
     * and device 9 with it. If nothing is missing, the listener is called directly.
     */
    private fun fetchMissingSessions(userId: String, deviceIds: List<Long>, listener: PreKeyListener?) {
        val deviceCount = TextSecurePreferences.getUserDevices(context, userId).size
        if (deviceCount == 0) {
            signalKeyStoreService.fetchAllPreKeys(userId, listener)
        } else {
            val devicesMissingSessions = deviceIds
                .filter { id -> !hasSession(userId, id) }
            devicesMissingSessions
                .forEachIndexed { i, id ->
                    if (i == devicesMissingSessions.size - 1) {
                        signalKeyStoreService.fetchPreKey(userId, id, listener)
                    } else {
                        signalKeyStoreService.fetchPreKey(userId, id)
                    }
                }

            if (devicesMissingSessions.isEmpty() && listener != null) {
                listener.onSuccess()
            }
        }

        // The server's ids replace the stored list after the count check above has read the old
        // one.
        TextSecurePreferences.setUserDevices(context, userId, deviceIds)
    }

    /**
     * remove any existing device sessions with users that aren't contacts of the current user
     *
     */
    fun removeStaleSessions(userIds: Collection<String>) {
        val localUserId = userRepository.currentUserId
        val localContacts = UserRepository.getContactIds(localUserId)
        for (userId in userIds) {
            // If you are not a contact of the session we discovered
            if (!localContacts.contains(userId) && localUserId != userId) {
                // Remove all device sessions for this device
                keyServiceApi.removeAllDeviceSessions(userId)

                // Request new session
                fetchPreKeyBundle(userId)
            }
        }
    }

    /**
     * loads the public keys for the devices and adds to list of devices
     * if device id is -1, the keys of all of the user's devices are fetched
     * @param userId user id of who the session is being created with
     * @param deviceId id of the device to be added
     * @param listener listener for callback
     */
    fun addDeviceSession(userId: String, deviceId: Long, listener: PreKeyListener?) {
        // -1 stands for every device of the user. A single device id is appended to the stored
        // list unless it is listed already.
        if (deviceId == -1L) {
            fetchPreKeyBundle(userId, listener)
        } else {
            // Listed before the fetch, so the fetch's listener already finds the device's session.
            val userDevices: MutableList<Long> = TextSecurePreferences.getUserDevices(context, userId)
            if (!userDevices.contains(deviceId)) userDevices.add(deviceId)
            TextSecurePreferences.setUserDevices(context, userId, userDevices)
            // The listener runs when SignalKeyStoreService reports a successful fetch for this
            // exact device.
            signalKeyStoreService.fetchPreKey(userId, deviceId, listener)
        }
    }
}
