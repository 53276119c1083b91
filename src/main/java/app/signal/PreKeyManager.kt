/*
 * Fetches other users' device pre-key bundles over HTTP, turns them into Signal sessions in the
 * protocol store, and keeps a per-user list of known device ids in TextSecurePreferences. The
 * fetch methods run their request on the injected scheduler and pass each response to
 * createSessions, either directly or through storeUserDevices or mergeUserDevices. Those then
 * replace or extend the stored device list. The remove and add methods edit that list and the
 * store's identity keys and sessions. hasSession needs both the list entry and a stored session.
 * Each subscription is added to the shared lifecycle disposable.
 */
package app.signal

import android.content.Context
import app.di.providers2.ApiRegistry
import app.di.providers2.ConnectionLifecycle
import app.analytics2.Logger
import io.reactivex.rxkotlin.addTo
import com.gardavio.artos.dradanix.model.device.ContactDevices
import com.gardavio.artos.dradanix.model.dto.keys.PreKeyUserResponse
import com.gardavio.artos.milchat.model.ResultHandler
import io.reactivex.Scheduler
import java.net.HttpURLConnection
import java.util.ArrayList
import java.util.LinkedList
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import org.whispersystems.database.storage.SignalProtocolStoreImpl
import org.whispersystems.libsignal.IdentityKey
import org.whispersystems.libsignal.InvalidKeyException
import org.whispersystems.libsignal.SessionBuilder
import org.whispersystems.libsignal.SignalProtocolAddress
import org.whispersystems.libsignal.UntrustedIdentityException
import org.whispersystems.libsignal.ecc.ECPublicKey
import org.whispersystems.libsignal.state.PreKeyBundle
import org.whispersystems.util.crypto.TextSecurePreferences

