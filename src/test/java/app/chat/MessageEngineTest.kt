/*
 * Runs the chat message engine end to end against an in-process server replacement, covering key
 * exchange, encryption, queued delivery, decryption, resend requests, attachments, read receipts
 * and expiry. Each test starts a fresh LocalDradaNixServer, points ServerConfig and the shared
 * REST clients at it, and then creates SignedInDevice accounts. The clients send the token of
 * whichever device last called use(), so every step calls use() on the acting account before its
 * requests. Delivery is checked by reading a device's undelivered frames from the server and
 * filtering them by the messageType header.
 */
package app.chat

import android.content.Context
import android.util.Base64
import app.factory.TargetChangelogWriter
import app.layer.LayerRepository
import app.layer.RealmLayerChangelogStore
import app.map.io.LayerImporter
import app.mapevent.MapEventDispatcher
import app.track2.RealmTrackRepository
import chat.attachment.ChatAttachmentService
import com.gardavio.artos.milchat.model.chat.ChatDestination
import com.gardavio.artos.milchat.model.chat.attachment.AttachmentInfo
import com.gardavio.artos.milchat.service.track.TrackFileManager
import cydazo.storage.CydazoTargetRepository
import domain.tracks.TrackUseCase
import java.lang.reflect.Proxy
import app.chat.message.ChatMessageManager2
import app.chat.message.EncryptedMediaHelper
import app.chat.message.MessageStatusSender
import app.chat.messages.ChatRepository
import app.chat.messages.MessageRepository
import app.di.factory2.TypingRepository
import app.temporary.TemporaryMessageCleaner
import com.gardavio.artos.dradanix.model.dto.message.IncomingMediaMessage
import com.gardavio.artos.dradanix.model.dto.message.MediaMessageMetadata
import com.gardavio.artos.dradanix.model.dto.user.UserReferenceWithEmailDTO
import com.gardavio.artos.dradanix.model.media.SingleMediaMessage
import com.gardavio.artos.milchat.data.db.entity.chat.message.ChatMessage
import com.gardavio.artos.milchat.data.db.entity.contacts.Contact
import com.gardavio.artos.milchat.data.db.entity.user.User
import com.gardavio.artos.milchat.model.chat.message.MessageLifeTime
import io.realm.Realm
import io.realm.RealmConfiguration
import java.io.File
import java.util.UUID
import app.chat.resend.SecureMessageDecryptor
import app.crypto.EncryptedMessageDecryptor
import app.di.providers2.ConnectionLifecycle
import com.gardavio.artos.dradanix.api.dradanix.OAuthApi
import com.gardavio.artos.dradanix.api.dradanix.RegisterApi
import com.gardavio.artos.dradanix.model.dto.message.MessageEvent
import com.gardavio.artos.dradanix.model.dto.user.UserDTO
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.model.chat.message.CoveredMessage
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import com.gardavio.artos.milchat.service.configuration.ConfigurationHolder
import com.google.gson.Gson
import com.google.gson.JsonParser
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import app.config.DradaNixTokenHolder
import app.socket.StompSocketListener
import com.gardavio.artos.milchat.app.ChatApp
import org.whispersystems.libsignal.SignalProtocolAddress
import org.whispersystems.service.DecryptingMessageServiceImpl
import server.LocalDradaNixServer
import server.ServerConfig

/** The message engine between accounts through the local server replacement. */
@RunWith(RobolectricTestRunner::class)
class MessageEngineTest {

    /**
     * Replaced in start before every test, so queues and accounts never carry over from one test
     * to the next.
     */
    private lateinit var server: LocalDradaNixServer
    /**
     * Trampoline runs scheduled work on the calling thread, so decryption and status calls finish
     * before the next assertion reads their effects.
     */
    private val now = Schedulers.trampoline()

    /** A device of the test: one signed in on the server replacement with its own stores and key services. */
    private fun Account(login: String, own: Context? = null) = SignedInDevice(login, own)

    /**
     * A new decryptor on each access, built over this device's own store and context, so
     * decryption uses that device's sessions and keys.
     */
    private val SignedInDevice.decryptor get() = EncryptedMessageDecryptor(context, store, DecryptingMessageServiceImpl(store, context))

