/*
 * Tests the personal chat screen opened from the Chats tab, between the app's account, me, and
 * other accounts on a LocalDradaNixServer started for each test. The tests cover texts, lost
 * sessions, replies, edits, deletes, reactions, files, images, the gallery, GPX tracks, voice
 * messages, map points, live location and map objects. Account wraps a SignedInDevice and counts
 * how many of its queued frames it has already decrypted. Traffic to the app is delivered by
 * routing the newest queued frame through StompSocketListener's queue service. Traffic from the
 * app is checked by decrypting what the server queued for the other device, or by openedByKim for
 * media, which downloads files using a separate Realm.
 */
package com.gardavio.artos.milchat.flow.chats.conversation

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import app.broadcast.views.AudioMessageView
import app.broadcast.views.DownloadView
import app.broadcast.views.ImageThumbnailView
import app.chat.message.EncryptedMediaHelper
import com.gardavio.artos.dradanix.model.dto.message.MediaMessageMetadata
import com.gardavio.artos.dradanix.model.media.SingleMediaMessage
import com.gardavio.artos.dradanix.model.media.AttachmentType
import com.gardavio.artos.milchat.data.db.entity.chat.message.ChatMessage
import com.gardavio.artos.milchat.flow.activity.gallery.DialogGalleryActivity
import com.gardavio.artos.milchat.model.chat.message.MessageType
import com.github.chrisbanes.photoview.PhotoView
import java.awt.image.BufferedImage
import javax.imageio.ImageIO
import org.junit.Assert.assertArrayEquals
import org.robolectric.shadows.ShadowMediaPlayer
import org.mp4parser.muxer.container.mp4.MovieCreator
import org.robolectric.shadows.util.DataSource
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.widget.ListView
import com.gardavio.artos.milchat.data.db.entity.map.track.TrackEntry
import com.gardavio.artos.milchat.data.db.entity.map.track.TrackPoint
import com.gardavio.artos.milchat.flow.map.tracks.list.RecordingTracksFragment
import io.realm.RealmList
import androidx.recyclerview.widget.RecyclerView
import app.chat.SignedInDevice
import app.chat.messages.ChatRepository
import app.chat.resend.SecureMessageDecryptor
import app.chat.signUpOnLocalServer
import app.config.DradaNixTokenHolder
import app.crypto.EncryptedMessageDecryptor
import app.di.providers2.ConnectionLifecycle
import app.injection.main.MainTab
import app.socket.StompSocketListener
import com.gardavio.artos.dradanix.model.dto.message.MessageEvent
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.data.db.entity.contacts.Contact
import com.gardavio.artos.milchat.data.db.entity.user.User
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.flow.activity.main.MainActivity
import com.gardavio.artos.milchat.flow.chats.conversation.personal.PersonalChatFragment
import com.gardavio.artos.milchat.flow.settle
import com.gardavio.artos.milchat.flow.startSocketService
import com.gardavio.artos.milchat.flow.reconnectSocket
import app.crypto.OutgoingMessageBuilder
import com.gardavio.artos.dradanix.model.dto.message.OutgoingPushMessageList
import com.gardavio.artos.milchat.model.chat.message.CoveredMessage
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import com.gardavio.artos.milchat.service.configuration.ConfigurationHolder
import com.google.gson.Gson
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import io.realm.RealmConfiguration
import java.io.File
import java.lang.reflect.Proxy
import java.util.UUID
import java.util.Date
import android.location.Location
import android.location.LocationManager
import app.dialog2.NumberPickerDialog
import com.gardavio.artos.dradanix.model.dto.coordinator.message.SimpleMessageDto
import com.gardavio.artos.milchat.service.geolocation.broadcasting.BroadcastOutgoingAndroidService
import org.junit.Assert.assertTrue
import org.whispersystems.signalservice.api.messages.SignalServiceGeoMessage
import app.chat.message.ChatMessageManager2
import app.chat.messages.MessageRepository
import app.factory.TargetChangelogWriter
import app.layer.LayerRepository
import app.layer.RealmLayerChangelogStore
import app.map.io.LayerImporter
import app.mapevent.MapEventDispatcher
import app.track2.RealmTrackRepository
import chat.attachment.ChatAttachmentService
import com.gardavio.artos.dradanix.model.dto.message.IncomingMediaMessage
import com.gardavio.artos.dradanix.model.dto.user.UserReferenceWithEmailDTO
import com.gardavio.artos.milchat.model.chat.ChatDestination
import com.gardavio.artos.milchat.model.chat.attachment.AttachmentInfo
import com.gardavio.artos.milchat.service.track.TrackFileManager
import cydazo.storage.CydazoTargetRepository
import domain.tracks.TrackUseCase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.whispersystems.signalservice.api.messages.covered.SignalServiceCoveredMessage
import org.whispersystems.signalservice.api.messages.covered.messages.Reply
import org.whispersystems.signalservice.api.messages.covered.messages.ReactionMessage
import com.google.android.material.chip.ChipGroup
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import android.widget.Button
import android.Manifest
import com.gardavio.artos.milchat.flow.activity.webrtc.WebRtcCallActivity
import com.gardavio.artos.milchat.flow.map.maps.location_point.LocationPointMapFragment
import com.gardavio.artos.milchat.flow.map.maps.location_point.LocationObjectMapFragment
import app.broadcast.views.CydaZoObjectListView
import app.broadcast.views.CydaZoObjectView
import map.marker.MarkerObjectItem
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.oscim.layers.marker.ItemizedLayer
import com.gardavio.artos.milchat.model.chat.message.LocationDto
import org.whispersystems.signalservice.api.messages.covered.messages.GeoPoint
import org.robolectric.shadows.ShadowDialog
import org.whispersystems.service.DecryptingMessageServiceImpl
import server.LocalDradaNixServer
import server.ServerConfig

/** The chat screen, opened from the Chats tab, between the app's account and another one on the server replacement. */
@RunWith(RobolectricTestRunner::class)
class ConversationScreenTest {

    /**
     * Started again before each test and shut down after it.
     */
    private lateinit var server: LocalDradaNixServer
    /**
     * RxJava's trampoline scheduler runs each task on the calling thread, so components built here
     * finish their work synchronously.
     */
    private val now = Schedulers.trampoline()

