/*
 * Checks that forwarding a message from a personal chat sends it, through the share screen, to
 * another contact or to a group's members. Each test signs the app's account in on the local
 * server, links it with two SignedInDevice contacts and stores them in Realm. It then pushes
 * incoming texts into the app by routing the server's queued frames through the socket listener's
 * queue service. The app's screens pick a message and a target, and the test decrypts what the
 * server queued for each target, dropping the frames that target already had.
 */
package com.gardavio.artos.milchat.flow.chats.share

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.SignedInDevice
import app.chat.messages.ChatRepository
import app.chat.resend.SecureMessageDecryptor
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
import com.gardavio.artos.milchat.flow.activity.main.MainActivity
import com.gardavio.artos.milchat.flow.chats.ChatsFragment
import com.gardavio.artos.milchat.flow.chats.conversation.personal.PersonalChatFragment
import com.gardavio.artos.milchat.flow.click
import com.gardavio.artos.milchat.flow.openTab
import com.gardavio.artos.milchat.flow.screen
import com.gardavio.artos.milchat.flow.createGroupOnChatsTab
import com.gardavio.artos.milchat.flow.settle
import com.gardavio.artos.milchat.model.chat.message.CoveredMessage
import com.gardavio.artos.milchat.service.messages.firebase.FCMessagingAndroidService
import com.google.gson.Gson
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.whispersystems.libsignal.SignalProtocolAddress
import org.whispersystems.service.DecryptingMessageServiceImpl
import server.LocalDradaNixServer
import server.ServerConfig

/** Forwarding from the chat screen: the share screen sends the picked messages to another chat. */
@RunWith(RobolectricTestRunner::class)
class ForwardTest {

    private lateinit var server: LocalDradaNixServer

    @Before
    fun start() {
        server = LocalDradaNixServer().start()
        // ServerConfig takes this server's settings before any device connects.
        ServerConfig.settings = server.settings()
        SignedInDevice.connect()
    }

    @After
    fun stop() {
        // Its chat notifications still wait on their avatar loads (Picasso, shared by all tests, batches them on the
        // clock): a later test that moves the clock (PushTest) would get them posted among its own. The app posts no more.
        FCMessagingAndroidService().also { ChatApp.appComponent.injectMessagingService(it) }.appNotifier.setSilenced(true)
        server.shutdown()
    }

    /** [from]'s text [id], routed to the app's account [me] through its socket queue. */
    private fun deliver(from: SignedInDevice, me: SignedInDevice, text: String, id: String) {
        from.use()
        // Keys are fetched only when from holds no session for the app's account and device, so
        // later sends reuse the existing session.
        if (!from.store.containsSession(SignalProtocolAddress(me.uid, me.device.toInt()))) from.keys.refreshAllKeys(me.uid) {}
        from.api.chat.sendSecureMessage(me.uid, from.device, false, from.builder.createMessage(CoveredMessage.Text(text), id, me.uid)!!).blockingGet()
        me.use()
        // The newest message frame for the app's device is taken to be the one just sent; last
        // throws if none was queued.
        val queued = server.undelivered(me.device).last { it.headers["messageType"] == "message" }
        StompSocketListener().webSocketMessagesQueueService.route(queued.headers, queued.payload)
        // Waits until the routed text is stored as a dialog message under its id, so callers can
        // rely on it being in the chat.
        settle { ChatRepository.getDialogMessage(me.uid, from.uid, id) != null }
    }

    /** The texts queued for [device], decrypted. */
    private fun received(device: SignedInDevice): List<String> {
        device.use()
        // Trampoline runs the decryptor's work on the calling thread, so blockingGet returns
        // without waiting on other schedulers.
        val now = Schedulers.trampoline()
        val decryptor = SecureMessageDecryptor(device.api, device.context,
            EncryptedMessageDecryptor(device.context, device.store, DecryptingMessageServiceImpl(device.store, device.context)), device.keys, ConnectionLifecycle(), now, now)
        // Decrypts every message frame still queued for device, including ones read earlier, so
        // callers record a count first and drop that many.
        return server.undelivered(device.device).filter { it.headers["messageType"] == "message" }
            .map { decryptor.decryptMessage(Gson().fromJson(it.payload, MessageEvent::class.java)).blockingGet().coveredMessage.get().text.get() }
    }

    private fun RecyclerView.rowShowing(id: Int, text: String): View {
        measure(1080, 1920); layout(0, 0, 1080, 1920)
        // single fails unless exactly one laid-out row shows text in view id.
        return (0 until childCount).map { getChildAt(it) }.single { it.findViewById<TextView>(id)?.text?.toString() == text }
    }

