/*
 * Merges pre-key refresh requests for each user device into one ReplaySubject, which reports
 * whether a session exists after the fetch. getFreshKey is synchronized, so the check-then-create
 * on the map cannot give two callers different subjects for the same device. Subjects stay in the
 * map and are reused by later calls until reset swaps in an empty map.
 */
package app.crypto

import app.analytics2.Logger as AppLogger
import app.signal.PreKeyManager
import com.gardavio.artos.milchat.model.ResultHandler
import com.gardavio.artos.milchat.model.signal.UserDevice
import io.reactivex.subjects.ReplaySubject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PreKeyFetcher @Inject constructor(private val keyServiceApi: PreKeyManager) {
    private var inProcessingMap: ConcurrentMap<UserDevice, ReplaySubject<KeyFreshed>> = ConcurrentHashMap()

    companion object {
        private val TAG = PreKeyFetcher::class.java.simpleName
    }

    fun hasSession(userDevice: UserDevice): Boolean {
        return keyServiceApi.hasSession(userDevice.userId, userDevice.deviceId)
    }

    @Synchronized
    fun getFreshKey(userId: String, deviceId: Long, registrationId: Long?): ReplaySubject<KeyFreshed> {
        AppLogger.info(TAG, "fresh key for $userId[$deviceId:$registrationId]")
        // A null registration id becomes 0, so null and 0 share one map entry.
        val userDevice = UserDevice(userId, deviceId, registrationId ?: 0L)
        val preKeyFetchRequestSubject = inProcessingMap[userDevice]
        return preKeyFetchRequestSubject ?: fetchPreKeys(userDevice)
    }

    private fun fetchPreKeys(userDevice: UserDevice): ReplaySubject<KeyFreshed> {
        AppLogger.info(TAG, "create new ReplaySubject for ${userDevice.userId}[${userDevice.deviceId}:${userDevice.registrationId}]")
        // A size of 1 keeps only the latest result, and subscribers that arrive late still receive
        // it.
        val preKeyFetchRequestSubject = ReplaySubject.createWithSize<KeyFreshed>(1)
        // The subject is registered before the fetch starts, so callers arriving while the fetch
        // is pending get this same subject.
        inProcessingMap[userDevice] = preKeyFetchRequestSubject
        // The existing session is removed first, so the fetch below runs unless hasSession still
        // reports a session.
        keyServiceApi.removeDeviceSession(userDevice.userId, userDevice.deviceId)
        if (!hasSession(userDevice)) {
            keyServiceApi.fetchPreKeyForDevice(userDevice.userId, userDevice.deviceId, ResultHandler()
                    .onSuccess {
                        AppLogger.info(TAG, "success get pre keys for ${userDevice.userId}[${userDevice.deviceId}:${userDevice.registrationId}]")
                        keyServiceApi.addUserDevice(userDevice.userId, userDevice.deviceId)
                        // Success only means the fetch returned; the emitted flag tells whether a
                        // session now exists.
                        if (hasSession(userDevice)) {
                            preKeyFetchRequestSubject.onNext(KeyFreshed(true))
                        } else {
                            preKeyFetchRequestSubject.onNext(KeyFreshed(false))
                        }
                    }
                    .onError {
                        AppLogger.warn(TAG, "something was wrong")
                        preKeyFetchRequestSubject.onNext(KeyFreshed(false))
                    }
            )
        }
        return preKeyFetchRequestSubject
    }

    fun reset() {
        inProcessingMap = ConcurrentHashMap()
    }

    data class KeyFreshed(val success: Boolean)
}
