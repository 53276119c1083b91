/*
 * Tests a call between the app's account and a second account, kim, with both signed in on a
 * LocalDradaNixServer started for each test. The setup signs both in and makes them contacts. It
 * builds a WebRtcService for kim over a ChatMessageService assembled by hand, then has kim send
 * one text so the app side holds a session with kim. Signalling is moved by hand in both
 * directions. kimReceives decrypts kim's queued frames and hands call messages to kimCalls, and
 * meReceives routes the app device's frames through StompSocketListener's queue service. The tests
 * call these pumps inside awaitUntil until the expected call state or screen text appears, calling
 * use() on whichever account acts next.
 */
package com.gardavio.artos.milchat.flow.activity.webrtc

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.chat.SignedInDevice
import app.chat.message.ChatMessageManager2
import app.chat.message.MessageStatusSender
import app.chat.message.ResendTracker
import app.chat.messages.ChatRepository
import app.chat.resend.ChatMessageService
import com.gardavio.artos.milchat.model.chat.message.CoveredMessage
import app.chat.resend.SecureMessageDecryptor
import app.config.DradaNixTokenHolder
import app.crypto.EncryptedMessageDecryptor
import app.crypto.OutgoingMessageBuilder
import app.crypto.PreKeyFetcher
import app.di.factory2.TypingRepository
import app.di.factory3.MessageNotifier
import app.di.providers2.ConnectionLifecycle
import app.factory.TargetChangelogWriter
import app.geolocation.di.BroadcastStateHolder
import app.layer.LayerRepository
import app.layer.RealmLayerChangelogStore
import app.layer.RealmLayerMemberStore
import app.map.io.LayerImporter
import app.mapevent.MapEventDispatcher
import app.notification2.AppNotifier
import app.socket.StompSocketListener
import app.chat.message.GroupEventNotifier
import app.state.WebRtcCallState.CallState
import app.state.WebRtcCallStateManager
import app.storage.RealmBroadcastGeolocationStore
import app.temporary.TemporaryMessageCleaner
import app.track2.RealmTrackRepository
import chat.attachment.ChatAttachmentService
import com.gardavio.artos.dradanix.model.dto.message.MessageEvent
import com.gardavio.artos.dradanix.model.dto.user.UserReferenceWithEmailDTO
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.data.db.entity.user.User
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import io.realm.Realm
import com.gardavio.artos.milchat.service.configuration.AppConfiguration
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import com.gardavio.artos.milchat.service.configuration.ConfigurationHolder
import com.gardavio.artos.milchat.service.geolocation.broadcasting.BroadcastSender
import com.gardavio.artos.milchat.service.geolocation.broadcasting.GeolocationBroadcaster
import com.gardavio.artos.milchat.service.track.TrackFileManager
import com.gardavio.artos.milchat.service.webrtc.WebRtcService
import com.google.gson.Gson
import contacts.UserNameResolver
import cydazo.storage.CydazoTargetRepository
import domain.tracks.TrackUseCase
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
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
import org.whispersystems.service.DecryptingMessageServiceImpl
import org.whispersystems.service.EncryptingMessageServiceImpl
import server.LocalDradaNixServer
import server.ServerConfig

/**
 * A call between the app's account and kim, another account on the local server replacement whose
 * own call engine the test runs: each side's signalling goes through the server to the other.
 */
@RunWith(RobolectricTestRunner::class)
class CallTest {

    /**
     * A getter, so it reads the application Robolectric created for the running test on every
     * access instead of keeping one from construction time.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * RxJava's trampoline scheduler runs each task on the calling thread, so Rx work in kim's
     * hand-built services completes before the call that started it returns.
     */
    private val now = Schedulers.trampoline()
    private lateinit var server: LocalDradaNixServer
    private lateinit var me: SignedInDevice
    private lateinit var kim: SignedInDevice
    /**
     * The call state manager handed to kimCalls; the tests follow kim's side of the call by
     * reading its state.
     */
    private val kimStates = WebRtcCallStateManager()
    private lateinit var kimCalls: WebRtcService
    /**
     * How many of kim's queued "message" frames kimReceives has already handled. undelivered() is
     * read whole each time, so this many leading entries are skipped to avoid handing a frame on
     * twice.
     */
    private var kimHandled = 0
    /**
     * The same count for the app's device, used by meReceives.
     */
    private var meHandled = 0

