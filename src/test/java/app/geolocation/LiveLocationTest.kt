package app.geolocation

import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import android.util.Base64
import app.chat.message.GroupEventNotifier
import app.chat.messages.ChatRepository
import app.crypto.EncryptedMessageDecryptor
import app.crypto.OutgoingMessageBuilder
import app.device.DeviceService
import app.di.factory3.MessageNotifier
import app.di.providers2.ApiRegistry
import app.di.providers2.ConnectionLifecycle
import app.di.providers2.NetworkEventHub
import app.geolocation.di.BroadcastDirection
import app.geolocation.di.BroadcastStateHolder
import app.layer.RealmLayerMemberStore
import app.net.TokenAccessor
import app.network.AuthHeaders
import app.network2.DradaNixServices
import app.notification2.AppNotifier
import app.signal.LocalUserKeyService
import app.signal.SessionManager
import app.signal.SignalKeyStoreService
import app.storage.RealmBroadcastGeolocationStore
import com.gardavio.artos.dradanix.api.dradanix.DeviceApi
import com.gardavio.artos.dradanix.api.dradanix.OAuthApi
import com.gardavio.artos.dradanix.api.dradanix.RegisterApi
import com.gardavio.artos.dradanix.model.DradaNixToken
import com.gardavio.artos.dradanix.model.device.DeviceAttributes
import com.gardavio.artos.dradanix.model.dto.coordinator.message.SimpleMessageDto
import com.gardavio.artos.dradanix.model.dto.user.UserDTO
import com.gardavio.artos.dradanix.model.dto.user.UserReferenceWithEmailDTO
import com.gardavio.artos.milchat.data.db.entity.contacts.Contact
import com.gardavio.artos.milchat.data.db.entity.user.User
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.model.map.broadcast.GeolocationBroadcastData
import com.gardavio.artos.milchat.service.configuration.AppConfiguration
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import com.gardavio.artos.milchat.service.configuration.ConfigurationHolder
import com.gardavio.artos.milchat.service.geolocation.broadcasting.BroadcastEvent
import com.gardavio.artos.milchat.service.geolocation.broadcasting.BroadcastSender
import com.google.gson.Gson
import contacts.UserNameResolver
import dradanix.auth.DradaNixAuthManager
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.whispersystems.database.storage.SignalProtocolStoreImpl
import org.whispersystems.service.DecryptingMessageServiceImpl
import org.whispersystems.service.EncryptingMessageServiceImpl
import org.whispersystems.util.crypto.TextSecurePreferences
import server.LocalDradaNixServer
import server.ServerConfig

/** Live locations between two accounts through the local server replacement. */
@RunWith(RobolectricTestRunner::class)
class LiveLocationTest {

    private lateinit var server: LocalDradaNixServer
    private var token: DradaNixToken? = null
    private val now = Schedulers.trampoline()

