/*
 * Runs the app's REST builders and STOMP client against a LocalDradaNixServer that is started
 * fresh for each test. All calls made through api() act as whoever's token is in the stored field
 * at that moment, so a test switches users by reassigning stored; signedUp also overwrites it with
 * each new sign-in. Calls made before a session exists go through plain(), which sends the
 * client's basic credentials instead. start() has to publish the server's settings before it
 * builds the auth manager and the services, because both are handed ServerConfig.settings.
 */
package server

import android.util.Base64
import app.model.StringPair
import app.net.TokenAccessor
import app.network.AuthHeaders
import app.network2.DradaNixServices
import com.google.gson.Gson
import com.gardavio.artos.dradanix.api.coordinator.LayerApi
import com.gardavio.artos.dradanix.api.dradanix.ChatApi
import com.gardavio.artos.dradanix.api.dradanix.ContactApi
import com.gardavio.artos.dradanix.api.dradanix.DeviceApi
import com.gardavio.artos.dradanix.api.dradanix.MessagesApi
import com.gardavio.artos.dradanix.api.dradanix.OAuthApi
import com.gardavio.artos.dradanix.api.dradanix.RegisterApi
import com.gardavio.artos.dradanix.api.dradanix.SecureApi
import com.gardavio.artos.dradanix.api.dradanix.group.GroupApi
import com.gardavio.artos.dradanix.api.dradanix.group.GroupMessageApi
import com.gardavio.artos.dradanix.model.dto.group.DradaNixChatGroupRequest
import com.gardavio.artos.dradanix.model.DradaNixToken
import com.gardavio.artos.dradanix.model.device.DeviceAttributes
import com.gardavio.artos.dradanix.model.dto.coordinator.layer.OpenLayerRequestDto
import com.gardavio.artos.dradanix.model.dto.coordinator.message.DeviceEncrMessageDto
import com.gardavio.artos.dradanix.model.dto.coordinator.message.EncrMessageListDto
import com.gardavio.artos.dradanix.model.dto.coordinator.message.UserEncrMessageDto
import com.gardavio.artos.dradanix.model.dto.message.DeliveredMessagesDTO
import com.gardavio.artos.dradanix.model.dto.message.OutgoingPushMessage
import com.gardavio.artos.dradanix.model.dto.message.OutgoingPushMessageList
import com.gardavio.artos.dradanix.model.dto.user.UserDTO
import com.gardavio.artos.network.stomp.StompEventListener
import com.gardavio.artos.network.stomp.StompWebSocketClient
import dradanix.auth.DradaNixAuthManager
import java.net.URI
import java.nio.ByteBuffer
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's REST builders and STOMP client against the local server replacement. */
@RunWith(RobolectricTestRunner::class)
class ServerLinkTest {

    private lateinit var server: LocalDradaNixServer
    /**
     * Client credentials sent as the auth header by plain() and also passed to the auth manager.
     */
    private val client: StringPair = AuthHeaders.basicAuth("milchat", "secret")
    /**
     * The only token the auth layer sees; after signing up two users, the second one is current
     * until a test sets it back.
     */
    private var stored: DradaNixToken? = null
    /**
     * Lets the auth manager read and write the stored field, so a token it renews lands where the
     * tests check it.
     */
    private val tokens = object : TokenAccessor {
        override fun getToken() = stored
        override fun setToken(token: DradaNixToken) { stored = token }
    }

    @Before
    fun start() {
        // A new server for each test keeps logins such as "anna" from clashing between tests.
        server = LocalDradaNixServer().start()
        // This must come before the two lines below, which read it.
        ServerConfig.settings = server.settings()
        val auth = DradaNixAuthManager(ServerConfig.settings, client, tokens, false, null)
        DradaNixServices.init(auth, ServerConfig.settings, null, false)
    }

    @After
    fun stop() = server.shutdown()

    /**
     * Used for sign-up, the login check and sign-in, which run before any user token exists.
     */
    private fun <T> plain(api: Class<T>): T = DradaNixServices.getInstance().newPlainBuilder(api)
        .setApiConfig(ServerConfig.settings).setCustomHeaders(true).setAuthHeader(client).create()

    private fun <T> api(api: Class<T>): T = DradaNixServices.getInstance().create(api, Gson())

    /**
     * The header carries Base64 of "login:password:android", for example "anna:pw-anna:android";
     * NO_WRAP keeps a line break out of the header. The whole response is returned so callers can
     * check a refusal's code.
     */
    private fun signIn(login: String, password: String) = plain(OAuthApi::class.java).getAccessToken(
        "SBasic " + Base64.encodeToString("$login:$password:android".toByteArray(), Base64.NO_WRAP), "mil_pass", -1
    ).blockingGet()