    @Before
    fun signIn() {
        // The server's settings go into ServerConfig before SignedInDevice.connect() and before
        // either device is created.
        server = LocalDradaNixServer().start()
        ServerConfig.settings = server.settings()
        SignedInDevice.connect()
        kim = SignedInDevice("kim")
        // Only me is built with the application, so the app's screens and components act as this
        // account.
        me = SignedInDevice("me", app)
        me.use()
        DradaNixTokenHolder.setToken(me.token)
        // The token goes both to DradaNixTokenHolder and to the app's configuration store.
        ChatApp.appComponent.configurationStore.setDradaNixToken(me.token)
        var signedIn = false
        // The callback only flips a flag; awaitUntil then idles the main looper until it has run,
        // failing after ten seconds.
        ChatApp.appComponent.cryptoStore.updateMe { signedIn = true }
        awaitUntil { signedIn }
        kim.use()
        // kim asks to add me and fetches me's keys, and me then accepts the request; each side
        // calls use() before using its own api.
        kim.api.contact.addByUid(me.uid).blockingGet()
        kim.keys.refreshAllKeys(me.uid) {}
        me.use()
        me.api.contact.acceptContact(kim.uid).blockingGet()
        // kim's call engine gets kimStates, so every state change it makes can be read in the
        // tests.
        kimCalls = WebRtcService(kim.context, kimMessages(), CurrentUserHolder(), kim.api, ConnectionLifecycle(), kimStates)
        // The two have chatted before: kim's first message sets up the app's session with kim.
        kim.use()
        // The text has the id m-1; the !! fails setup if the builder returns no message.
        val hello = kim.builder.createMessage(CoveredMessage.Text("hi"), "m-1", me.uid)!!
        kim.api.chat.sendSecureMessage(me.uid, kim.device, false, hello).blockingGet()
        // Each pass routes any new frames for the app's device and then checks whether m-1 has
        // been stored for the kim dialog.
        awaitUntil { meReceives(); ChatRepository.getDialogMessage(me.uid, kim.uid, "m-1") != null }
    }

    /**
     * The server is shut down after each test, since a new one is started before each.
     */
    @After
    fun stop() = server.shutdown()