    /** A device signed in on the server replacement, and how many of its queued messages it has received. */
    private inner class Account(login: String, own: Context? = null) {
        // Built when the Account is constructed. Only an account given the application context is
        // one the app's screens act for.
        private val signedIn = SignedInDevice(login, own)
        val token get() = signedIn.token
        val device get() = signedIn.device
        val uid get() = signedIn.uid
        val context get() = signedIn.context
        val store get() = signedIn.store
        val api get() = signedIn.api
        // Counts decrypted "message" frames; receive skips this many and awaitMessages adds to it.
        var received = 0

        fun use() = signedIn.use()

        /** What the server queued for this device since the last call, decrypted. */
        fun receive(): List<SignalServiceCoveredMessage> {
            // Switches to this account and builds a new decryptor from its store and keys on every
            // call.
            use()
            val decryptor = with(signedIn) {
                SecureMessageDecryptor(api, context, EncryptedMessageDecryptor(context, store, DecryptingMessageServiceImpl(store, context)), keys, ConnectionLifecycle(), now, now)
            }
            // Each frame past the count is decrypted and the count goes up by one. get() throws
            // when a decrypted frame holds no covered message.
            return server.undelivered(device).filter { it.headers["messageType"] == "message" }.drop(received).map {
                received++
                decryptor.decryptMessage(Gson().fromJson(it.payload, MessageEvent::class.java)).blockingGet().coveredMessage.get()
            }
        }

        // Every returned message must carry text, or get() throws.
        fun receiveTexts(): List<String> = receive().map { it.text.get() }

        /** Waits until the server holds [count] more messages for this device than were received. */
        fun awaitMessages(count: Int) = settle {
            // Counts every queued "message" frame, including those already received. For example,
            // with received at 2, awaitMessages(3) waits for at least 5.
            server.undelivered(device).count { it.headers["messageType"] == "message" } >= received + count
        }

        fun sendFile(file: File, to: Account, id: String) {
            use()
            // Keys are fetched only when the store has no session with the recipient's device,
            // whose number comes from to.device.
            if (!signedIn.store.containsSession(org.whispersystems.libsignal.SignalProtocolAddress(to.uid, to.device.toInt()))) signedIn.keys.refreshAllKeys(to.uid) {}
            val media = EncryptedMediaHelper.encryptMedia(uid, file.path, false, MediaMessageMetadata("", file.name), context, id)
            // The media's key is encrypted for the recipient and sent beside the upload in a map
            // keyed by the recipient's uid.
            val upload = SingleMediaMessage(media.messageId, media.data, file.name, to.uid, media.type, media.timestamp,
                mapOf(to.uid to signedIn.builder.createEncryptedMessages(uid, media.key, to.uid)), media.metadata)
            // The upload must be answered with HTTP status 200.
            assertEquals(200, api.chat.sendMediaMessage(upload, device, false).blockingGet().code())
        }

        // Sends a covered message with the given id, built by this account's
        // OutgoingMessageBuilder.
        fun send(content: CoveredMessage, to: Account, id: String) = send(to) { it.createMessage(content, id, to.uid)!! }

        fun send(to: Account, message: (OutgoingMessageBuilder) -> OutgoingPushMessageList) {
            use()
            // The same session check as sendFile, so a first send to an account fetches its keys
            // first.
            if (!signedIn.store.containsSession(org.whispersystems.libsignal.SignalProtocolAddress(to.uid, to.device.toInt()))) signedIn.keys.refreshAllKeys(to.uid) {}
            // The builder callback receives this account's builder; the server must answer 200.
            assertEquals(200, signedIn.api.chat.sendSecureMessage(to.uid, device, false, message(signedIn.builder)).blockingGet().code())
        }
    }

    @Before
    fun start() {
        server = LocalDradaNixServer().start()
        ServerConfig.settings = server.settings()
        // The server's settings are installed before SignedInDevice.connect() and before any
        // Account is built.
        SignedInDevice.connect()
    }

    @After
    fun stop() = server.shutdown()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Routes Kim's text (or other [content]) [id] to the app's account through its socket queue, as the socket hands frames on. */
    private fun deliverFromKim(kim: Account, me: Account, text: String, id: String, content: CoveredMessage = CoveredMessage.Text(text)) {
        // The newest queued "message" frame for the app's device is taken to be the one just sent,
        // routed the way a socket frame is, and awaited until stored under id.
        kim.send(content, me, id)
        me.use()
        val queued = server.undelivered(me.device).last { it.headers["messageType"] == "message" }
        StompSocketListener().webSocketMessagesQueueService.route(queued.headers, queued.payload)
        settle { ChatRepository.getDialogMessage(me.uid, kim.uid, id) != null }
    }