    /** The app's account, signed in, with each of [contacts] accepted and stored as its contact; [then] follows each. */
    private fun signedInWithContacts(vararg contacts: Pair<SignedInDevice, String>, then: (SignedInDevice, SignedInDevice, String) -> Unit): SignedInDevice {
        val me = SignedInDevice("me", RuntimeEnvironment.getApplication())
        me.use()
        DradaNixTokenHolder.setToken(me.token)
        var signedIn = false
        ChatApp.appComponent.cryptoStore.updateMe { signedIn = true }
        settle { signedIn }
        for ((other, name) in contacts) {
            other.use()
            other.api.contact.addByUid(me.uid).blockingGet()
            me.use()
            me.api.contact.acceptContact(other.uid).blockingGet()
            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction { it.where(User::class.java).equalTo("id", me.uid).findFirst()!!.contacts.add(it.copyToRealmOrUpdate(Contact(dradaNixId = other.uid, callName = name))) }
            }
            then(me, other, name)
        }
        return me
    }

    @Test
    fun aMessageForwardedFromAChatArrivesInTheChatPickedOnTheShareScreen() {
        val kim = SignedInDevice("kim")
        val lee = SignedInDevice("lee")
        // then gives each contact's chat a first text, with ids kim-0 and lee-0, so both chats
        // exist before forwarding.
        val me = signedInWithContacts(kim to "kim", lee to "lee") { me, other, name -> deliver(other, me, "hi from $name", "$name-0") }
        deliver(kim, me, "the bridge is closed", "kim-1")
        // Lee's earlier frames are counted so that only the forwarded ones are compared.
        val leeHad = received(lee).size
        me.use() // the app's requests go out with its account's token (its contacts sync would else get lee's list and drop kim and lee)

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.openTab(MainTab.CHAT)
        main.screen<ChatsFragment>().requireView().findViewById<RecyclerView>(R.id.rv_chat_list)!!
            .rowShowing(R.id.chatTitleField, "kim").findViewById<View>(R.id.openChatButton)!!.performClick()
        val chat = main.screen<PersonalChatFragment>().requireView().findViewById<RecyclerView>(R.id.chat_messages_list)!!
        chat.rowShowing(R.id.messageTextView, "the bridge is closed").findViewById<View>(R.id.message_layout)!!.performLongClick()
        // The long press opens the message's actions, and the click on R.id.third must lead to
        // ShareFragment for the next line to find it.
        main.screen<PersonalChatFragment>().click(R.id.third)

        val share = main.screen<ShareFragment>()
        share.requireView().findViewById<RecyclerView>(R.id.share_list)!!.rowShowing(R.id.mlc_tv_peer_room, "lee").findViewById<View>(R.id.left_image)!!.performClick()
        share.requireView().findViewById<EditText>(R.id.share_comment)!!.setText("from Kim")
        share.click(R.id.share_send)
        // Sending closes the share screen, and the test waits for that before counting any frames.
        settle { main.supportFragmentManager.fragments.none { it is ShareFragment } }

        // Two new frames are expected, the comment and the forwarded text, and the assertion below
        // also fixes their order.
        settle { server.undelivered(lee.device).count { it.headers["messageType"] == "message" } >= leeHad + 2 }
        me.use()
        assertEquals(listOf("from Kim", "the bridge is closed"), received(lee).drop(leeHad))
    }

    @Test
    fun aMessageForwardedIntoAGroupArrivesAtEachMember() {
        val kim = SignedInDevice("kim")
        val lee = SignedInDevice("lee")
        // Here then sends nothing; it only refreshes the account's keys for each contact.
        val me = signedInWithContacts(kim to "Kim", lee to "Lee") { me, other, _ ->
            me.keys.refreshAllKeys(other.uid) {} // as accepting a contact does (ContactManager)
        }
        deliver(kim, me, "the bridge is closed", "kim-1")
        // Counts each member's frames before the group exists.
        val had = listOf(kim, lee).associateWith { received(it).size }
        me.use()

        // The group "Patrol" with Kim and Lee is made on the Chats tab; its chat is listed once the server's event reaches the app.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.createGroupOnChatsTab("Patrol")
        settle { server.undelivered(me.device).any { it.headers["messageType"] == "added" } }
        val added = server.undelivered(me.device).last { it.headers["messageType"] == "added" }
        // The added event is routed by hand, as the socket would route it, so the group's chat
        // gets listed.
        StompSocketListener().webSocketMessagesQueueService.route(added.headers, added.payload)
        val list = main.screen<ChatsFragment>().requireView().findViewById<RecyclerView>(R.id.rv_chat_list)!!
        // Unlike rowShowing, this reads every laid-out row and allows a row without a title view,
        // which yields null.
        fun titles(): List<String?> { list.measure(1080, 1920); list.layout(0, 0, 1080, 1920); return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.chatTitleField)?.text?.toString() } }
        settle { titles().containsAll(listOf("Patrol", "kim")) } // the group's member names (the server's) rename Kim's chat

        list.rowShowing(R.id.chatTitleField, "kim").findViewById<View>(R.id.openChatButton)!!.performClick()
        val chat = main.screen<PersonalChatFragment>().requireView().findViewById<RecyclerView>(R.id.chat_messages_list)!!
        chat.rowShowing(R.id.messageTextView, "the bridge is closed").findViewById<View>(R.id.message_layout)!!.performLongClick()
        main.screen<PersonalChatFragment>().click(R.id.third)
        val share = main.screen<ShareFragment>()
        share.requireView().findViewById<RecyclerView>(R.id.share_list)!!.rowShowing(R.id.mlc_tv_peer_room, "Patrol").findViewById<View>(R.id.left_image)!!.performClick()
        share.click(R.id.share_send)

        for (member in listOf(kim, lee)) {
            // Each member must get at least one new frame; the assertion then requires exactly the
            // forwarded text, with no comment because none was typed.
            settle { server.undelivered(member.device).count { it.headers["messageType"] == "message" } > had.getValue(member) }
            me.use()
            assertEquals(listOf("the bridge is closed"), received(member).drop(had.getValue(member)))
        }
    }
}