    /**
     * Polls done every 20 ms for up to 10 s, idling the main looper between checks.
     */
    private fun awaitUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        // done is evaluated once more here. Because the lambdas passed in call kimReceives or
        // meReceives, this last check pumps again, which is harmless because the handled counts
        // skip frames already seen.
        assertTrue(done())
    }

    /** Kim's message engine, as the app's graph builds one for its account. */
    private fun kimMessages(): ChatMessageService {
        // The test's accounts share the app's realm: kim's user stands in it beside the app's own.
        Realm.getDefaultInstance().use { realm -> realm.executeTransaction { it.copyToRealm(User(id = kim.uid)) } }
        // kim's current user, set locally with kim.uid; every component below reads kim's identity
        // from this holder.
        val user = CurrentUserHolder().apply { setUserLocally(UserReferenceWithEmailDTO("", kim.uid, "kim", false, "kim")) }
        val configuration = ConfigurationFacade(user, ConfigurationHolder(kim.context.getSharedPreferences("config", 0)))
        // A single ConnectionLifecycle is shared by all of kim's components built here.
        val lifecycle = ConnectionLifecycle()
        val names = UserNameResolver(kim.context, kim.api, user, RealmLayerMemberStore(), lifecycle, now, now)
        val notifier = AppNotifier(kim.context, user, AppConfiguration(), configuration, names, MessageNotifier(kim.context, names))
        val events = GroupEventNotifier(kim.context, notifier, user, names)
        val builder = OutgoingMessageBuilder(EncryptingMessageServiceImpl(kim.store, kim.context, "******"), kim.context)
        val decryptor = EncryptedMessageDecryptor(kim.context, kim.store, DecryptingMessageServiceImpl(kim.store, kim.context))
        val messages = ChatMessageManager2(user, configuration)
        val typing = TypingRepository(kim.api, lifecycle, now)
        val statuses = MessageStatusSender(kim.api, kim.context, user, TemporaryMessageCleaner(messages, typing), lifecycle, now, now)
        // A LayerRepository whose every method throws, so a call path that reaches layer storage
        // fails the test at once.
        val noLayers = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(LayerRepository::class.java)) { _, _, _ -> error("no layer file here") } as LayerRepository
        val targets = CydazoTargetRepository()
        val attachments = ChatAttachmentService(kim.context, kim.api, decryptor, messages, user, TrackUseCase(user, RealmTrackRepository(), MapEventDispatcher()), lifecycle, configuration,
            TrackFileManager(kim.context), LayerImporter(kim.context, user, noLayers, targets, TargetChangelogWriter(targets, RealmLayerChangelogStore())), now, now)
        val broadcasts = GeolocationBroadcaster(kim.context, user, RealmBroadcastGeolocationStore(), BroadcastSender(user, BroadcastStateHolder(), RealmBroadcastGeolocationStore(), events))
        // Both scheduler arguments of every component are the trampoline, so message handling on
        // kim's side runs synchronously.
        return ChatMessageService(notifier, kim.context, kim.api, typing, messages, attachments, kim.keys, statuses, user, now, now,
            SecureMessageDecryptor(kim.api, kim.context, decryptor, kim.keys, lifecycle, now, now), builder, ResendTracker(), PreKeyFetcher(kim.keyApi), lifecycle, broadcasts)
    }

    /** Kim's device takes the call signalling queued for it to its own call engine. */
    private fun kimReceives() {
        // Runs as kim while decrypting and restores me at the end, so the calling test goes on as
        // the app's account.
        kim.use()
        // A new decryptor is built on every call from kim's store and keys.
        val decryptor = SecureMessageDecryptor(kim.api, kim.context,
            EncryptedMessageDecryptor(kim.context, kim.store, DecryptingMessageServiceImpl(kim.store, kim.context)), kim.keys, ConnectionLifecycle(), now, now)
        // Only frames whose messageType header is "message" are considered; media and other types
        // are ignored here.
        val queued = server.undelivered(kim.device).filter { it.headers["messageType"] == "message" }
        queued.drop(kimHandled).forEach {
            val event = Gson().fromJson(it.payload, MessageEvent::class.java)
            val content = decryptor.decryptMessage(event).blockingGet()
            // Content without a call message, such as a plain text, is decrypted and then dropped.
            if (content.callMessage.isPresent) kimCalls.handleCallMessage(content.callMessage.get(), event)
        }
        // Taken from the full filtered list, so the next call starts after the last frame seen
        // here.
        kimHandled = queued.size
        me.use()
    }

    /** The app's socket listener is handed what the server queued for the app's device. */
    private fun meReceives() {
        me.use()
        val queued = server.undelivered(me.device).filter { it.headers["messageType"] == "message" }
        // Each new frame goes through a fresh StompSocketListener's queue service, the same route
        // a socket frame takes.
        queued.drop(meHandled).forEach { StompSocketListener().webSocketMessagesQueueService.route(it.headers, it.payload) }
        meHandled = queued.size
        // Idling the main looper lets handlers posted by the routing, including screen updates,
        // run before the caller checks the screen.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun text(activity: WebRtcCallActivity, id: Int) = activity.findViewById<TextView>(id)!!.text.toString()

    @Test
    fun aCallFromTheCallScreenRingsAtKimIsAnsweredAndHungUpOnBothSides() {
        // The intent built by newIntent with kim.uid starts an outgoing call to kim; setup() takes
        // the activity through create, start and resume.
        val screen = Robolectric.buildActivity(WebRtcCallActivity::class.java, WebRtcCallActivity.newIntent(app, kim.uid)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.call_outgoing), text(screen, R.id.call_state))

        // kim's offer shows up as CALL_INCOMING, and the recipient recorded in kim's state is
        // me.uid.
        awaitUntil { kimReceives(); kimStates.state?.state == CallState.CALL_INCOMING }
        assertEquals(me.uid, kimStates.state!!.recipient)
        kim.use()
        // kim answers as kim. The app screen shows connected once meReceives has routed the
        // answer, and kim reaches CALL_CONNECTED once it has received the app's reply.
        kimCalls.answer()
        awaitUntil { meReceives(); text(screen, R.id.call_state) == app.getString(R.string.call_connected) }
        awaitUntil { kimReceives(); kimStates.state?.state == CallState.CALL_CONNECTED }

        kim.use()
        kimCalls.hangUp()
        // Checked straight after hangUp with no pumping, so kim's engine sets the disconnected
        // state itself.
        assertEquals(CallState.CALL_DISCONNECTED, kimStates.state!!.state)
        // The call screen finishes only after the app's device has received kim's hang-up.
        awaitUntil { meReceives(); screen.isFinishing }
    }

    @Test
    fun kimsOfferOpensTheCallScreenWhichAnswersAndHangsUp() {
        kim.use()
        // kim calls the app's account; routing the offer makes the app start an activity, which
        // peekNextStartedActivity sees without consuming it.
        kimCalls.startCall(me.uid)
        awaitUntil { meReceives(); shadowOf(app).peekNextStartedActivity() != null }
        // nextStartedActivity consumes the recorded intent, and that intent is then used to build
        // the screen.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(WebRtcCallActivity::class.java.name, opened.component!!.className)
        val screen = Robolectric.buildActivity(WebRtcCallActivity::class.java, opened).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.call_incoming), text(screen, R.id.call_state))

        screen.findViewById<View>(R.id.call_answer)!!.performClick()
        awaitUntil { meReceives(); text(screen, R.id.call_state) == app.getString(R.string.call_connected) }
        awaitUntil { kimReceives(); kimStates.state?.state == CallState.CALL_CONNECTED }

        // Hanging up on the screen finishes it after one looper idle, before kim has handled
        // anything; kim reaches CALL_DISCONNECTED only after pumping its queue.
        screen.findViewById<View>(R.id.call_hang_up)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.isFinishing)
        awaitUntil { kimReceives(); kimStates.state?.state == CallState.CALL_DISCONNECTED }
    }
}
