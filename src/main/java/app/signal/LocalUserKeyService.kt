/*
 * Keeps this device's supply of pre keys on the key server. uploadKeys makes a batch of one-time
 * pre keys and one signed pre key, stores them locally, advances the store's id counter and posts
 * the public halves. checkKeysOnServer reads the server's remaining count and passes it to
 * checkKeyLimitOnServer, which uploads a new batch when stock runs low. Each subscription runs on
 * the key scheduler and is added to the connection lifecycle's disposable.
 */
package app.signal

import android.content.Context
import app.analytics2.Logger
import app.di.providers2.ApiRegistry
import app.di.providers2.ConnectionLifecycle
import com.gardavio.artos.dradanix.model.dto.keys.PreKeyDeviceState
import io.reactivex.Scheduler
import java.net.HttpURLConnection
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import org.whispersystems.database.storage.SignalProtocolStoreImpl
import org.whispersystems.libsignal.util.KeyHelper
import org.whispersystems.libsignal.util.Medium
import org.whispersystems.service.CreateListener
import org.whispersystems.service.model.crypto.PreKeyDto
import org.whispersystems.service.model.crypto.SignedPreKeyDto
import org.whispersystems.util.crypto.TextSecurePreferences

/**
 * Keeps this device's own keys: creates its pre keys and signed pre key, uploads them with the
 * store's identity to the key API and tops the server's stock of one-time pre keys up when it runs
 * low.
 */
@Singleton
class LocalUserKeyService @Inject constructor(
    private val context: Context,
    private val store: SignalProtocolStoreImpl,
    private val disposableContainer: ConnectionLifecycle,
    private val httpServices: ApiRegistry,
    @Named("SIGNAL_KEY_SCHEDULER") private val httpScheduler: Scheduler,
) {

    /**
     * Uploads a fresh batch of pre keys with a new signed pre key, signed with the identity the
     * store makes on first use.
     */
    fun pushFirstTimeKeys(listener: CreateListener?) {
        uploadKeys(listener)
    }

    fun checkKeysOnServer(deviceId: Long) {
        httpServices.key.getStatus(deviceId)
            .subscribeOn(httpScheduler)
            .subscribe({ response ->
                val count = response.body()?.count ?: 0
                // A missing body counts as 0 keys, but only a 200 response is acted on, so any
                // other code starts no upload.
                if (response.code() == HttpURLConnection.HTTP_OK) checkKeyLimitOnServer(count)
            }, { t -> Logger.error(TAG, t) })
            .let { disposableContainer.disposable.add(it) }
    }

    fun checkKeyLimitOnServer(keyCount: Int) {
        // With fewer than 10 keys left, a new batch of 100 is uploaded, with no listener to report
        // to.
        if (keyCount < MIN_PRE_KEYS) {
            Logger.info(TAG, "pre keys left on server: $keyCount, uploading new ones")
            pushFirstTimeKeys(null)
        }
    }

    fun clearSessions() {
        store.clearSessions()
    }

    private fun uploadKeys(listener: CreateListener?) {
        val identity = store.identityKeyPair
        // The modulus keeps start below the id limit by at least the batch size. For example, a
        // stored next id of 250 gives a start of 251.
        val start = (store.nextPreKeyId % (Medium.MAX_VALUE - PRE_KEY_COUNT)) + 1
        val preKeys = KeyHelper.generatePreKeys(start, PRE_KEY_COUNT)
        preKeys.forEach { store.storePreKey(it.id, it) }
        // The next batch begins past this one: a start of 251 stores 351.
        store.nextPreKeyId = start + PRE_KEY_COUNT
        // The signed pre key reuses start as its id and is signed with the store's identity key
        // pair.
        val signedPreKey = KeyHelper.generateSignedPreKey(identity, start)
        store.storeSignedPreKey(signedPreKey.id, signedPreKey)

        val state = PreKeyDeviceState(
            identity.publicKey,
            preKeys.map { PreKeyDto(it.id, it.keyPair.publicKey) },
            SignedPreKeyDto(signedPreKey.id, signedPreKey.keyPair.publicKey, signedPreKey.signature)
        )
        // The keys go under the registered device id from preferences, not the deviceId passed to
        // checkKeysOnServer.
        httpServices.key.setKeysForDevice(TextSecurePreferences.getRegistredDeviceId(context), state)
            .subscribeOn(httpScheduler)
            .subscribe({ response ->
                if (response.isSuccessful) {
                    listener?.onSuccess()
                } else {
                    // A non-success status reaches the listener as a failure carrying the code. By
                    // then the new keys are already in the local store.
                    listener?.onFailed(IllegalStateException("Keys not stored: ${response.code()}"))
                }
            }, { t ->
                Logger.error(TAG, t)
                listener?.onFailed(t)
            })
            .let { disposableContainer.disposable.add(it) }
    }

    companion object {
        private val TAG = LocalUserKeyService::class.java.simpleName
        private const val PRE_KEY_COUNT = 100
        private const val MIN_PRE_KEYS = 10
    }
}