@Singleton
class PreKeyManager @Inject constructor(
    private val context: Context,
    private val store: SignalProtocolStoreImpl,
    private val disposableContainer: ConnectionLifecycle,
    private val httpServices: ApiRegistry,
    @Named("SIGNAL_KEY_SCHEDULER") private val httpScheduler: Scheduler,
) {

    /**
     * The request runs on httpScheduler, and its Disposable goes to the lifecycle container so it
     * can be disposed with the connection. Device ids returned for each user are merged into, not
     * substituted for, the ids already stored.
     */
    fun getPreKeysForContacts(
        list: List<ContactDevices>,
        resultHandler: ResultHandler,
    ) {
        Logger.info(TAG, "get all Prekeys: $list")
        httpServices.key.getUserDeviceKeys(list)
            .subscribeOn(httpScheduler)
            .subscribe({ response ->
                Logger.debug(TAG, "getUserDeviceKeys(): ${response.code()}")
                // Non-200 responses and empty bodies skip the merge but still fall through to
                // success below. Only a thrown error reaches the error callback.
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    val users = response.body()
                    if (users != null) {
                        for (user in users) {
                            mergeUserDevices(user)
                        }
                    }
                }
                resultHandler.success.invoke()
            },
                { t: Throwable ->
                    Logger.error(TAG, t)
                    resultHandler.error.invoke()
                })
            .addTo(disposableContainer.disposable)
    }

    /**
     * Every stored device id is converted to Int for its SignalProtocolAddress. After the loop the
     * user's device list is saved as empty, so hasSession returns false for that user until
     * devices are stored again.
     */
    fun removeAllDeviceSessions(destination: String) {
        Logger.info(TAG, "remove keys, session, identity: $destination")
        val devices = TextSecurePreferences.getUserDevices(context, destination)

        for (deviceId in devices) {
            store.deleteIdentityKey(SignalProtocolAddress(destination, deviceId.toInt()))
            store.deleteSession(SignalProtocolAddress(destination, deviceId.toInt()))
        }
        TextSecurePreferences.setUserDevices(context, destination, ArrayList())
    }

    /**
     * The list is rewritten only when the id was present. The identity key and session are deleted
     * in either case, so this also clears store entries for an id the list never held.
     */
    fun removeDeviceSession(destination: String, deviceId: Long) {
        Logger.info(TAG, "remove keys, session, identity: $destination[$deviceId]")
        val devices = TextSecurePreferences.getUserDevices(context, destination)

        if (devices.contains(deviceId)) {
            devices.remove(deviceId)
            TextSecurePreferences.setUserDevices(context, destination, devices)
        }
        store.deleteIdentityKey(SignalProtocolAddress(destination, deviceId.toInt()))
        store.deleteSession(SignalProtocolAddress(destination, deviceId.toInt()))
    }

    /**
     * Unlike mergeUserDevices, this overwrites the stored list with exactly the ids in the
     * response. A device missing from the response is dropped from the list, but its session stays
     * in the store. createSessions dereferences devices with !!, so devices must be non-null here
     * even though the block below tolerates null.
     */
    fun storeUserDevices(userDevices: PreKeyUserResponse) {
        createSessions(userDevices)

        val devices = userDevices.devices
        devices?.apply {
            val deviceIds = ArrayList<Long>(size)

            for (d in this) {
                deviceIds.add(d.deviceId.toLong())
            }
            TextSecurePreferences.setUserDevices(context, userDevices.userId.orEmpty(), deviceIds)
        }
    }

    /**
     * Adding an id already in the list leaves preferences untouched, so repeated calls do not
     * create duplicates.
     */
    fun addUserDevice(destination: String, deviceId: Long) {
        val devices = TextSecurePreferences.getUserDevices(context, destination)

        if (!devices.contains(deviceId)) {
            devices.add(deviceId)
            TextSecurePreferences.setUserDevices(context, destination, devices)
        }
    }

    // Appends the received device ids to the ones already stored for the user
    fun mergeUserDevices(userDevices: PreKeyUserResponse) {
        // The stored list is read before sessions are built and is mutated in place by addAll
        // below.
        var deviceIds = TextSecurePreferences.getUserDevices(context, userDevices.userId.orEmpty())
        createSessions(userDevices)

        val devices = userDevices.devices
        devices?.apply {
            val incomingIds = ArrayList<Long>(size)

            for (d in this) {
                incomingIds.add(d.deviceId.toLong())
            }
            // For example, stored [1, 2] and incoming [2, 3, 3]: distinct gives [2, 3], the filter
            // keeps [3], and [1, 2, 3] is saved. Existing order is kept and new ids are appended.
            deviceIds.addAll(incomingIds.distinct().filterNot { deviceIds.contains(it) })
            TextSecurePreferences.setUserDevices(context, userDevices.userId.orEmpty(), deviceIds)
        }
    }

    /**
     * Returns true only when the device is in the stored list and the store also holds a session
     * for it. A session without a list entry counts as no session.
     */
    fun hasSession(destination: String, device: Long): Boolean {
        val devices = TextSecurePreferences.getUserDevices(context, destination)
        return if (devices.contains(device)) {
            store.containsSession(SignalProtocolAddress(destination, device.toInt()))
        } else {
            false
        }
    }

    private fun createSessions(prekeyUser: PreKeyUserResponse) {
        var destinationId = prekeyUser.userId
        Logger.info(TAG, "create sessions: $destinationId")
        val preKeyBundleList = LinkedList<PreKeyBundle>()

        // Build a bundle per device first, then start a session with each of them
        for ((deviceId, registrationId, preKeySigned, identityKey, preKey) in prekeyUser.devices!!) {
            // Stays -1 when the device sent no one-time pre-key, and signedPreKeyId likewise stays
            // -1 without a signed pre-key. The bundle still carries the device.
            var unsignedPreKeyId = -1
            try {
                var signedPreKeyId = -1
                var preKeySignedPublic: ECPublicKey? = null
                var preKeySignedSignature: ByteArray?

                var unsignedPreKeyPublic: ECPublicKey? = null

                if (preKeySigned != null) {
                    signedPreKeyId = preKeySigned.keyId
                    preKeySignedPublic = preKeySigned.publicKey
                    preKeySignedSignature = preKeySigned.signature
                } else {
                    preKeySignedSignature = null
                }

                if (preKey != null) {
                    unsignedPreKeyId = preKey.keyId
                    unsignedPreKeyPublic = preKey.publicKey
                }
                // identityKey must be non-null; the !! failure is not an InvalidKeyException, so
                // it is not caught by this loop and ends the whole call. The key is rebuilt from
                // its serialized public bytes starting at offset 0.
                val identityKeyPublicKey = identityKey!!.publicKey.serialize()
                val identityKeyNew = IdentityKey(identityKeyPublicKey, 0)

                preKeyBundleList.add(PreKeyBundle(registrationId,
                    deviceId,
                    unsignedPreKeyId,
                    unsignedPreKeyPublic,
                    signedPreKeyId,
                    preKeySignedPublic,
                    preKeySignedSignature,
                    identityKeyNew))
            } catch (e: InvalidKeyException) {
                // A key problem drops only this device's bundle; the other devices are still
                // processed.
                Logger.warn(TAG, e)
            }
        }

        // Each bundle is processed on its own, so an untrusted identity or bad key on one device
        // is logged and the remaining devices still get sessions.
        for (keyHandler in preKeyBundleList) {
            try {
                val sessionBuilder =
                    SessionBuilder(store, SignalProtocolAddress(destinationId, keyHandler.deviceId))
                sessionBuilder.process(keyHandler)
            } catch (e: UntrustedIdentityException) {
                Logger.warn(TAG, e)
            } catch (e: InvalidKeyException) {
                Logger.warn(TAG, e)
            }
        }
    }

    /**
     * Requests every device of one user and hands the body to storeUserDevices, so the stored
     * device list is replaced by the response. As above, success runs for any non-error response.
     */
    fun fetchPreKeysForDestination(destination: String, resultHandler: ResultHandler) {
        Logger.info(TAG, "get all Prekeys: $destination")
        httpServices.key.getDeviceKey(destination)
            .subscribeOn(httpScheduler)
            .subscribe({ response ->
                Logger.debug(TAG, "updateKeys(): ${response.code()}")
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    val userResponse = response.body()
                    if (userResponse != null) {
                        storeUserDevices(userResponse)
                    }
                }
                resultHandler.success.invoke()
            },
                { t: Throwable ->
                    Logger.error(TAG, t)
                    resultHandler.error.invoke()
                })
            .addTo(disposableContainer.disposable)
    }

    /**
     * Builds sessions for the returned device only and does not touch the stored device list.
     * hasSession therefore stays false for this device unless its id was already listed or is
     * added with addUserDevice.
     */
    fun fetchPreKeyForDevice(destination: String, devicId: Long, resultHandler: ResultHandler) {
        Logger.info(TAG, "get Prekey: $destination[$devicId]")
        httpServices.key.getDeviceKey(destination, devicId)
            .subscribeOn(httpScheduler)
            .subscribe({ response ->
                Logger.debug(TAG, "updateKeys(): ${response.code()}")
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    val userResponse = response.body()
                    if (userResponse != null) {
                        createSessions(userResponse)
                    }
                }
                resultHandler.success.invoke()
            },
                { t: Throwable ->
                    Logger.error(TAG, t)
                    resultHandler.error.invoke()
                })
            .addTo(disposableContainer.disposable)
    }

    companion object {
        private val TAG: String = PreKeyManager::class.java.simpleName
    }
}