    /** A signed-in device with the location services the app builds for it. */
    private inner class Account(login: String) {
        /** Each account keeps its own realm, as the app opens one per signed-in user. */
        private val realm = RealmConfiguration.Builder().name("$login-${UUID.randomUUID()}.realm").build()
        val token: DradaNixToken
        val device: Long
        val context: Context = object : ContextWrapper(RuntimeEnvironment.getApplication()) {
            override fun getSharedPreferences(file: String, mode: Int): SharedPreferences =
                super.getSharedPreferences("$login.$file", mode)
        }
        val keys: app.crypto.PreKeyManager
        val outgoing: GeolocationBroadcaster
        val states = BroadcastStateHolder()
        val incoming: IncomingGeolocationHandler

        init {
            val client = AuthHeaders.basicAuth("milchat", "secret")
            DradaNixServices.getInstance().newPlainBuilder(RegisterApi::class.java).setApiConfig(ServerConfig.settings)
                .setCustomHeaders(true).setAuthHeader(client).create2().signUp(UserDTO(login, "", "pw", login), "en").blockingGet()
            token = DradaNixServices.getInstance().newPlainBuilder(OAuthApi::class.java).setApiConfig(ServerConfig.settings)
                .setCustomHeaders(true).setAuthHeader(client).create2()
                .getAccessToken("SBasic " + Base64.encodeToString("$login:pw:android".toByteArray(), Base64.NO_WRAP), "mil_pass", -1)
                .blockingGet().body()!!
            use()
            device = DradaNixServices.getInstance().create(DeviceApi::class.java, Gson())
                .createDevice(DeviceAttributes(clientName = login)).blockingGet().body()!!
            TextSecurePreferences.setLocalName(context, token.userId)
            TextSecurePreferences.setRegistredDeviceId(context, device)
            val user = CurrentUserHolder().apply { setUserLocally(UserReferenceWithEmailDTO("", token.userId, login, false, login)) }
            val configuration = ConfigurationFacade(user, ConfigurationHolder(context.getSharedPreferences("config", 0)))
            val store = SignalProtocolStoreImpl(context)
            val lifecycle = ConnectionLifecycle()
            val api = ApiRegistry(configuration, NetworkEventHub())
            val keyApi = app.signal.PreKeyManager(context, store, lifecycle, api, now)
            val keyStore = SignalKeyStoreService(keyApi)
            val localKeys = LocalUserKeyService(context, store, lifecycle, api, now)
            val sessions = SessionManager(context, store, DeviceService(context, lifecycle, api, now), keyStore, keyApi, user)
            keys = app.crypto.PreKeyManager(context, keyApi, keyStore, sessions, localKeys)
            localKeys.pushFirstTimeKeys(null)
            val names = UserNameResolver(context, api, user, RealmLayerMemberStore(), lifecycle, now, now)
            val notifier = AppNotifier(context, user, AppConfiguration(), configuration, names, MessageNotifier(context, names))
            outgoing = GeolocationBroadcaster(context, api, OutgoingMessageBuilder(EncryptingMessageServiceImpl(store, context, "******"), context), user, lifecycle, now)
            val sender = BroadcastSender(user, states, RealmBroadcastGeolocationStore(), GroupEventNotifier(context, notifier, user, names))
            incoming = IncomingGeolocationHandler(EncryptedMessageDecryptor(context, store, DecryptingMessageServiceImpl(store, context)), user, sender)
        }

        val uid: String get() = token.userId

        fun use() {
            this@LiveLocationTest.token = token
            Realm.setDefaultConfiguration(realm)
        }

        /** The other account among this one's contacts, so that their dialog chat can exist. */
        fun knows(other: Account) = use().let {
            Realm.getDefaultInstance().use { realm -> realm.executeTransaction { it.copyToRealm(User(id = uid)).contacts.add(it.copyToRealmOrUpdate(Contact(dradaNixId = other.uid, callName = other.uid))) } }
        }

        /** Hands each location the server queued for this device to the app's handler. */
        fun receiveLocations() = server.undelivered(device).filter { it.headers["messageType"] == "broadcast" }
            .forEach { incoming.handleIncoming(Gson().fromJson(it.payload, SimpleMessageDto::class.java)) }
    }

    @Before
    fun start() {
        server = LocalDradaNixServer().start()
        ServerConfig.settings = server.settings()
        val tokens = object : TokenAccessor {
            override fun getToken(): DradaNixToken? = this@LiveLocationTest.token
            override fun setToken(token: DradaNixToken) { this@LiveLocationTest.token = token }
        }
        DradaNixServices.init(DradaNixAuthManager(ServerConfig.settings, AuthHeaders.basicAuth("milchat", "secret"), tokens, false, null), ServerConfig.settings, null, false)
        Realm.init(RuntimeEnvironment.getApplication())
    }

    @After
    fun stop() = server.shutdown()

    @Test
    fun aSentLocationIsStoredAsTheSendersPointAtTheReceiver() {
        val alice = Account("alice")
        val bob = Account("bob")
        alice.knows(bob)
        bob.knows(alice)

        alice.use()
        alice.keys.refreshAllKeys(bob.uid) {}
        alice.outgoing.sendNewLocation(listOf(ChatRepository.getOrCreateDialogChatId(alice.uid, bob.uid)), 50.4501, 30.5234)

        bob.use()
        bob.receiveLocations()
        val point = RealmBroadcastGeolocationStore().findMapPoint(alice.uid)!!
        assertEquals(listOf(50.4501, 30.5234), listOf(point.latitude, point.longitude))
    }

    @Test
    fun aStopLocationEndsTheSendersBroadcastInTheDialog() {
        val alice = Account("alice")
        val bob = Account("bob")
        alice.knows(bob)
        bob.knows(alice)

        alice.use()
        alice.keys.refreshAllKeys(bob.uid) {}
        alice.outgoing.sendStopLocation(ChatRepository.getOrCreateDialogChatId(alice.uid, bob.uid), 50.46, 30.53)

        bob.use()
        val events = bob.states.observeState().test()
        bob.receiveLocations()
        val dialog = ChatRepository.getOrCreateDialogChatId(bob.uid, alice.uid)
        events.assertValue(BroadcastEvent.BroadcastStoppedEvent(GeolocationBroadcastData(alice.uid, dialog, 0L), BroadcastDirection.INCOMING))
        assertEquals(50.46, RealmBroadcastGeolocationStore().findMapPoint(alice.uid)!!.latitude, 0.0)
    }
}