    /** Registers and signs in; the session's token goes to the token store the interceptor reads. */
    private fun signedUp(login: String): DradaNixToken {
        // The password is always "pw-" plus the login, and the sign-in below rebuilds it the same
        // way.
        assertEquals(201, plain(RegisterApi::class.java).signUp(UserDTO(login, "", "pw-$login", login), "en").blockingGet().code())
        // Makes this user the current one for every later api() call.
        return signIn(login, "pw-$login").body()!!.also { stored = it }
    }

    /**
     * The device is created for whichever user is stored, so it must follow that user's signedUp.
     */
    private fun createDevice() = api(DeviceApi::class.java).createDevice(DeviceAttributes(clientName = "test")).blockingGet().body()!!

    @Test
    fun registrationThenSignInAndAWrongPasswordIsRefused() {
        val register = plain(RegisterApi::class.java)
        assertFalse(register.loginExists("anna").blockingGet().body()!!)
        val token = signedUp("anna")
        assertTrue(register.loginExists("anna").blockingGet().body()!!)
        // Signing up again with a login that is taken gets 403.
        assertEquals(403, register.signUp(UserDTO("anna", "", "other", "anna"), "en").blockingGet().code())

        assertEquals("Bearer", token.tokenType)
        assertEquals(token.userId, api(ContactApi::class.java).getMe().blockingGet().body()!!.usernameId)

        // signIn does not touch stored, so anna's token stays current after this refusal.
        val refused = signIn("anna", "wrong")
        assertEquals(400, refused.code())
        assertTrue(refused.errorBody()!!.string().contains("Bad credentials"))
    }

    @Test
    fun anEndedSessionIsRenewedByTheAuthenticator() {
        val first = signedUp("boris")
        // The session ends on the server, but stored still holds the token that is now dead.
        assertEquals(200, api(SecureApi::class.java).logout().blockingGet().code())

        // Sent with the dead token; the test expects the authenticator to fetch a new one and
        // retry, hence 200 and a changed access token.
        val me = api(ContactApi::class.java).getMe().blockingGet()

        assertEquals(200, me.code())
        assertNotEquals(first.accessToken, stored!!.accessToken)
    }

    @Test
    fun socketSubscribesAndASentMessageReachesTheHandlerThenStaysForSyncUntilReported() {
        val receiver = signedUp("vera")
        val deviceId = createDevice()
        val frames = LinkedBlockingQueue<String>()
        val events = LinkedBlockingQueue<String>()
        // The socket takes the receiver's token directly in its own header, not from the token
        // store.
        val socket = StompWebSocketClient(URI(DradaNixServices.getInstance().wsUrl),
            hashMapOf("Authorization" to "Bearer ${receiver.accessToken}"), recorder(frames, events), ServerConfig.settings.url)
        socket.connect(hashMapOf("deviceId" to deviceId.toString()), null, null)
        assertTrue(socket.isConnected)
        val received = LinkedBlockingQueue<Pair<Map<*, *>, String>>()
        // The "receipt" header asks the server to confirm the subscription with a RECEIPT frame.
        socket.subscribeWithHeaders("/user/queue/messages", { headers, body -> received.add(headers to body) }, hashMapOf("receipt" to "sub"))
        // Waits for that RECEIPT so the message is not sent before the subscription is live; if
        // nothing arrives within 5 s, poll returns null and !! fails the test instead of letting
        // it hang.
        while (!frames.poll(5, TimeUnit.SECONDS)!!.startsWith("RECEIPT")) continue

        // gleb becomes the stored user, so gleb is the one who sends the message below.
        signedUp("gleb")
        // Addressed to the receiver's user id, with one entry for the receiver's device.
        val push = OutgoingPushMessageList(receiver.userId, 1L, listOf(OutgoingPushMessage(1, deviceId.toInt(), 1, "cipher", "m-1")), "m-1")
        assertEquals(200, api(ChatApi::class.java).sendSecureMessage(receiver.userId, 2L, false, push).blockingGet().code())

        val (headers, body) = received.poll(5, TimeUnit.SECONDS)!!
        // Although the subscription was to /user/queue/messages, the handler is given the chat
        // queue as the destination.
        assertEquals("/user/queue/chat", headers["destinationQueue"])
        assertEquals("message", headers["messageType"])
        assertTrue(body.contains("\"encrGmObj\":\"cipher\""))

        // Until the receiver reports it delivered, the message waits for the sync after a connect.
        stored = receiver
        // With the socket closed, the pending message is read back over REST instead.
        socket.disconnect()
        val messages = api(MessagesApi::class.java)
        val page = messages.get(deviceId, 15).blockingGet()
        // 202 means a page of waiting messages; after the delivered report below, the same call
        // answers 204.
        assertEquals(202, page.code())
        val listed = page.body()!!.messagesList.single()
        assertEquals("/user/queue/chat", listed.headers["destinationQueue"])
        // The uid inside the JSON payload is the id that gets reported as delivered.
        val uid = Gson().fromJson(listed.payload, Map::class.java)["uid"] as String
        assertEquals(200, messages.sendDeliveredMessages(DeliveredMessagesDTO(deviceId, setOf(uid))).blockingGet().code())
        assertEquals(204, messages.get(deviceId, 15).blockingGet().code())
    }

