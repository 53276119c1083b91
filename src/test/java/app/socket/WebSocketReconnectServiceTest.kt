/*
 * Checks that the reconnect service, run against the local server, first ensures the device is
 * registered and then sends one CONNECT intent, and sends nothing once reconnect is disabled. The
 * server, the preference store and the intent queue are fields, so the client, the token accessor
 * and the assertions all share them. The test signs a user up through the registry and stores the
 * OAuth token it gets back before any device call is made. The service is built from real managers
 * on trampoline schedulers, with a listener that only queues the intents it receives.
 */
package app.socket

import account.AccountManager
import account.DeviceManager
import account.UserAccountSync
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Base64
import app.account.AuthManager
import app.device.DeviceService
import app.di.factory3.MessageNotifier
import app.di.providers2.ApiRegistry
import app.di.providers2.ConnectionLifecycle
import app.di.providers2.DradanixApiClient
import app.di.providers2.NetworkEventHub
import app.injection.ThreadPools
import app.layer.RealmLayerMemberStore
import app.net.TokenAccessor
import app.network2.DradaNixServices
import app.notification2.AppNotifier
import app.report.DeliveredMessageReporter
import app.state.CallListenerHolder
import app.state.ConnectionState
import app.state.ConnectionStateManager
import app.state.ErrorListenerHolder
import com.gardavio.artos.dradanix.model.DradaNixToken
import com.gardavio.artos.dradanix.model.dto.user.UserDTO
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.data.repository.user.UserMessageRepository
import com.gardavio.artos.milchat.service.configuration.AppConfiguration
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import com.gardavio.artos.milchat.service.configuration.ConfigurationHolder
import com.gardavio.artos.milchat.service.configuration.UserRealmManager
import contacts.UserNameResolver
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.whispersystems.util.crypto.TextSecurePreferences
import server.LocalDradaNixServer
import server.ServerConfig

/** The reconnect logic against the local server replacement: device check, then a CONNECT intent. */
@RunWith(RobolectricTestRunner::class)
class WebSocketReconnectServiceTest {

    /**
     * Robolectric's application; the prefs, the network shadow and the registered device id below
     * all live on it.
     */
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Same store the token accessor reads and writes, so the token saved at the end of sign-in is
     * the one the API client sends.
     */
    private val store = ConfigurationHolder(context.getSharedPreferences("MIL_CHAT", Context.MODE_PRIVATE))
    /**
     * Started when the test instance is built, before any test method runs; the After method shuts
     * it down.
     */
    private val server = LocalDradaNixServer().start()
    /**
     * Receives each intent the service sends; polling with a timeout waits for delivery from other
     * threads.
     */
    private val intents = LinkedBlockingQueue<SocketIntent>()

    @After
    fun stop() = server.shutdown()

    @Test
    fun aLostConnectionChecksTheDeviceThenAsksToConnectUnlessReconnectIsOff() {
        // Must be set before the client is built on the next lines, which read these settings.
        ServerConfig.settings = server.settings()
        // Backed by the store, so calls made after the token is stored are authenticated with it.
        val tokens = object : TokenAccessor {
            override fun getToken() = store.token
            override fun setToken(token: DradaNixToken) = store.setToken(token)
        }
        DradaNixServices.init(DradanixApiClient(ServerConfig.settings, AuthManager.createOAuthClient(), tokens, false, null), ServerConfig.settings, null, false)
        val user = CurrentUserHolder()
        val configuration = ConfigurationFacade(user, store)
        configuration.setServerSettings(configuration.currentUserName, ServerConfig.settings)
        val registry = ApiRegistry(configuration, NetworkEventHub())
        // blockingGet makes sign-up finish before the token request that follows depends on the
        // account.
        registry.register.signUp(UserDTO("rita", "", "pw", "rita"), "en").blockingGet()
        // Credentials are login, password and "android" joined by colons, Base64 without line
        // breaks.
        val credentials = Base64.encodeToString("rita:pw:android".toByteArray(), Base64.NO_WRAP)
        // The non-null assertion fails the test if the token response has no body.
        store.setToken(registry.oauth.getAccessToken("SBasic $credentials", "mil_pass", -1).blockingGet().body()!!)

        val lifecycle = ConnectionLifecycle()
        // Trampoline runs Rx work on the calling thread, so the managers below do their work
        // synchronously within each call.
        val trampoline = Schedulers.trampoline()
        val socket = object : SocketIntentListener {
            override fun perform(intent: SocketIntent) { intents.add(intent) }
        }
        val names = UserNameResolver(context, registry, user, RealmLayerMemberStore(), lifecycle, trampoline, trampoline)
        val notifier = AppNotifier(context, user, AppConfiguration(), configuration, names, MessageNotifier(context, names))
        val accounts = AccountManager(context, registry, configuration, notifier, user, UserRealmManager(configuration, context), lifecycle,
            DeliveredMessageReporter(context, registry, user, UserMessageRepository.createSocketMessageRepository(), ThreadPools()),
            socket, UserAccountSync(user, configuration), CallListenerHolder(), { throw IllegalStateException("no account switch here") }, trampoline)
        val devices = DeviceManager(context, DeviceService(context, lifecycle, registry, trampoline), configuration)
        val states = ConnectionStateManager()
        val reconnect = WebSocketReconnectService(context, devices, accounts, states, socket, ErrorListenerHolder())

        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        val internet = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        // Marks the active network as having internet capability before the reconnect is
        // scheduled.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)

        reconnect.scheduleReconnect()
        // Waits up to 10 s for the intent, which lets the device check's server calls finish
        // first.
        assertEquals(SocketIntent.CONNECT, intents.poll(10, TimeUnit.SECONDS))
        // blockingFirst returns the state the manager currently holds.
        assertEquals(ConnectionState.CONNECTION_INIT, states.stateObservable.blockingFirst())
        // No device was registered yet: the check created this install's device on the server.
        assertEquals(true, TextSecurePreferences.getRegistredDeviceId(context) > 0)

        // After this call, scheduling again must send nothing.
        reconnect.disableReconnect()
        reconnect.scheduleReconnect()
        // Only a 1 s window: a null result means no intent arrived within that time.
        assertNull(intents.poll(1, TimeUnit.SECONDS))
    }
}