    @Before
    fun start() {
        // Order matters: the settings must hold the new server's address before connect builds the
        // clients and before any account signs up, because both read ServerConfig.settings.
        server = LocalDradaNixServer().start()
        ServerConfig.settings = server.settings()
        SignedInDevice.connect()
    }

    @After
    fun stop() = server.shutdown()

    @Test
    fun aTextFromOneAccountArrivesDecryptedAtAnother() {
        val alice = Account("alice")
        val bob = Account("bob")

        alice.use()
        // Fetches the recipient's keys from the server so that createMessage has a session to
        // encrypt with; the empty callback discards the result.
        alice.keys.refreshAllKeys(bob.uid) {}
        val sent = alice.builder.createMessage(CoveredMessage.Text("hello bob"), "m-2", bob.uid)!!
        // A 200 response means the server accepted the message; it then waits in the recipient
        // device's queue.
        assertEquals(200, alice.api.chat.sendSecureMessage(bob.uid, alice.device, false, sent).blockingGet().code())

        bob.use()
        // single fails unless exactly one message frame is queued, so a duplicate delivery also
        // breaks the test.
        val queued = server.undelivered(bob.device).single { it.headers["messageType"] == "message" }
        val event = Gson().fromJson(queued.payload, MessageEvent::class.java)
        // The receiver's own API, decryptor and key manager are used, because only the receiver's
        // store can open the session the sender started.
        val content = SecureMessageDecryptor(bob.api, bob.context, bob.decryptor, bob.keys, ConnectionLifecycle(), now, now)
            .decryptMessage(event).blockingGet()
        assertEquals("hello bob", content.coveredMessage.get().text.get())
        assertEquals(alice.uid, content.sender)
    }

    /** Runs the main looper until [done], as the app's callbacks come back on it from the graph's pools. */
    private fun awaitUntil(done: () -> Boolean) {
        // Allows ten seconds. Each round drains the main looper's pending tasks and then sleeps 20
        // ms so pool threads can post more.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        // Checked once more after the loop, so a timeout ends in a failed assertion rather than
        // passing silently.
        assertTrue(done())
    }

    @Test
    fun aTextReachesTheAppsOwnAccountThroughItsSocketQueueAndIsStoredDecrypted() {
        val alice = Account("alice")
        // Passing the application context makes this account use the app's own preferences rather
        // than login-prefixed ones.
        val me = Account("me", RuntimeEnvironment.getApplication())
        // The app's account takes its user, realm and token from the server as the app does once connected.
        me.use()
        // The token is placed in the app's holder before updateMe. Its callback arrives later, so
        // awaitUntil pumps the looper until the flag is set.
        DradaNixTokenHolder.setToken(me.token)
        var signedIn = false
        ChatApp.appComponent.cryptoStore.updateMe { signedIn = true }
        awaitUntil { signedIn }

        // Alice asked to be a contact and the app's account accepted.
        alice.use()
        // The contact request and its acceptance are each sent under the token of the account
        // making them, so use() switches accounts in between.
        assertEquals(200, alice.api.contact.addByUid(me.uid).blockingGet().code())
        me.use()
        assertEquals(200, me.api.contact.acceptContact(alice.uid).blockingGet().code())

        alice.use()
        alice.keys.refreshAllKeys(me.uid) {}
        val sent = alice.builder.createMessage(CoveredMessage.Text("hello app"), "m-3", me.uid)!!
        assertEquals(200, alice.api.chat.sendSecureMessage(me.uid, alice.device, false, sent).blockingGet().code())

        // The frame goes to the queue dispatcher that the app's socket listener is given.
        me.use()
        val queued = server.undelivered(me.device).single { it.headers["messageType"] == "message" }
        // route returns true when the frame is accepted. Storing the message then happens off the
        // test thread, which is why the next line waits for the stored row.
        assertTrue(StompSocketListener().webSocketMessagesQueueService.route(queued.headers, queued.payload))
        awaitUntil { ChatRepository.getDialogMessage(me.uid, alice.uid, "m-3") != null }
        // The stored message is compared by its covered content, so it must have been saved
        // decrypted.
        assertEquals(CoveredMessage.Text("hello app"), ChatRepository.getDialogMessage(me.uid, alice.uid, "m-3")!!.getCoveredMessage())
    }