    @Test
    fun aGroupReachesItsMembersAndItsMessagesQueueForTheirDevices() {
        val member = signedUp("erik")
        val memberDevice = createDevice()
        val owner = signedUp("fira")
        // fira is stored at this point, so fira creates the group and owns it, with erik as the
        // listed member.
        val groupId = api(GroupApi::class.java).createGroup(DradaNixChatGroupRequest("team", "", listOf(member.userId))).blockingGet().body()!!

        val push = OutgoingPushMessageList(member.userId, 1L, listOf(OutgoingPushMessage(1, memberDevice.toInt(), 1, "group-cipher", "g-1")), "g-1")
        assertEquals(200, api(GroupMessageApi::class.java).sendSecureGroupMessage(groupId, 2L, false, setOf(push)).blockingGet().code())

        // Switches to the member so the reads below are made as erik.
        stored = member
        assertEquals(listOf(groupId), api(GroupApi::class.java).getMyGroupIds().blockingGet().body()!!.toList())
        // The owner is expected first in the member list, then the invited member.
        assertEquals(listOf(owner.userId, member.userId), api(GroupApi::class.java).getGroup(groupId).blockingGet().body()!!.members!!.map { it.userId })
        val queued = api(MessagesApi::class.java).get(memberDevice, 15).blockingGet().body()!!.messagesList
        // The member's device is sent an "added" notice first, followed by the group message.
        assertEquals(listOf("added", "message"), queued.map { it.headers["messageType"] })
        assertTrue(queued[1].payload.contains("group-cipher"))
    }

    @Test
    fun aSharedLayerWaitsForEachDeviceUntilReceived() {
        val member = signedUp("gena")
        val memberDevice = createDevice()
        signedUp("hana")
        val encrypted = EncrMessageListDto(2L, listOf(UserEncrMessageDto(member.userId, listOf(DeviceEncrMessageDto(memberDevice, "layer-cipher")))))
        // Opened by hana, the stored user, with content encrypted only for gena's device.
        val layerId = api(LayerApi::class.java).openLayer(OpenLayerRequestDto(encrypted)).blockingGet().body()!!.objectId

        stored = member
        val layers = api(LayerApi::class.java)
        assertEquals(listOf(layerId), layers.myLayerIds.blockingGet().body())
        val change = layers.getChanges(0, 20, memberDevice).blockingGet().body()!!.content.single()
        assertEquals("layer-cipher", change.encrInfo!!.encrMessage)
        // Acknowledging the change's actionId for this device empties that device's list of
        // changes.
        assertEquals(200, layers.changesReceived(listOf(change.id.actionId), memberDevice).blockingGet().code())
        assertTrue(layers.getChanges(0, 20, memberDevice).blockingGet().body()!!.content.isEmpty())
    }

    @Test
    fun aDroppedSocketIsReportedAndConnectsAgain() {
        val token = signedUp("dina")
        val deviceId = createDevice()
        val frames = LinkedBlockingQueue<String>()
        val events = LinkedBlockingQueue<String>()
        val socket = StompWebSocketClient(URI(DradaNixServices.getInstance().wsUrl),
            hashMapOf("Authorization" to "Bearer ${token.accessToken}"), recorder(frames, events), ServerConfig.settings.url)
        socket.connect(hashMapOf("deviceId" to deviceId.toString()), null, null)
        assertEquals("connected", events.poll(5, TimeUnit.SECONDS))

        // Closes the server side of every socket; the listener should then report the drop within
        // 5 s.
        server.dropSockets()

        assertEquals("disconnected", events.poll(5, TimeUnit.SECONDS))
        assertFalse(socket.isConnected)
        socket.connect(hashMapOf("deviceId" to deviceId.toString()), null, null)
        assertTrue(socket.isConnected)
        // After the reconnect the server counts exactly one open socket, so the dropped one is
        // gone.
        assertEquals(1, server.openSockets())
    }

    /**
     * Raw text frames go to frames, where the RECEIPT check looks for them; lifecycle events and
     * errors go to events; binary frames are ignored.
     */
    private fun recorder(frames: LinkedBlockingQueue<String>, events: LinkedBlockingQueue<String>) = object : StompEventListener {
        override fun onConnected() { events.add("connected") }
        override fun onDisconnected(code: Int, reason: String?, remote: Boolean) { events.add("disconnected") }
        override fun onTextMessage(text: String) { frames.add(text) }
        override fun onBinaryMessage(buf: ByteBuffer?) {}
        override fun onError(throwable: Throwable?) { events.add("error: ${throwable?.message}") }
    }
}
