/*
 * Checks that DeliveredMessageReporter sends delivery receipts in batches, against a local server
 * started fresh for each test. Setup points ServerConfig and DradaNixServices at that server, with
 * a token accessor backed by the shared preferences holder. A token the test stores there is
 * therefore what later calls carry. The test signs a user up, signs in, registers a device, queues
 * three messages and reports two of them with a batch size of two.
 */
package app.report

import android.content.Context
import android.util.Base64
import app.account.AuthManager
import app.di.providers2.ApiRegistry
import app.di.providers2.DradanixApiClient
import app.di.providers2.NetworkEventHub
import app.injection.ThreadPools
import app.net.TokenAccessor
import app.network2.DradaNixServices
import com.gardavio.artos.dradanix.model.DradaNixToken
import com.gardavio.artos.dradanix.model.device.DeviceAttributes
import com.gardavio.artos.dradanix.model.dto.user.UserDTO
import com.gardavio.artos.dradanix.model.dto.user.UserReferenceWithEmailDTO
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.data.repository.user.UserMessageRepository
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import com.gardavio.artos.milchat.service.configuration.ConfigurationHolder
import com.google.gson.JsonObject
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
import org.whispersystems.util.crypto.TextSecurePreferences
import server.LocalDradaNixServer
import server.ServerConfig

/** Delivery receipts go to the local server replacement in batches through DeliveredMessageReporter. */
@RunWith(RobolectricTestRunner::class)
class DeliveredMessageReporterTest {

    private val context = RuntimeEnvironment.getApplication()
    private val store = ConfigurationHolder(context.getSharedPreferences("MIL_CHAT", Context.MODE_PRIVATE))
    private val user = CurrentUserHolder()
    private lateinit var server: LocalDradaNixServer

    @Before
    fun start() {
        Realm.init(context)
        // A random Realm name keeps each test's stored messages apart.
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("reports-${UUID.randomUUID()}.realm").build())
        server = LocalDradaNixServer().start()
        ServerConfig.settings = server.settings()
        // The accessor reads and writes the same ConfigurationHolder in which the test stores the
        // token after sign-in.
        val tokens = object : TokenAccessor {
            override fun getToken() = store.token
            override fun setToken(token: DradaNixToken) = store.setToken(token)
        }
        DradaNixServices.init(DradanixApiClient(ServerConfig.settings, AuthManager.createOAuthClient(), tokens, false, null), ServerConfig.settings, null, false)
    }

    @After
    fun stop() = server.shutdown()

    @Test
    fun aFullBatchOfReceiptsIsSentAtOnceAndTheServerStopsListingThoseMessages() {
        val configuration = ConfigurationFacade(user, store)
        configuration.setServerSettings(configuration.currentUserName, ServerConfig.settings)
        val registry = ApiRegistry(configuration, NetworkEventHub())
        registry.register.signUp(UserDTO("vera", "", "pw", "vera"), "en").blockingGet()
        // The user name, password and a third part are joined by colons and Base64 encoded without
        // line breaks for the "SBasic" header.
        val credentials = Base64.encodeToString("vera:pw:android".toByteArray(), Base64.NO_WRAP)
        val token = registry.oauth.getAccessToken("SBasic $credentials", "mil_pass", -1).blockingGet().body()!!
        // Stored here so that later calls reading the token through this holder carry it.
        store.setToken(token)
        user.setUser(UserReferenceWithEmailDTO("", token.userId, "vera", false, "vera"))
        val deviceId = registry.device.createDevice(DeviceAttributes(clientName = "test")).blockingGet().body()!!
        TextSecurePreferences.setRegistredDeviceId(context, deviceId)
        repeat(3) { server.queue(token.userId, "/user/queue/chat", "message", JsonObject()) }
        // Destructuring fails unless at least three messages are listed; the third is the one the
        // test never reports.
        val (first, second, third) = server.undelivered(deviceId).map { it.uid }

        val reporter = DeliveredMessageReporter(context, registry, user, UserMessageRepository.createSocketMessageRepository(), ThreadPools())
        // With a batch size of two, the second report fills the batch and should send it at once.
        reporter.setBatchSize(2)
        reporter.reportDelivered(first)
        reporter.reportDelivered(second)

        // The 4 s limit is below the 5 s timer named below, so a pass shows that the full batch
        // triggered the send. Polling every 50 ms stops as soon as at most one message is
        // undelivered.
        val deadline = System.currentTimeMillis() + 4_000
        while (server.undelivered(deviceId).size > 1 && System.currentTimeMillis() < deadline) Thread.sleep(50)
        // The batch went out before the 5 s timer; the third message still waits for its receipt.
        assertEquals(listOf(third), server.undelivered(deviceId).map { it.uid })
    }
}
