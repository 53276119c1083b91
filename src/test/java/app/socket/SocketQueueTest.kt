/*
 * Runs the app's own socket against a local server. Before each test Ira and Kim sign up, and
 * Ira's token goes into both the process holder and the configuration store. Ira's device is then
 * registered, the crypto store is loaded, and the network is marked as having internet. Each test
 * starts WebSocketConnectService, waits for the device sync request to appear in the server's log,
 * and checks how queued messages are handled. All waiting is done by polling, and await fails
 * after 15 s.
 */
package app.socket

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.chat.signUpOnLocalServer
import app.config.DradaNixTokenHolder
import app.network.AuthHeaders
import app.network2.DradaNixServices
import com.gardavio.artos.dradanix.api.dradanix.ChatApi
import com.gardavio.artos.dradanix.api.dradanix.ContactApi
import com.gardavio.artos.dradanix.api.dradanix.DeviceApi
import com.gardavio.artos.dradanix.model.DradaNixToken
import com.gardavio.artos.dradanix.model.device.DeviceAttributes
import com.gardavio.artos.dradanix.model.dto.contact.AddContactRequest
import com.gardavio.artos.dradanix.model.dto.message.OutgoingPushMessage
import com.gardavio.artos.dradanix.model.dto.message.OutgoingPushMessageList
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.app.WebSocketConnectService
import com.gardavio.artos.milchat.data.repository.user.UserRepository
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.whispersystems.util.crypto.TextSecurePreferences
import server.LocalDradaNixServer
import server.ServerConfig

/** The socket as the app's graph wires it, its queue and the sync after a connect, against the local server replacement. */
@RunWith(RobolectricTestRunner::class)
class SocketQueueTest {

    private val app get() = RuntimeEnvironment.getApplication() as ChatApp
    /**
     * Started when the test instance is built, and shut down in stop.
     */
    private val server = LocalDradaNixServer().start()
    private val socket get() = ChatApp.appComponent.mapRepository
    private lateinit var me: DradaNixToken
    private lateinit var kim: DradaNixToken
    private var device = 0L

    /** Ira is signed in on this install, with its device, and the network is up; the socket is not connected yet. */
    @Before
    fun signIn() {
        // Set before sign-up so the accounts are made on this server.
        ServerConfig.settings = server.settings()
        kim = signUpOnLocalServer("kim")
        me = signUpOnLocalServer("ira")
        DradaNixTokenHolder.setToken(me)
        ChatApp.appComponent.configurationStore.setDradaNixToken(me)
        // Created with Ira's token, which the holder carries at this point.
        device = DradaNixServices.getInstance().create(DeviceApi::class.java, Gson()).createDevice(DeviceAttributes(clientName = "ira")).blockingGet().body()!!
        TextSecurePreferences.setRegistredDeviceId(app, device)
        val loaded = CountDownLatch(1)
        ChatApp.appComponent.cryptoStore.updateMe { loaded.countDown() }
        // Setup fails if the crypto store has not reported back within 10 s.
        assertTrue(loaded.await(10, TimeUnit.SECONDS))
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val internet = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        // The active network is given the internet capability, so connectivity checks see the
        // network as up.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
    }

    @After
    fun stop() {
        socket.disconnect()
        server.shutdown()
    }

    /**
     * Builds a client with Kim's bearer header, separate from Ira's token in the shared holder.
     */
    private fun <T> asKim(api: Class<T>): T = DradaNixServices.getInstance().newPlainBuilder(api).setApiConfig(ServerConfig.settings)
        .setCustomHeaders(true).setAuthHeader(AuthHeaders.bearerAuth(kim)).create()

    private fun await(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!condition()) {
            // Once 15 s have passed, check throws IllegalStateException naming the awaited
            // condition.
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            Thread.sleep(50)
        }
    }

    /** As the main screen does once signed in: the socket service connects. */
    private fun startSocketService() {
        // Calls create and then startCommand with flags 0 and start id 1, the way the system would
        // start the service.
        Robolectric.buildService(WebSocketConnectService::class.java, WebSocketConnectService.createStartFromActivityIntent(app)).create().startCommand(0, 1)
    }

    /** The sync's last step confirms this device's registration. */
    private fun synced() = server.requestLog.any { it == "POST /dradanix/api/dradanix/v1/devices/sync/$device" }

    @Test
    fun theSocketConnectsSubscribesAndAQueuedMessageReachesItsHandler() {
        startSocketService()
        await("the sync after connect") { synced() }
        // Exactly one socket is open after the sync.
        assertEquals(1, server.openSockets())

        assertEquals(200, asKim(ContactApi::class.java).addByUid(me.userId).blockingGet().code())

        // The contact queue's handler stores Kim's request for Ira.
        await("the contact request") { UserRepository.isContactRequestPresent(AddContactRequest(kim.userId, "kim"), me.userId) }
    }

    @Test
    fun syncAfterConnectFetchesTheUndeliveredMessagesAndReportsThem() {
        // One encrypted push for Ira's device, whose id is narrowed to Int for the message.
        val push = OutgoingPushMessageList(me.userId, 1L, listOf(OutgoingPushMessage(1, device.toInt(), 1, "cipher", "m-1")), "m-1")
        assertEquals(200, asKim(ChatApi::class.java).sendSecureMessage(me.userId, 2L, false, push).blockingGet().code())
        // A message no queue knows is reported delivered by the sync itself.
        server.queue(me.userId, "/user/queue/unknown", "x", JsonObject())
        // Both the chat message and the unknown-queue message are waiting before the socket
        // starts.
        assertEquals(2, server.undelivered(device).size)

        startSocketService()
        await("the sync after connect") { synced() }

        assertTrue(server.requestLog.any { it.startsWith("GET /dradanix/api/dradanix/v1/messages/notdelivered") })
        // The chat handler reported its message delivered, so the server keeps neither.
        await("the delivery reports") { server.undelivered(device).isEmpty() }
    }
}