    /** The app's account signed in, with Kim as its contact. */
    private fun befriend(me: Account, kim: Account) {
        me.use()
        // The token is handed to DradaNixTokenHolder before the app's crypto store updates its
        // account.
        DradaNixTokenHolder.setToken(me.token)
        var signedIn = false
        ChatApp.appComponent.cryptoStore.updateMe { signedIn = true }
        // updateMe reports through its callback; settle idles the main looper until it has run.
        settle { signedIn }
        // Kim asked to be a contact and the app's account accepted, as the contact screens do.
        kim.use()
        assertEquals(200, kim.api.contact.addByUid(me.uid).blockingGet().code())
        me.use()
        assertEquals(200, me.api.contact.acceptContact(kim.uid).blockingGet().code())
        // Kim is added to the stored User row of me.uid under the call name Kim; the !! fails if
        // no such row exists by then.
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { it.where(User::class.java).equalTo("id", me.uid).findFirst()!!.contacts.add(it.copyToRealmOrUpdate(Contact(dradaNixId = kim.uid, callName = "Kim"))) }
        }
    }

    /** The app's account signed in, knowing Kim, who wrote first; the main screen opened on their chat from the Chats tab. */
    private fun openChatWithKim(me: Account, kim: Account): MainActivity {
        befriend(me, kim)
        // Kim's first text, k-0, creates the dialog, so the Chats list has exactly one row.
        deliverFromKim(kim, me, "where are you?", "k-0")

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<android.view.ViewGroup>(R.id.main_page_menu_footer)!!.getChildAt(MainTab.CHAT.ordinal).performClick()
        idle()
        val chats = main.findViewById<RecyclerView>(R.id.rv_chat_list)!!
        chats.measure(1080, 1920); chats.layout(0, 0, 1080, 1920)
        // Row 0 is that dialog. The wait ends once a PersonalChatFragment exists and has a view.
        chats.getChildAt(0).findViewById<View>(R.id.openChatButton)!!.performClick()
        settle { main.supportFragmentManager.fragments.any { it is PersonalChatFragment && it.view != null } }
        return main
    }

    /** The open chat screen's views. */
    private fun MainActivity.chat(): View = supportFragmentManager.fragments.single { it is PersonalChatFragment }.requireView()

    /**
     * Writes the text into the input and clicks body_layout, the view the tests use to send, then
     * idles the main looper.
     */
    private fun MainActivity.typeAndSend(text: String) {
        chat().findViewById<TextView>(R.id.message_input_2)!!.text = text
        chat().findViewById<View>(R.id.body_layout)!!.performClick()
        idle()
    }

    /**
     * Rows without a messageTextView, such as attachment rows, are skipped, and only rows laid out
     * within 1920 pixels count.
     */
    private fun MainActivity.shownTexts(): List<String> {
        val list = chat().findViewById<RecyclerView>(R.id.chat_messages_list)!!
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.messageTextView)?.text?.toString() }
    }

    @Test
    fun aChatOpenedFromTheChatsTabSendsTextsAndShowsTheOtherAccountsReply() {
        val kim = Account("kim")
        val me = Account("me", RuntimeEnvironment.getApplication())
        val main = openChatWithKim(me, kim)

        main.typeAndSend("on my way")
        main.typeAndSend("ten minutes")
        kim.awaitMessages(2)
        // Kim receives the two texts in the order they were typed.
        assertEquals(listOf("on my way", "ten minutes"), kim.receiveTexts())

        deliverFromKim(kim, me, "see you", "k-1")
        settle { "see you" in main.shownTexts() }
        // The screen lists Kim's first message, the two sent texts and Kim's reply in order.
        assertEquals(listOf("where are you?", "on my way", "ten minutes", "see you"), main.shownTexts())
    }

    @Test
    fun aTextForAnAccountWithNoSessionWaitsForItsKeysAndThenArrives() {
        val kim = Account("kim")
        val me = Account("me", RuntimeEnvironment.getApplication())
        val main = openChatWithKim(me, kim)
        // The store's sessions with Kim are removed after the chat opens, so the next send has no
        // session to encrypt with.
        me.store.deleteAllSessions(kim.uid) // the device lost its session with Kim

        main.typeAndSend("still there?")
        kim.awaitMessages(1)
        assertEquals(listOf("still there?"), kim.receiveTexts())
    }

    @Test
    fun anEmptyMessageIsNotSent() {
        val kim = Account("kim")
        val me = Account("me", RuntimeEnvironment.getApplication())
        val main = openChatWithKim(me, kim)

        // A text of spaces only is typed and sent; exactly one message reaching Kim proves it was
        // dropped.
        main.typeAndSend("   ")
        main.chat().findViewById<View>(R.id.header_layout)!!.performClick()
        main.typeAndSend("over")
        kim.awaitMessages(1)
        assertEquals(listOf("over"), kim.receiveTexts())
    }

    @Test
    fun aContactsEditAndDeleteAreAppliedAfterTheAppConnectsAgain() {
        val dana = Account("dana")
        val me = Account("me", RuntimeEnvironment.getApplication())
        befriend(me, dana)
        // From here on, frames reach the app through the socket service started on the server, not
        // by routing them by hand.
        startSocketService(server)
        dana.send(CoveredMessage.Text("meet at 6"), me, "d-1")
        dana.send(CoveredMessage.Text("bring maps"), me, "d-2")
        me.use()
        settle { ChatRepository.getDialogMessage(me.uid, dana.uid, "d-2") != null }

        reconnectSocket(server, 2) // each connect lists again what the server keeps for the device
        // The edit and the delete target d-1 and d-2, which were stored before the reconnect.
        dana.send(me) { it.createEditMessage("meet at 7", me.uid, "d-1") }
        dana.send(me) { it.createDeleteMessage(me.uid, "d-2") }
        me.use()
        // The edit must replace d-1's comment and the delete must remove d-2; settle fails after a
        // minute if either stays unapplied.
        settle { ChatRepository.getDialogMessage(me.uid, dana.uid, "d-1")?.getComment() == "meet at 7" && ChatRepository.getDialogMessage(me.uid, dana.uid, "d-2") == null }
    }

    /** Long-presses the row showing [text] and picks the footer option [option] for it. */
    private fun MainActivity.selectAndPick(text: String, option: Int) {
        val list = chat().findViewById<RecyclerView>(R.id.chat_messages_list)!!
        // Exactly one laid-out row must show the text. The long press shows the footer options, of
        // which option is clicked.
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.messageTextView)?.text?.toString() == text }
        row.findViewById<View>(R.id.message_layout)!!.performLongClick()
        idle()
        chat().findViewById<View>(option)!!.performClick()
        idle()
    }

    @Test
    fun aReplyAnEditAndADeleteMadeOnTheScreenReachTheOtherAccount() {
        val kim = Account("kim")
        val me = Account("me", RuntimeEnvironment.getApplication())
        val main = openChatWithKim(me, kim)
        main.typeAndSend("meet at 6")
        main.typeAndSend("bring maps")
        kim.awaitMessages(2)
        // Drains the two texts so the next receive returns only the reply, the edit and the
        // delete.
        kim.receive()
        deliverFromKim(kim, me, "where?", "k-1")
        settle { "where?" in main.shownTexts() }

        // Option first makes the next send a reply to where?, fourth makes it an edit of meet at
        // 6, and fifth deletes bring maps after the dialog's delete-for-all is confirmed, as the
        // assertions below show.
        main.selectAndPick("where?", R.id.first)
        main.typeAndSend("at the bridge")
        main.selectAndPick("meet at 6", R.id.fourth)
        main.typeAndSend("meet at 7")
        main.selectAndPick("bring maps", R.id.fifth)
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.confirm_delete_message_for_all)!!.performClick()
        kim.awaitMessages(3)

        val (reply, edit, delete) = kim.receive()
        assertEquals("at the bridge", reply.text.get())
        assertEquals(Reply("k-1", kim.uid), reply.reply.get())
        assertEquals("meet at 7", edit.text.get())
        assertEquals(listOf("where are you?", "meet at 7", "where?", "at the bridge"), main.shownTexts())
        // The edit names the id of the chat's second stored message, the one that read meet at 6,
        // and that message keeps its uid after the edit.
        assertEquals(edit.editMessage.get().messageId, ChatRepository.getChat(ChatRepository.getOrCreateDialogChatId(me.uid, kim.uid))!!.messages[1]!!.uid)
        assertEquals(true, delete.deleteMessage.isPresent)
    }

    @Test
    fun theOwnReactionTakenBackOnItsListAfterTheScreenIsRecreatedReachesTheOtherAccount() {
        val kim = Account("kim")
        val me = Account("me", RuntimeEnvironment.getApplication())
        val main = openChatWithKim(me, kim)
        val list = main.chat().findViewById<RecyclerView>(R.id.chat_messages_list)!!
        // Calls shownTexts first so the list is laid out before the row showing Kim's k-0 message
        // is picked.
        fun row(): View { main.shownTexts(); return (0 until list.childCount).map { list.getChildAt(it) }.single { it.findViewById<TextView>(R.id.messageTextView)?.text?.toString() == "where are you?" } }
        row().findViewById<View>(R.id.message_layout)!!.performLongClick()
        idle()
        // The reaction button belongs to the activity's view tree, not the list row.
        main.findViewById<View>(R.id.reaction_thinking)!!.performClick()
        kim.awaitMessages(1)
        kim.receive()
        // The row shows one chip once the reaction is stored, and a long press on that chip opens
        // the sheet listing who reacted.
        settle { row().findViewById<ChipGroup>(R.id.reactions_chip_group)?.childCount == 1 }
        row().findViewById<ChipGroup>(R.id.reactions_chip_group)!!.getChildAt(0).performLongClick()
        idle()

        // A rotation recreates the screen with the list of who reacted; the user's own row there still takes the reaction back.
        main.recreate()
        idle()
        // recreate replaces the activity, so the new instance is found as the one resumed
        // activity.
        val again = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).single() as MainActivity
        // The sheet must come back under the tag reactions in the new chat fragment's child
        // fragment manager.
        val sheet = again.supportFragmentManager.fragments.single { it is PersonalChatFragment }.childFragmentManager.findFragmentByTag("reactions")!!
        settle { sheet.view != null }
        val reacted = sheet.requireView().findViewById<RecyclerView>(R.id.reactions_recycler_view)!!
        reacted.measure(1080, 1920); reacted.layout(0, 0, 1080, 1920)
        // The first row of the sheet is the user's own reaction; clicking it sends the change to
        // Kim.
        reacted.getChildAt(0).performClick()
        kim.awaitMessages(1)
        // Kim must receive a ReactionMessage for k-0 with the same reaction string and the flag
        // set to true.
        assertEquals(ReactionMessage("k-0", "\uD83E\uDD14", true), kim.receive().single().reactionMessage.get())
    }

    /** Kim's attachment service stores each media message queued for Kim, then downloads and decrypts its file. */
    private fun openedByKim(kim: Account, me: Account): List<ChatMessage> {
        // Keeps the app's Realm configuration so it can be restored after kim's work. In between,
        // kim's messages go to a separate, randomly named file with kim's user row and me as kim's
        // contact.
        val appRealm = Realm.getDefaultConfiguration()
        kim.use()
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("kim-${UUID.randomUUID()}.realm").build())
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { it.copyToRealm(User(id = kim.uid)).contacts.add(it.copyToRealmOrUpdate(Contact(dradaNixId = me.uid, callName = "me"))) }
        }
        val user = CurrentUserHolder().apply { setUserLocally(UserReferenceWithEmailDTO("", kim.uid, "kim", false, "kim")) }
        val configuration = ConfigurationFacade(user, ConfigurationHolder(kim.context.getSharedPreferences("config", 0)))
        val messages = ChatMessageManager2(user, configuration)
        val noLayers = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(LayerRepository::class.java)) { _, _, _ -> error("no layer file here") } as LayerRepository
        val targets = CydazoTargetRepository()
        val attachments = ChatAttachmentService(kim.context, kim.api, EncryptedMessageDecryptor(kim.context, kim.store, DecryptingMessageServiceImpl(kim.store, kim.context)),
            messages, user, TrackUseCase(user, RealmTrackRepository(), MapEventDispatcher()), ConnectionLifecycle(), configuration, TrackFileManager(kim.context),
            LayerImporter(kim.context, user, noLayers, targets, TargetChangelogWriter(targets, RealmLayerChangelogStore())), now, now)
        // The id of kim's dialog with me, inside kim's Realm file.
        val chatId = ChatRepository.getOrCreateDialogChatId(kim.uid, me.uid)
        // For each queued media frame, kim builds the message, stores it, reads back its file part
        // and downloads it. The returned list holds each message as reloaded after its download.
        val opened = server.undelivered(kim.device).filter { it.headers["messageType"] == "messageMedia" }.map { queued ->
            val message = attachments.getMessage(Gson().fromJson(queued.payload, IncomingMediaMessage::class.java), ChatDestination.User(0, me.uid))
            messages.saveOutgoingMessage(me.uid, message)
            val received = MessageRepository.getMessageByChat(chatId, message.uid)!!.getFileCoveredMessage()!!
            attachments.downloadAttachment(Gson().fromJson(received.info, AttachmentInfo::class.java), ChatDestination.User(chatId, me.uid))
            MessageRepository.getMessageByChat(chatId, message.uid)!!
        }
        // The app's Realm configuration is restored before switching back to me.
        Realm.setDefaultConfiguration(appRealm!!)
        me.use()
        return opened
    }

    /** Kim sends [file] to the app's account as an encrypted media message, which reaches it through its socket queue. */
    private fun deliverFileFromKim(kim: Account, me: Account, file: File, id: String) {
        kim.sendFile(file, me, id)
        me.use()
        // The newest queued media frame for the app's device is taken to be the one just sent; it
        // is routed and awaited until stored under id.
        val queued = server.undelivered(me.device).last { it.headers["messageType"] == "messageMedia" }
        StompSocketListener().webSocketMessagesQueueService.route(queued.headers, queued.payload)
        settle { ChatRepository.getDialogMessage(me.uid, kim.uid, id) != null }
    }

    /** The attachment view of type [T] that a row of the open chat shows. */
    private inline fun <reified T : View> MainActivity.shownAttachment(): T? {
        val list = chat().findViewById<RecyclerView>(R.id.chat_messages_list)!!
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        // Takes the first child of each row's attachment_layout that is a T. lastOrNull gives the
        // lowest such row on screen, or null when none is shown.
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<ViewGroup>(R.id.attachment_layout)?.getChildAt(0) as? T }.lastOrNull()
    }

    /** Taps the download button of the row that shows a received file not downloaded yet, and waits for the file. */
    private fun MainActivity.download(me: Account, kim: Account, id: String): File {
        // Waits for a row offering a download, taps it, and waits until the message records the
        // path of the downloaded attachment.
        settle { shownAttachment<DownloadView>() != null }
        shownAttachment<DownloadView>()!!.findViewById<View>(R.id.download_button)!!.performClick()
        settle { ChatRepository.getDialogMessage(me.uid, kim.uid, id)!!.getFileCoveredMessage()!!.attachment.isNotEmpty() }
        return File(ChatRepository.getDialogMessage(me.uid, kim.uid, id)!!.getFileCoveredMessage()!!.attachment)
    }

    /**
     * A black PNG of the given size, written with ImageIO into the app's files directory.
     */
    private fun png(name: String, width: Int, height: Int) = File(RuntimeEnvironment.getApplication().filesDir, name).apply {
        ImageIO.write(BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", this)
    }

    @Test
    fun aFileAndAnImagePickedOnTheScreenAreSentAndTheOtherAccountOpensThem() {
        val kim = Account("kim")
        val me = Account("me", RuntimeEnvironment.getApplication())
        val main = openChatWithKim(me, kim)
        val report = File(RuntimeEnvironment.getApplication().filesDir, "report.txt").apply { writeText("grid 38U LB 1234 5678") }
        val photo = png("photo.png", 3, 2)

        // For each file, the attach menu's first row opens a picker. The picker's result is fed
        // back with the file's URI, as a picked file would be.
        for (picked in listOf(report, photo)) {
            main.chat().findViewById<View>(R.id.attach_layout)!!.performClick()
            main.chat().findViewById<View>(R.id.first_row)!!.performClick()
            val picker = shadowOf(main).nextStartedActivityForResult
            shadowOf(main).receiveResult(picker.intent, android.app.Activity.RESULT_OK, android.content.Intent().setData(android.net.Uri.fromFile(picked)))
        }
        // Both uploads must be queued for Kim before either is opened.
        settle { server.undelivered(kim.device).count { it.headers["messageType"] == "messageMedia" } == 2 }

        val sentAs = server.undelivered(kim.device).filter { it.headers["messageType"] == "messageMedia" }
            .map { Gson().fromJson(it.payload, IncomingMediaMessage::class.java).attachmentType }
        assertEquals(setOf(AttachmentType.FILE, AttachmentType.IMAGE), sentAs.toSet())
        // The uploads run side by side, so Kim may get them in either order.
        val opened = openedByKim(kim, me).associateBy { it.type }
        val (file, image) = listOf(opened.getValue(MessageType.FILE.ordinal), opened.getValue(MessageType.IMAGE.ordinal))
        assertEquals("report.txt", File(file.getFileCoveredMessage()!!.attachment).name)
        assertEquals("grid 38U LB 1234 5678", File(file.getFileCoveredMessage()!!.attachment).readText())
        // The image reaches Kim unchanged, byte for byte.
        assertArrayEquals(photo.readBytes(), File(image.getFileCoveredMessage()!!.attachment).readBytes())
    }

    @Test
    fun anImageTheOtherAccountSendsIsDownloadedOnTheScreenAndOpensInTheGallery() {
        val kim = Account("kim")
        val me = Account("me", RuntimeEnvironment.getApplication())
        val main = openChatWithKim(me, kim)

        // Kim's image is 3 by 2 pixels, which lets the gallery's bitmap and the downloaded file be
        // checked by their width and height.
        deliverFileFromKim(kim, me, png("view.png", 3, 2), "k-photo")
        val downloaded = main.download(me, kim, "k-photo")
        settle { main.shownAttachment<ImageThumbnailView>() != null }
        (main.shownAttachment<ImageThumbnailView>()!!.parent as View).performClick()

        val opened = shadowOf(main).nextStartedActivity
        assertEquals(DialogGalleryActivity::class.java.name, opened.component!!.className)
        val gallery = Robolectric.buildActivity(DialogGalleryActivity::class.java, opened).setup().get()
        val pager = gallery.findViewById<ViewPager>(R.id.view_pager)!!
        // The pager must hold exactly one page, a PhotoView.
        val shown = ((0 until pager.childCount).map { pager.getChildAt(it) }.single() as PhotoView).drawable as BitmapDrawable
        assertEquals(listOf(3, 2), listOf(shown.bitmap.width, shown.bitmap.height))
        // The counter reads 1/1, for the first of one image.
        assertEquals("1/1", gallery.findViewById<TextView>(R.id.top_images_count)!!.text.toString())
        assertEquals(3, BitmapFactory.decodeFile(downloaded.path).width)
    }

    @Test
    fun theGalleryOfAChatWithoutPhotosOpensWithNoPages() {
        val kim = Account("kim")
        val me = Account("me", RuntimeEnvironment.getApplication())
        befriend(me, kim)
        deliverFromKim(kim, me, "where are you?", "k-0")

        val chatId = ChatRepository.getOrCreateDialogChatId(me.uid, kim.uid)
        // The gallery is opened directly with the chat id and position 0, since this chat holds no
        // image to tap.
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), DialogGalleryActivity::class.java)
            .putExtra("CHAT_ID", chatId).putExtra("CURRENT_POSITION", 0)
        val gallery = Robolectric.buildActivity(DialogGalleryActivity::class.java, intent).setup().get()
        assertEquals(0, gallery.findViewById<ViewPager>(R.id.view_pager)!!.adapter!!.count)
    }

    @Test
    fun aGpxTheOtherAccountSendsIsAddedToTheTracksFromItsRowWithItsPoints() {
        val kim = Account("kim")
        val me = Account("me", RuntimeEnvironment.getApplication())
        val main = openChatWithKim(me, kim)
        val gpx = File(RuntimeEnvironment.getApplication().filesDir, "patrol.gpx").apply {
            // A GPX with one track, patrol, of three points, whose latitudes the assertions below
            // check.
            writeText("""<?xml version="1.0" encoding="UTF-8"?><gpx version="1.1" creator="kim"><trk><name>patrol</name><trkseg>""" +
                listOf(48.4647 to 35.0462, 48.4660 to 35.0480, 48.4675 to 35.0501).joinToString("") { (lat, lon) -> """<trkpt lat="$lat" lon="$lon"><ele>120</ele></trkpt>""" } +
                "</trkseg></trk></gpx>")
        }

        deliverFileFromKim(kim, me, gpx, "k-gpx")
        main.download(me, kim, "k-gpx")
        // The row's track summary opens the track file's actions; "add the track on the map" keeps it as a track.
        settle { main.shownAttachment<app.broadcast.views.TrackSummaryView>() != null }
        // A lambda so that every call queries the Realm again.
        val tracks = { Realm.getDefaultInstance().where(com.gardavio.artos.milchat.data.db.entity.map.track.TrackEntry::class.java).findAll() }
        // Its arrival already keeps the route (ChatAttachmentService); the action adds the file's track by its name.
        val before = tracks().size
        (main.shownAttachment<app.broadcast.views.TrackSummaryView>()!!.parent as View).performClick()
        // Searches the view tree depth first for a TextView whose text equals the string resource,
        // and returns the first match or null.
        fun find(view: View, text: Int): View? = if (view is TextView && view.text == main.getString(text)) view
            else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), text) } }
        find(ShadowDialog.getLatestDialog().window!!.decorView, R.string.action_add_track_on_map)!!.performClick()
        // Adding it on the map stores one more track, titled patrol, with the GPX's three
        // latitudes.
        settle { tracks().size == before + 1 }
        val track = tracks().single { it.title == "patrol" }
        assertEquals(listOf(48.4647, 48.4660, 48.4675), track.points.map { it.geoPoint.latitude })

        // Map tab > track button > track list > "received" tab > the row's menu > save: the picked file holds its points.
        app.config.OnlineMapSources.tileServer = server.settings().url
        app.weather.WeatherService.server = server.settings().url + "/"
        main.findViewById<ViewGroup>(R.id.main_page_menu_footer)!!.getChildAt(MainTab.MAP.ordinal).performClick()
        var map: View? = null
        // map is assigned inside the lambda, so the view found on the last check is the one
        // clicked.
        settle { map = main.findViewById(R.id.track); map?.isShown == true }
        map!!.performClick()
        find(ShadowDialog.getLatestDialog().window!!.decorView, R.string.track_list)!!.performClick()
        var list: View? = null
        // Waits for the track list fragment to have a view.
        settle { list = main.supportFragmentManager.fragments.filterIsInstance<com.gardavio.artos.milchat.flow.map.tracks.list.RecordingTracksFragment>().firstOrNull()?.view; list != null }
        // The received tab lists the track taken from the chat; its row menu offers the save
        // action.
        list!!.findViewById<View>(R.id.received_route_button)!!.performClick()
        val rows = list!!.findViewById<RecyclerView>(R.id.route_list)!!.apply { measure(1080, 1920); layout(0, 0, 1080, 1920) }
        (0 until rows.childCount).map { rows.getChildAt(it) }.single { it.findViewById<TextView>(R.id.route_title)!!.text == "patrol" }
            .findViewById<View>(R.id.route_menu)!!.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.save_track_action)!!.performClick()
        val saved = File(RuntimeEnvironment.getApplication().filesDir, "saved.gpx")
        // The save picker's result is fed back with the URI of saved.gpx, as if that file had been
        // picked.
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, android.app.Activity.RESULT_OK, android.content.Intent().setData(android.net.Uri.fromFile(saved)))
        settle { saved.length() > 0 }
        // The saved file is parsed back with GpxParser, and the points of its single track are
        // flattened across its segments.
        val points = saved.inputStream().use { app.xml.GpxParser.parse(it) }!!.tracks.single().segments.flatMap { it.points }
        assertEquals(listOf(48.4647, 48.4660, 48.4675), points.map { it.latitude })
    }

    @Test
    fun aVoiceMessageIsRecordedAndSentAndOneFromTheOtherAccountPlays() {
        val kim = Account("kim")
        val me = Account("me", RuntimeEnvironment.getApplication())
        val main = openChatWithKim(me, kim)
        // Recording starts only after RECORD_AUDIO has been granted to the application.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)

        // Held on the record button, the microphone records a segment; lifting the finger sends it.
        main.chat().findViewById<View>(R.id.header_layout)!!.performLongClick()
        idle()
        val voice = byteArrayOf(0xFF.toByte(), 0xF1.toByte(), 0x50, 0x80.toByte(), 0x02, 0x1F, 0xFC.toByte(), 0x21, 0x10, 0x04)
        // The recording's single segment file in the cache directory is overwritten with these
        // bytes, so the sent content is known.
        RuntimeEnvironment.getApplication().cacheDir.listFiles { f -> f.name.startsWith("segment_") }!!.single().writeBytes(voice)
        // Lifting the finger is simulated as an ACTION_UP on the chat footer.
        main.chat().findViewById<View>(R.id.chat_footer)!!.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        settle { server.undelivered(kim.device).any { it.headers["messageType"] == "messageMedia" } }
        val sent = File(openedByKim(kim, me).single().getFileCoveredMessage()!!.attachment)
        // The sent voice file has the m4a extension and holds exactly the segment's bytes.
        assertEquals("m4a", sent.extension)
        assertArrayEquals(voice, sent.readBytes())

        // Kim answers with a voice message: downloaded and played on the screen.
        val players = mutableListOf<ShadowMediaPlayer>()
        // Collects every ShadowMediaPlayer created from here on.
        ShadowMediaPlayer.setCreateListener { _, player -> players += player }
        // Every data source is given a duration of 2000 ms and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(2000, 0) }
        deliverFileFromKim(kim, me, File(RuntimeEnvironment.getApplication().filesDir, "answer.m4a").apply { writeBytes(voice) }, "k-voice")
        val answer = main.download(me, kim, "k-voice")
        settle { main.shownAttachment<AudioMessageView>() != null }
        main.shownAttachment<AudioMessageView>()!!.findViewById<View>(R.id.next_button)!!.performClick()
        settle { players.singleOrNull()?.state == ShadowMediaPlayer.State.STARTED }
        // The player must be playing the downloaded file, and the screen's playback panel must be
        // visible.
        assertEquals(DataSource.toDataSource(main, android.net.Uri.fromFile(answer)), players.single().dataSource)
        assertEquals(View.VISIBLE, main.chat().findViewById<View>(R.id.chat_audio_playback_panel)!!.visibility)
    }

    @Test
    fun aVoiceFileThatCannotBeOpenedIsNotShownPlayingWhenTappedAgain() {
        val context = RuntimeEnvironment.getApplication()
        val file = File(context.filesDir, "broken.m4a").apply { writeBytes(byteArrayOf(1)) }
        // setDataSource on this file's source throws an IOException in every player.
        ShadowMediaPlayer.addException(DataSource.toDataSource(context, android.net.Uri.fromFile(file)), java.io.IOException("unreadable"))
        // Playing twice: after the second failed tap the message must not be marked as playing.
        repeat(2) { app.audio.AudioPlayerManager.play(context, file.path, "broken", null, null) {} }
        assertEquals(false, app.audio.AudioPlayerManager.isPlayingMessage("broken"))
    }

    @Test
    fun aVoiceMessageThatFailedWhilePlayingPlaysAgainWhenTappedAgain() {
        val context = RuntimeEnvironment.getApplication()
        val players = mutableListOf<ShadowMediaPlayer>()
        ShadowMediaPlayer.setCreateListener { _, player -> players += player }
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(2000, 0) }
        val file = File(context.filesDir, "voice.m4a").apply { writeBytes(byteArrayOf(1)) }
        // The first play creates one player, which is started once the main looper idles.
        app.audio.AudioPlayerManager.play(context, file.path, "v-1", null, null) {}
        idle()
        // As on a device, a released player refuses calls.
        players.single().apply { invalidStateBehavior = ShadowMediaPlayer.InvalidStateBehavior.EMULATE }
            .invokeErrorListener(android.media.MediaPlayer.MEDIA_ERROR_UNKNOWN, 0)
        // After the error, a second play must end with the newest player in the STARTED state.
        app.audio.AudioPlayerManager.play(context, file.path, "v-1", null, null) {}
        idle()
        assertEquals(ShadowMediaPlayer.State.STARTED, players.last().state)
    }

    /** [frames] AAC frames as the microphone's encoder writes them (ADTS: LC, 44.1 kHz, mono), each with a 4-byte payload. */
    private fun adts(frames: Int) = ByteArray(frames * 11) { i ->
        byteArrayOf(0xFF.toByte(), 0xF1.toByte(), 0x50, 0x40, 0x01, 0x7F, 0xFC.toByte(), 0x21, 0x10, 0x04, 0x60)[i % 11]
    }

    /**
     * The cache directory's current segment files.
     */
    private fun segments() = RuntimeEnvironment.getApplication().cacheDir.listFiles { f -> f.name.startsWith("segment_") }!!.toSet()

    @Test
    fun aRecordingLockedPausedAndContinuedIsSentAsOneVoiceMessageOfBothParts() {
        val kim = Account("kim")
        val me = Account("me", RuntimeEnvironment.getApplication())
        val main = openChatWithKim(me, kim)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val footer = main.chat().findViewById<View>(R.id.chat_footer)!!

        // Held, then swiped up past the lock: the recording goes on without the finger.
        main.chat().findViewById<View>(R.id.header_layout)!!.performLongClick()
        idle()
        // The finger moves up to y 500, then 300, and is lifted at 300; the recording stays locked
        // on after the finger leaves.
        for ((action, y) in listOf(MotionEvent.ACTION_MOVE to 500f, MotionEvent.ACTION_MOVE to 300f, MotionEvent.ACTION_UP to 300f)) {
            footer.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100f, y, 0))
        }
        // The only segment so far gets five frames. Pausing and continuing then creates a second
        // segment, which gets three frames.
        val first = segments().single().apply { writeBytes(adts(5)) }
        main.chat().findViewById<View>(R.id.chat_record_pause)!!.performClick()
        main.chat().findViewById<View>(R.id.chat_record_continue)!!.performClick()
        (segments() - first).single().writeBytes(adts(3))
        // The send action is the panel's child TextView showing the conversation_send text.
        val panel = main.chat().findViewById<ViewGroup>(R.id.audio_record_panel)!!
        (0 until panel.childCount).map { panel.getChildAt(it) as TextView }.single { it.text == main.getString(R.string.conversation_send) }.performClick()
        settle { server.undelivered(kim.device).any { it.headers["messageType"] == "messageMedia" } }

        // The single media message Kim opens holds both parts, so its one track has 5 + 3 = 8
        // samples.
        val sent = File(openedByKim(kim, me).single().getFileCoveredMessage()!!.attachment)
        // One MP4 of the two segments' AAC frames, five and three.
        assertEquals(8, MovieCreator.build(sent.path).tracks.single().samples.size)
    }

    @Test
    fun aTrackSentFromItsRowInTheTracksListReachesThePickedContactAsTheGpxOfItsPoints() {
        val kim = Account("kim")
        val me = Account("me", RuntimeEnvironment.getApplication())
        val main = openChatWithKim(me, kim)
        // A finished track owned by me, titled patrol, with two points.
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { it.copyToRealm(TrackEntry(id = 7, ownerId = me.uid, inProcess = false, title = "patrol",
                points = RealmList(TrackPoint(48.4647, 35.0462, 0.0, true), TrackPoint(48.4660, 35.0480, 0.0, true)))) }
        }
        main.openFragment(RecordingTracksFragment.newInstance(), true)
        // Waits for the one track row, taps its send button, and waits for the chat picker's list.
        fun sendFromRow() {
            settle { main.findViewById<RecyclerView>(R.id.route_list)?.apply { measure(1080, 1920); layout(0, 0, 1080, 1920) }?.childCount == 1 }
            main.findViewById<RecyclerView>(R.id.route_list)!!.getChildAt(0).findViewById<View>(R.id.route_send)!!.performClick()
            settle { main.findViewById<ListView>(R.id.LV_CHATS) != null }
        }

        // The row's Send opens the chat picker; back from it with no chat picked, nothing goes out.
        sendFromRow()
        // Backing out of the picker sends nothing; the picker is opened a second time afterwards.
        main.findViewById<View>(R.id.BACK_BTN)!!.performClick()
        sendFromRow()
        val chats = main.findViewById<ListView>(R.id.LV_CHATS)!!.apply { measure(1080, 1920); layout(0, 0, 1080, 1920) }
        // The picker's only entry is shown as kim, and picking it opens the personal chat.
        assertEquals("kim", chats.getChildAt(0).findViewById<TextView>(android.R.id.text1)!!.text.toString())
        chats.getChildAt(0).performClick()
        settle { main.supportFragmentManager.fragments.any { it is PersonalChatFragment && it.view != null } }
        // Picking the chat only places the track in it; nothing is queued for Kim until the send.
        assertTrue(server.undelivered(kim.device).none { it.headers["messageType"] == "messageMedia" })

        // Picked, Kim's chat holds the track; sent, it reaches Kim as the GPX of its points.
        main.findViewById<View>(R.id.body_layout)!!.performClick()
        settle { server.undelivered(kim.device).any { it.headers["messageType"] == "messageMedia" } }
        val sent = File(openedByKim(kim, me).single().getFileCoveredMessage()!!.attachment)
        val points = sent.inputStream().use { app.xml.GpxParser.parse(it) }!!.tracks.single().segments.flatMap { it.points }
        // The GPX Kim receives holds the two stored points as latitude and longitude pairs.
        assertEquals(listOf(48.4647 to 35.0462, 48.4660 to 35.0480), points.map { it.latitude to it.longitude })
    }

    @Test
    fun aPointPickedOnTheMapIsSentAndTheCallButtonOpensTheCallScreen() {
        val kim = Account("kim")
        val me = Account("me", RuntimeEnvironment.getApplication())
        val main = openChatWithKim(me, kim)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // The call button starts WebRtcCallActivity; the recorded intent is checked and never run.
        main.findViewById<View>(R.id.chat_action_call)!!.performClick()
        assertEquals(WebRtcCallActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        main.findViewById<View>(R.id.attach_layout)!!.performClick()
        main.findViewById<View>(R.id.third_row)!!.performClick()
        idle()
        // The third attach row's dialog offers picking a point on the map.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.pick_on_map_item)!!.performClick()
        settle { main.supportFragmentManager.fragments.any { it is LocationPointMapFragment && it.view != null } }
        val map = main.supportFragmentManager.fragments.single { it is LocationPointMapFragment } as LocationPointMapFragment
        // The map is centred on 50.45, 30.52, and its point action takes that position and closes
        // the map.
        map.moveToLocation(LocationDto(50.45, 30.52), false)
        map.requireView().findViewById<View>(R.id.map_point_action)!!.performClick()
        settle { main.supportFragmentManager.fragments.none { it is LocationPointMapFragment } }
        // Sending puts the picked point out to Kim, who checks it within 1e-6 degrees.
        main.findViewById<View>(R.id.body_layout)!!.performClick()
        idle()
        kim.awaitMessages(1)
        val point = kim.receive().single().geoPoint.get()
        assertEquals(50.45, point.latitude, 1e-6)
        assertEquals(30.52, point.longitude, 1e-6)
    }

    @Test
    fun aLiveLocationSharedFromTheChatForFifteenMinutesSendsTheDevicesPositionsUntilStopped() {
        val kim = Account("kim")
        val app = RuntimeEnvironment.getApplication()
        val me = Account("me", app)
        // Fine, coarse and background location are granted, and GPS is switched on in the shadow
        // LocationManager.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        val gps = shadowOf(app.getSystemService(LocationManager::class.java))
        gps.setLocationEnabled(true)
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // A GPS fix whose elapsedRealtimeNanos comes from the given second; for second 10 that is
        // 10_000_000_000.
        fun fix(lat: Double, lon: Double, second: Long) = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = lon; time = Date().time; elapsedRealtimeNanos = second * 1_000_000_000
        }
        // The first fix is set before the chat opens, so it is the device's last known position
        // when sharing starts.
        gps.simulateLocation(fix(50.45, 30.52, 10))
        val main = openChatWithKim(me, kim)

        // The attachment's current location finds the GPS on and asks how long: 15 minutes.
        main.findViewById<View>(R.id.attach_layout)!!.performClick()
        main.findViewById<View>(R.id.third_row)!!.performClick()
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.current_location_item)!!.performClick()
        idle()
        val duration = ShadowDialog.getLatestDialog() as NumberPickerDialog
        // Index 1 of the picker is the 15-minute choice, as the end time asserted below shows.
        duration.getNumberPicker().value = 1
        // Taken before confirming, as the lower bound of the expected end time.
        val shared = Date().time
        duration.findViewById<View>(R.id.button1)!!.performClick()
        idle()

        // The outgoing service starts: it sends the device's last position, then its next one.
        val start = generateSequence { shadowOf(app).nextStartedService }.first { it.action == "START_BROADCAST" }
        // The first message to Kim announces the broadcast with its end timestamp.
        kim.awaitMessages(1)
        val end = kim.receive().single().broadcast.get().expirationEndTimestamp
        // The end must fall between shared + 900 000 ms and now + 900 000 ms. For example, with
        // shared at 1 000 ms it must be at least 901 000 ms.
        assertTrue(end in shared + 15 * 60_000..Date().time + 15 * 60_000)
        val decryptor = EncryptedMessageDecryptor(kim.context, kim.store, DecryptingMessageServiceImpl(kim.store, kim.context))
        val points = mutableListOf<SignalServiceGeoMessage>()
        // Waits until at least count broadcast frames are queued for Kim, and decrypts only the
        // ones not yet in points.
        fun receivePoints(count: Int) {
            settle { server.undelivered(kim.device).count { it.headers["messageType"] == "broadcast" } >= count }
            server.undelivered(kim.device).filter { it.headers["messageType"] == "broadcast" }.drop(points.size)
                .forEach { points += decryptor.decryptGeoMessage(Gson().fromJson(it.payload, SimpleMessageDto::class.java).message) }
        }
        // Robolectric only records started services, so the service is built and started by hand
        // from the recorded START_BROADCAST intent.
        val service = Robolectric.buildService(BroadcastOutgoingAndroidService::class.java, start).create().startCommand(0, 1).get()
        receivePoints(1)
        // A second fix, ten seconds later, must be sent as the second point.
        gps.simulateLocation(fix(50.46, 30.53, 20))
        receivePoints(2)
        assertEquals(listOf(50.45 to 30.52, 50.46 to 30.53), points.map { it.geoPoint.get().let { p -> p.latitude to p.longitude } })

        // Stop on the chat's broadcast panel: the service sends the last position as the end and stops.
        val outgoing = main.chat().findViewById<ViewGroup>(R.id.chat_broadcasting_panel)!!.getChildAt(0) as ViewGroup
        settle { outgoing.visibility == View.VISIBLE }
        // The third child of the outgoing broadcast panel is its stop control.
        outgoing.getChildAt(2).performClick()
        // The recorded STOP_BROADCAST intent is passed to the running service with start id 2.
        service.onStartCommand(generateSequence { shadowOf(app).nextStartedService }.first { it.action == "STOP_BROADCAST" }, 0, 2)
        receivePoints(3)
        // The last point is marked as the end of the session, and the service has stopped itself.
        assertTrue(points.last().isEndSession)
        assertTrue(shadowOf(service).isStoppedBySelf)
        settle { outgoing.visibility == View.GONE }
    }

    @Test
    fun anObjectAndAnObjectListTheOtherAccountSendsOpenOnTheMapAsTheirSymbolMarkers() {
        val kim = Account("kim")
        val me = Account("me", RuntimeEnvironment.getApplication())
        val main = openChatWithKim(me, kim)
        // A map object with the given title and position; every other field is the same for each
        // target.
        fun target(title: String, lat: Double, lon: Double) =
            CoveredMessage.CydaZoObject("", "SFGPUCI----K---", title, "bridge", 0, 0, CoveredMessage.GeoPoint("", lat, lon, 0.0), 0)
        fun openedMap(): LocationObjectMapFragment {
            settle { main.supportFragmentManager.fragments.any { it is LocationObjectMapFragment && it.view != null } }
            return main.supportFragmentManager.fragments.single { it is LocationObjectMapFragment } as LocationObjectMapFragment
        }
        // Gathers the MarkerObjectItems from every ItemizedLayer on the fragment's map.
        fun LocationObjectMapFragment.markers() =
            map().layers().filterIsInstance<ItemizedLayer>().flatMap { it.itemList }.filterIsInstance<MarkerObjectItem>()

        // The object travels as the message content with an empty text.
        deliverFromKim(kim, me, "", "k-obj", target("Checkpoint", 50.45, 30.52))
        settle { main.shownAttachment<CydaZoObjectView>() != null }
        (main.shownAttachment<CydaZoObjectView>()!!.parent as View).performClick()
        val map = openedMap()
        // The single object opens the map with one marker, whose symbol code, title and position
        // match what Kim sent.
        val marker = map.markers().single()
        assertEquals(listOf("SFGPUCI----K---", "Checkpoint", 50.45, 30.52), listOf(marker.symbol, marker.title, marker.point.latitude, marker.point.longitude))
        // Its symbol: the MIL-STD icon of the object's code.
        assertNotNull(marker.marker)
        // The map is centred on the object within 1e-6 degrees.
        assertEquals(50.45, map.map().mapPosition.latitude, 1e-6)
        assertEquals(30.52, map.map().mapPosition.longitude, 1e-6)

        main.onBackPressed()
        // Going back closes the object map before the list arrives.
        settle { main.supportFragmentManager.fragments.none { it is LocationObjectMapFragment } }
        deliverFromKim(kim, me, "", "k-objs", CoveredMessage.CydaZoObjectList("", listOf(target("North", 50.46, 30.50), target("South", 50.44, 30.54))))
        settle { main.shownAttachment<CydaZoObjectListView>() != null }
        (main.shownAttachment<CydaZoObjectListView>()!!.parent as View).performClick()
        val group = openedMap()
        assertEquals(listOf("North", "South"), group.markers().map { it.title })
        // The map is fitted around both.
        assertEquals(50.45, group.map().mapPosition.latitude, 1e-3)
        assertEquals(30.52, group.map().mapPosition.longitude, 1e-6)
    }
}
