/*
 * Drives DeviceService against a LocalDradaNixServer started for each test instance and shut down
 * after it. The test signs a user up, stores the access token in the shared preferences store, and
 * builds the services on those settings. It then creates and registers this install's device,
 * lists it, removes it and tries to register it again. The trampoline scheduler runs each call's
 * work on the test thread, so the listeners have filled results before each call returns. Steps
 * must run in this order: settings, services, sign-up, token, then device calls.
 */
package app.device

import android.content.Context
import android.util.Base64
import app.account.AuthManager
import app.di.providers2.ApiRegistry
import app.di.providers2.ConnectionLifecycle
import app.di.providers2.DradanixApiClient
import app.di.providers2.NetworkEventHub
import app.net.TokenAccessor
import app.network2.DradaNixServices
import com.gardavio.artos.dradanix.model.DradaNixToken
import com.gardavio.artos.dradanix.model.device.DeviceDTO
import com.gardavio.artos.dradanix.model.device.DevicesListener
import com.gardavio.artos.dradanix.model.dto.user.UserDTO
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import com.gardavio.artos.milchat.service.configuration.ConfigurationHolder
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.whispersystems.service.CreateListener
import org.whispersystems.util.crypto.TextSecurePreferences
import server.LocalDradaNixServer
import server.ServerConfig

/** This install's device is created, listed and removed on the local server replacement through DeviceService. */
@RunWith(RobolectricTestRunner::class)
class DeviceServiceTest {

    private val context = RuntimeEnvironment.getApplication()
    private val store = ConfigurationHolder(context.getSharedPreferences("MIL_CHAT", Context.MODE_PRIVATE))
    /**
     * Each test instance starts its own server in this initializer, and stop() shuts it down
     * afterwards.
     */
    private val server = LocalDradaNixServer().start()
    /**
     * Listeners append "ok" or "failed: <message>" here, and the asserts check both the order and
     * the contents.
     */
    private val results = mutableListOf<String>()

    @After
    fun stop() = server.shutdown()

    private val created = object : CreateListener {
        override fun onSuccess() { results.add("ok") }
        override fun onFailed(throwable: Throwable?) { results.add("failed: ${throwable?.message}") }
    }

    /**
     * Returns the ids from one loadDevices call. If onFailed fires instead, devices stays null and
     * the !! fails the test.
     */
    private fun listed(service: DeviceService): List<Long?> {
        var devices: List<DeviceDTO>? = null
        service.loadDevices(object : DevicesListener {
            override fun onSuccess(list: MutableList<DeviceDTO>?) { devices = list }
            override fun onFailed(message: String?) { results.add("failed: $message") }
            override fun updateMyDevices() {}
        })
        return devices!!.map { it.id }
    }

    @Test
    fun theCreatedDeviceIsStoredAsThisInstallsListedThenRemoved() {
        // The settings must be in place before the services and the configuration read them below.
        ServerConfig.settings = server.settings()
        val tokens = object : TokenAccessor {
            override fun getToken() = store.token
            override fun setToken(token: DradaNixToken) = store.setToken(token)
        }
        DradaNixServices.init(DradanixApiClient(ServerConfig.settings, AuthManager.createOAuthClient(), tokens, false, null), ServerConfig.settings, null, false)
        val configuration = ConfigurationFacade(CurrentUserHolder(), store)
        // The server settings are saved under the current user name, where the registry's clients
        // look them up.
        configuration.setServerSettings(configuration.currentUserName, ServerConfig.settings)
        val registry = ApiRegistry(configuration, NetworkEventHub())
        registry.register.signUp(UserDTO("lev", "", "pw", "lev"), "en").blockingGet()
        // NO_WRAP keeps the encoded credentials on one line, which the header value needs.
        val credentials = Base64.encodeToString("lev:pw:android".toByteArray(), Base64.NO_WRAP)
        // The access token from the grant is stored, so every call below is authenticated as this
        // user.
        store.setToken(registry.oauth.getAccessToken("SBasic $credentials", "mil_pass", -1).blockingGet().body()!!)
        val service = DeviceService(context, ConnectionLifecycle(), registry, Schedulers.trampoline())

        service.createSecureDevice("MilChat Android", "secure-1", created)
        // After createSecureDevice succeeds, the registered device id is read from the
        // preferences, and registration and the list both use it.
        val deviceId = TextSecurePreferences.getRegistredDeviceId(context)
        service.registerDevice(deviceId, created)
        assertEquals(listOf("ok", "ok"), results)
        // Exactly one device is listed, and it is the one just registered.
        assertEquals(listOf<Long?>(deviceId), listed(service))

        // Removal passes no listener, so only the empty list that follows shows that it took
        // effect.
        service.removeDevice(deviceId, null)
        assertEquals(emptyList<Long?>(), listed(service))
        service.registerDevice(deviceId, created)
        // Registering a removed device must fail. Only the part before the colon is compared, so
        // the server's message text does not matter.
        assertEquals("failed", results.last().substringBefore(':'))
    }
}