    @Test
    fun aSharedPointKeepsItsAltitudeThroughItsMessageContent() {
        // The fourth value, 120.0, is the altitude; the round trip through type and jsonContent
        // must return an equal point.
        val point = CoveredMessage.GeoPoint("bridge", 48.4647, 35.0462, 120.0)
        assertEquals(point, CoveredMessage.get(point.type, point.jsonContent))
    }

    @Test
    fun aMessageThatFailsToDecryptRefreshesTheSendersKeysAndAsksForAResend() {
        val alice = Account("alice")
        val bob = Account("bob")

        // Alice starts a session from Bob's keys on the server and writes to him; the text is damaged on the way.
        alice.use()
        alice.keys.refreshAllKeys(bob.uid) {}
        val sent = alice.builder.createMessage(CoveredMessage.Text("hello"), "m-1", bob.uid)!!
        val bytes = Base64.decode(sent.messages.single().content!!, Base64.DEFAULT)
        // Adding one to the last ciphertext byte changes it, and a byte of 127 wraps to -128
        // through toByte. The event is rebuilt with the real sender and message id so the resend
        // request can name m-1.
        bytes[bytes.size - 1] = (bytes[bytes.size - 1] + 1).toByte()
        val damaged = MessageEvent(alice.uid, Base64.encodeToString(bytes, Base64.NO_WRAP), messageId = "m-1")

        bob.use()
        val decryptor = SecureMessageDecryptor(bob.api, bob.context, bob.decryptor, bob.keys, ConnectionLifecycle(), now, now)
        // The error message text is matched exactly, so rewording that error in the decryptor
        // breaks this assertion.
        decryptor.decryptMessage(damaged).test().assertError { it.message == "Message is not decrypted!" }

        // Bob fetched Alice's keys again and asked her device to send the message once more.
        assertTrue(bob.store.containsSession(SignalProtocolAddress(alice.uid, alice.device.toInt())))
        // The resend request is queued for the sender's device, not the receiver's.
        val asked = server.undelivered(alice.device).single { it.headers["messageType"] == "messageResend" }
        val request = JsonParser.parseString(asked.payload).asJsonObject
        assertEquals("m-1", request.get("messageId").asString)
        assertEquals(bob.uid, request.get("userId").asString)
        // deviceId is read as a long so it compares with the device's Long id.
        assertEquals(bob.device, request.get("deviceId").asLong)
    }

    @Test
    fun anAttachmentIsEncryptedUploadedDownloadedAndDecrypted() {
        val alice = Account("alice")
        val bob = Account("bob")
        // A file with known text in the cache directory gives the round trip bytes to compare at
        // the end.
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "report.txt").apply { writeText("grid 38U LB 1234 5678") }

        // Alice encrypts the file with a fresh key and sends that key to Bob's device on a session from his keys.
        alice.use()
        alice.keys.refreshAllKeys(bob.uid) {}
        val media = EncryptedMediaHelper.encryptMedia(bob.uid, file.path, false, MediaMessageMetadata("see file", file.name), alice.context, "a-1")
        // The upload carries the encrypted data, while the map holds the file key encrypted for
        // each recipient uid, here only one.
        val upload = SingleMediaMessage(media.messageId, media.data, file.name, bob.uid, media.type, media.timestamp,
            mapOf(bob.uid to alice.builder.createEncryptedMessages(alice.uid, media.key, bob.uid)), media.metadata)
        assertEquals(200, alice.api.chat.sendMediaMessage(upload, alice.device, false).blockingGet().code())

