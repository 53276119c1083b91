/*
 * Builds one complete test device. It signs up a login, registers a device on the server, writes
 * the user id and device id into the protocol preferences, and wires a protocol store with key,
 * session and device services around them. The REST clients set up by connect read their token
 * from the companion's current field, so the instance that last called use() is the one whose
 * requests go out. init calls use() itself before registering the device, and ends with
 * pushFirstTimeKeys once the store and services exist.
 */
package app.chat

import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import app.chat.resend.SecureMessageDecryptor
import app.crypto.EncryptedMessageDecryptor
import app.crypto.OutgoingMessageBuilder
import app.device.DeviceService
import app.di.providers2.ApiRegistry
import app.di.providers2.ConnectionLifecycle
import app.di.providers2.NetworkEventHub
import app.net.TokenAccessor
import app.network.AuthHeaders
import app.network2.DradaNixServices
import app.signal.LocalUserKeyService
import app.signal.SessionManager
import app.signal.SignalKeyStoreService
import com.gardavio.artos.dradanix.api.dradanix.DeviceApi
import com.gardavio.artos.dradanix.model.DradaNixToken
import com.gardavio.artos.dradanix.model.device.DeviceAttributes
import com.gardavio.artos.dradanix.model.dto.message.MessageEvent
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import com.gardavio.artos.milchat.service.configuration.ConfigurationHolder
import com.google.gson.Gson
import dradanix.auth.DradaNixAuthManager
import io.reactivex.schedulers.Schedulers
import org.robolectric.RuntimeEnvironment
import org.whispersystems.database.storage.SignalProtocolStoreImpl
import org.whispersystems.service.DecryptingMessageServiceImpl
import org.whispersystems.service.EncryptingMessageServiceImpl
import org.whispersystems.signalservice.api.messages.covered.SignalServiceCoveredMessage
import org.whispersystems.util.crypto.TextSecurePreferences
import server.ServerConfig

/**
 * A device signed in on the server replacement with its own preferences, protocol store and key
 * services ([own] is the app's context for the app's account). The REST clients use the token of
 * the device last [use]d.
 */
class SignedInDevice(login: String, own: Context? = null) {
    val token: DradaNixToken
    val device: Long
    /**
     * Without an own context, preference file names get the login as a prefix, so config becomes
     * alice.config for login alice. This keeps the preferences of devices in one process apart.
     */
    val context: Context = own ?: object : ContextWrapper(RuntimeEnvironment.getApplication()) {
        override fun getSharedPreferences(file: String, mode: Int): SharedPreferences =
            super.getSharedPreferences("$login.$file", mode)
    }
    val store: SignalProtocolStoreImpl
    val api: ApiRegistry
    val keys: app.crypto.PreKeyManager
    val keyApi: app.signal.PreKeyManager

    init {
        token = signUpOnLocalServer(login)
        // use() must come before createDevice, because the shared clients send the current token.
        use()
        device = DradaNixServices.getInstance().create(DeviceApi::class.java, Gson())
            .createDevice(DeviceAttributes(clientName = login)).blockingGet().body()!!
        // The user id and device id are stored before the protocol store is created on the same
        // context.
        TextSecurePreferences.setLocalName(context, token.userId)
        TextSecurePreferences.setRegistredDeviceId(context, device)
        store = SignalProtocolStoreImpl(context)
        val lifecycle = ConnectionLifecycle()
        val now = Schedulers.trampoline()
        api = ApiRegistry(ConfigurationFacade(CurrentUserHolder(), ConfigurationHolder(context.getSharedPreferences("config", 0))), NetworkEventHub())
        keyApi = app.signal.PreKeyManager(context, store, lifecycle, api, now)
        val keyStore = SignalKeyStoreService(keyApi)
        val localKeys = LocalUserKeyService(context, store, lifecycle, api, now)
        val sessions = SessionManager(context, store, DeviceService(context, lifecycle, api, now), keyStore, keyApi, CurrentUserHolder())
        // Two classes are named PreKeyManager; the fully qualified names pick the app.crypto one
        // for keys and pass it the app.signal one, which also feeds the key store and session
        // manager.
        keys = app.crypto.PreKeyManager(context, keyApi, keyStore, sessions, localKeys)
        localKeys.pushFirstTimeKeys(null)
    }

    val uid: String get() = token.userId

    /**
     * A new builder and encrypting service on each access, all over the same store, so sessions
     * carry over between calls.
     */
    val builder get() = OutgoingMessageBuilder(EncryptingMessageServiceImpl(store, context, "******"), context)

    /** A message event queued for this device ([payload]), decrypted as the app's decryptor does. */
    fun decrypt(payload: String): SignalServiceCoveredMessage = Schedulers.trampoline().let { now ->
        SecureMessageDecryptor(api, context, EncryptedMessageDecryptor(context, store, DecryptingMessageServiceImpl(store, context)), keys, ConnectionLifecycle(), now, now)
            .decryptMessage(Gson().fromJson(payload, MessageEvent::class.java)).blockingGet().coveredMessage.get()
    }

    /**
     * Switches the process-wide clients to this device's token; there is one current token shared
     * by every instance.
     */
    fun use() { current = token }

    companion object {
        /**
         * Shared by all devices and read by the token accessor in connect; it stays null until
         * some device calls use().
         */
        private var current: DradaNixToken? = null

        /** Points the REST clients at the server replacement, with the token of the device in use. */
        fun connect() {
            val tokens = object : TokenAccessor {
                override fun getToken(): DradaNixToken? = current
                // Any setToken call replaces current, which also changes what the device in use
                // sends.
                override fun setToken(token: DradaNixToken) { current = token }
            }
            // Must run after ServerConfig.settings is set, because the settings are read at this
            // call.
            DradaNixServices.init(DradaNixAuthManager(ServerConfig.settings, AuthHeaders.basicAuth("milchat", "secret"), tokens, false, null), ServerConfig.settings, null, false)
        }
    }
}