        // Bob's attachment service turns the media message into a chat message, then downloads, decrypts and stores the file.
        bob.use()
        Realm.init(RuntimeEnvironment.getApplication())
        // A uniquely named realm file gives this test an empty default database.
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("media-${UUID.randomUUID()}.realm").build())
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { it.copyToRealm(User(id = bob.uid)).contacts.add(it.copyToRealmOrUpdate(Contact(dradaNixId = alice.uid, callName = "alice"))) }
        }
        val user = CurrentUserHolder().apply { setUserLocally(UserReferenceWithEmailDTO("", bob.uid, "bob", false, "bob")) }
        val configuration = ConfigurationFacade(user, ConfigurationHolder(bob.context.getSharedPreferences("config", 0)))
        val messages = ChatMessageManager2(user, configuration)
        // A dynamic proxy implements LayerRepository with every method throwing, so if the
        // attachment path reaches layer import, the test fails.
        val noLayers = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(LayerRepository::class.java)) { _, _, _ -> error("no layer file here") } as LayerRepository
        val targets = CydazoTargetRepository()
        val service = ChatAttachmentService(bob.context, bob.api, bob.decryptor, messages, user, TrackUseCase(user, RealmTrackRepository(), MapEventDispatcher()),
            ConnectionLifecycle(), configuration, TrackFileManager(bob.context),
            LayerImporter(bob.context, user, noLayers, targets, TargetChangelogWriter(targets, RealmLayerChangelogStore())), now, now)

        val queued = server.undelivered(bob.device).single { it.headers["messageType"] == "messageMedia" }
        val message = service.getMessage(Gson().fromJson(queued.payload, IncomingMediaMessage::class.java), ChatDestination.User(0, alice.uid))
        messages.saveOutgoingMessage(alice.uid, message)
        val chatId = ChatRepository.getOrCreateDialogChatId(bob.uid, alice.uid)
        val received = MessageRepository.getMessageByChat(chatId, message.uid)!!.getFileCoveredMessage()!!
        assertEquals("see file", received.comment)

        // This call passes the real chat id, and the downloaded file's path is written into the
        // stored message that is read again below.
        service.downloadAttachment(Gson().fromJson(received.info, AttachmentInfo::class.java), ChatDestination.User(chatId, alice.uid))
        val saved = File(MessageRepository.getMessageByChat(chatId, message.uid)!!.getFileCoveredMessage()!!.attachment)
        assertEquals("report.txt", saved.name)
        // A different path shows the bytes came from the download and decryption, not from the
        // original file.
        assertTrue(saved.path != file.path)
        assertArrayEquals(file.readBytes(), saved.readBytes())
    }

    @Test
    fun aTemporaryMessageIsDeletedWhenItExpires() {
        val alice = Account("alice")
        val bob = Account("bob")
        Realm.init(RuntimeEnvironment.getApplication())
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("temp-${UUID.randomUUID()}.realm").build())
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                it.copyToRealm(User(id = bob.uid)).contacts.add(it.copyToRealmOrUpdate(Contact(dradaNixId = alice.uid, callName = "alice")))
            }
        }
        val user = CurrentUserHolder().apply { setUserLocally(UserReferenceWithEmailDTO("", bob.uid, "bob", false, "bob")) }
        val messages = ChatMessageManager2(user, ConfigurationFacade(user, ConfigurationHolder(bob.context.getSharedPreferences("config", 0))))
        val lifecycle = ConnectionLifecycle()
        val cleaner = TemporaryMessageCleaner(messages, TypingRepository(bob.api, lifecycle, now))

        // A message from Alice that lives three seconds once read.
        messages.updateMessageTime("t-1", MessageLifeTime.SEC_3.value)
        messages.saveOutgoingMessage(alice.uid, ChatMessage(userId = alice.uid, content = "burn", uid = "t-1", isTemporary = true))
        val chatId = ChatRepository.getOrCreateDialogChatId(bob.uid, alice.uid)
        assertTrue(MessageRepository.getMessageByChat(chatId, "t-1") != null)

        // Bob reads it: the receipt goes to Alice and the cleaner starts its clock.
        bob.use()
        // Until the read receipt is sent the message stays, as the assertion after the receipt
        // check confirms.
        MessageStatusSender(bob.api, bob.context, user, cleaner, lifecycle, now, now).sendReadReceipt(alice.uid, "t-1")
        assertTrue(server.undelivered(alice.device).any { it.headers["messageType"] == "messageRead" })
        assertTrue(MessageRepository.getMessageByChat(chatId, "t-1") != null)

        // The cleaner sweeps once a second on its own thread.
        val deadline = System.currentTimeMillis() + 30_000
        // Polls every 250 ms for up to 30 seconds, well beyond a three-second lifetime plus a
        // one-second sweep.
        while (MessageRepository.getMessageByChat(chatId, "t-1") != null && System.currentTimeMillis() < deadline) Thread.sleep(250)
        assertNull(MessageRepository.getMessageByChat(chatId, "t-1"))
        // Both the chat row and the temporary-message record must be gone.
        assertNull(ChatRepository.getTemporaryMessage("t-1"))
    }
}
