package com.gardavio.artos.milchat.flow.chats.conversation

import android.app.NotificationManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.SignedInDevice
import app.config.DradaNixTokenHolder
import app.socket.StompSocketListener
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.data.db.entity.contacts.Contact
import com.gardavio.artos.milchat.data.db.entity.user.User
import com.gardavio.artos.milchat.flow.activity.main.MainActivity
import com.gardavio.artos.milchat.flow.chats.ChatsFragment
import com.gardavio.artos.milchat.flow.chats.conversation.group.ChatGroupFragment
import com.gardavio.artos.milchat.flow.screen
import com.gardavio.artos.milchat.flow.createGroupOnChatsTab
import com.gardavio.artos.milchat.flow.settle
import com.gardavio.artos.milchat.model.chat.message.CoveredMessage
import com.google.android.material.chip.Chip
import app.chat.messages.ChatRepository
import com.google.android.material.chip.ChipGroup
import org.whispersystems.signalservice.api.messages.covered.SignalServiceCoveredMessage
import org.whispersystems.signalservice.api.messages.covered.messages.ReactionMessage
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.whispersystems.libsignal.SignalProtocolAddress
import server.LocalDradaNixServer
import server.ServerConfig
import java.time.Duration

/** A group chat made on the Chats tab by the app's account with two others, on the server replacement. */
@RunWith(RobolectricTestRunner::class)
class GroupChatScreenTest {

    private lateinit var server: LocalDradaNixServer

    @Before
    fun start() {
        server = LocalDradaNixServer().start()
        ServerConfig.settings = server.settings()
        SignedInDevice.connect()
    }

    @After
    fun stop() = server.shutdown()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** How many of each member's queued messages were decrypted (a message decrypts once). */
    private val decrypted = mutableMapOf<SignedInDevice, Int>()

    private fun queuedFor(member: SignedInDevice) = server.undelivered(member.device).filter { it.headers["messageType"] == "message" }

    /** Waits for a message the server queued for [member] that it has not decrypted yet. */
    private fun awaitNew(member: SignedInDevice) = settle { queuedFor(member).size > (decrypted[member] ?: 0) }

    /** The group messages the server queued for [member] since the last call, decrypted with its keys. */
    private fun receivedBy(member: SignedInDevice): List<SignalServiceCoveredMessage> {
        member.use()
        val new = queuedFor(member).drop(decrypted[member] ?: 0)
        decrypted[member] = (decrypted[member] ?: 0) + new.size
        return new.map { member.decrypt(it.payload) }
    }

    /** Hands the app's socket the last frame of [type] that the server queued for the app's device. */
    private fun deliver(me: SignedInDevice, type: String) {
        me.use()
        val queued = server.undelivered(me.device).last { it.headers["messageType"] == type }
        StompSocketListener().webSocketMessagesQueueService.route(queued.headers, queued.payload)
    }

    private fun RecyclerView.texts(id: Int): List<String> {
        measure(1080, 1920); layout(0, 0, 1080, 1920)
        return (0 until childCount).mapNotNull { getChildAt(it).findViewById<TextView>(id)?.text?.toString() }
    }

    private val kim by lazy { SignedInDevice("kim") }
    private val lee by lazy { SignedInDevice("lee") }
    private val me by lazy { SignedInDevice("me", RuntimeEnvironment.getApplication()) }

    /** The app's account, knowing Kim and Lee, makes the group "Patrol" with them on the Chats tab and opens its chat. */
    private fun openNewGroup(): MainActivity {
        kim; lee; me.use()
        DradaNixTokenHolder.setToken(me.token)
        var signedIn = false
        ChatApp.appComponent.cryptoStore.updateMe { signedIn = true }
        settle { signedIn }
        for (other in listOf(kim, lee)) {
            other.use()
            assertEquals(200, other.api.contact.addByUid(me.uid).blockingGet().code())
            me.use()
            assertEquals(200, me.api.contact.acceptContact(other.uid).blockingGet().code())
            me.keys.refreshAllKeys(other.uid) {} // as accepting a contact does (ContactManager)
        }
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { r ->
                val user = r.where(User::class.java).equalTo("id", me.uid).findFirst()!!
                listOf(kim to "kim", lee to "lee").forEach { (other, name) -> user.contacts.add(r.copyToRealmOrUpdate(Contact(dradaNixId = other.uid, callName = name))) }
            }
        }

        // The group is made on the Chats tab's screen; its chat is listed once the server's event reaches the app.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.createGroupOnChatsTab("Patrol")
        settle { server.undelivered(me.device).any { it.headers["messageType"] == "added" } }
        deliver(me, "added")
        val list = main.screen<ChatsFragment>().requireView().findViewById<RecyclerView>(R.id.rv_chat_list)!!
        settle { "Patrol" in list.texts(R.id.chatTitleField) }

        list.getChildAt(0).findViewById<View>(R.id.chatPickButton)!!.performClick()
        main.screen<ChatGroupFragment>()
        return main
    }

    /** Kim answers the group with [text] as message [id]; the app's socket gets it. */
    private fun answerFromKim(main: MainActivity, text: String, id: String, groupId: Long = main.screen<ChatGroupFragment>().presenter.groupId!!) {
        kim.use()
        val copies = listOf(me, lee).map { member ->
            if (!kim.store.containsSession(SignalProtocolAddress(member.uid, member.device.toInt()))) kim.keys.refreshAllKeys(member.uid) {}
            kim.builder.createMessage(CoveredMessage.Text(text), id, member.uid)!!
        }.toSet()
        assertEquals(200, kim.api.groupMessage.sendSecureGroupMessage(groupId, kim.device, false, copies).blockingGet().code())
        deliver(me, "message")
    }

    @Test
    fun aGroupMadeOnTheChatsTabCarriesTheScreensMessageToEachMemberAndShowsAMembersReply() {
        val main = openNewGroup()
        val screen = main.screen<ChatGroupFragment>().requireView()
        screen.findViewById<TextView>(R.id.message_input_2)!!.text = "move out at 6"
        screen.findViewById<View>(R.id.body_layout)!!.performClick()
        idle()
        for (member in listOf(kim, lee)) {
            awaitNew(member)
            assertEquals(listOf("move out at 6"), receivedBy(member).map { it.text.get() })
        }

        // Kim answers the group; the open screen shows it.
        answerFromKim(main, "copy that", "k-1")
        val shown = screen.findViewById<RecyclerView>(R.id.chat_messages_list)!!
        settle { "copy that" in shown.texts(R.id.messageTextView) }
        assertEquals(listOf("move out at 6", "copy that"), shown.texts(R.id.messageTextView).takeLast(2))
    }

    @Test
    fun aMembersMessageIsNotifiedOnceTheGroupsChatIsLeft() {
        val main = openNewGroup()
        val groupId = main.screen<ChatGroupFragment>().presenter.groupId!!
        main.onBackPressed()
        settle { main.supportFragmentManager.fragments.filterIsInstance<ChatGroupFragment>().none { it.isResumed } }
        answerFromKim(main, "copy that", "k-1", groupId)
        // Picasso hands over the (missing) avatar after a delay on the clock, so the clock is let run.
        val notifications = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))
        settle { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); notifications.allNotifications.any { it.channelId == "GROUP_MESSAGE" } }
    }

    @Test
    fun aReactionPickedOnTheScreenReachesEachMember() {
        val main = openNewGroup()
        answerFromKim(main, "copy that", "k-1")
        val list = main.screen<ChatGroupFragment>().requireView().findViewById<RecyclerView>(R.id.chat_messages_list)!!
        settle { "copy that" in list.texts(R.id.messageTextView) }

        // A long press on Kim's message offers the reactions; the one tapped goes to each member and is kept here.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.single { it.findViewById<TextView>(R.id.messageTextView)?.text?.toString() == "copy that" }
        row.findViewById<View>(R.id.message_layout)!!.performLongClick()
        idle()
        main.findViewById<View>(R.id.reaction_thinking)!!.performClick()
        for (member in listOf(kim, lee)) {
            awaitNew(member)
            assertEquals(ReactionMessage("k-1", "\uD83E\uDD14", false), receivedBy(member).last().reactionMessage.get())
        }

        // The row shows the reaction as a checked chip; a long press lists who reacted, and the user's own row there takes it back.
        fun chip() = (0 until list.childCount).map { list.getChildAt(it) }.single { it.findViewById<TextView>(R.id.messageTextView)?.text?.toString() == "copy that" }
            .findViewById<ChipGroup>(R.id.reactions_chip_group)?.takeIf { it.childCount == 1 }?.getChildAt(0) as Chip?
        settle { list.texts(R.id.messageTextView).isNotEmpty() && chip()?.isChecked == true }
        chip()!!.performLongClick()
        val sheet = main.screen<ChatGroupFragment>().childFragmentManager.findFragmentByTag("reactions")!!
        settle { sheet.view != null }
        val reacted = sheet.requireView().findViewById<RecyclerView>(R.id.reactions_recycler_view)!!
        assertEquals(listOf(RuntimeEnvironment.getApplication().getString(R.string.from_you)), reacted.texts(R.id.reaction_item_name))
        reacted.getChildAt(0).performClick()
        for (member in listOf(kim, lee)) {
            awaitNew(member)
            assertEquals(ReactionMessage("k-1", "\uD83E\uDD14", true), receivedBy(member).single().reactionMessage.get())
        }
    }

    @Test
    fun aMembersReactionShowsOnTheRowAndItsChipAddsTheUsersOwn() {
        val main = openNewGroup()
        val screen = main.screen<ChatGroupFragment>()
        screen.requireView().findViewById<TextView>(R.id.message_input_2)!!.text = "move out at 6"
        screen.requireView().findViewById<View>(R.id.body_layout)!!.performClick()
        idle()
        awaitNew(kim)
        receivedBy(kim)
        val messageId = ChatRepository.getChat(screen.presenter.chatId())!!.messages.last()!!.uid

        // Kim reacts to it; the app's row shows the reaction, not as the user's.
        kim.use()
        val copies = listOf(me, lee).map { kim.builder.createReactionMessage(it.uid, messageId, "\uD83D\uDC4D", false) }.toSet()
        assertEquals(200, kim.api.groupMessage.sendSecureGroupMessage(screen.presenter.groupId!!, kim.device, false, copies).blockingGet().code())
        deliver(me, "message")
        val list = screen.requireView().findViewById<RecyclerView>(R.id.chat_messages_list)!!
        fun chip() = (0 until list.childCount).map { list.getChildAt(it) }.single { it.findViewById<TextView>(R.id.messageTextView)?.text?.toString() == "move out at 6" }
            .findViewById<ChipGroup>(R.id.reactions_chip_group)?.takeIf { it.childCount == 1 }?.getChildAt(0) as Chip?
        settle { list.texts(R.id.messageTextView).isNotEmpty() && chip()?.text?.toString() == "\uD83D\uDC4D" }
        assertEquals(false, chip()!!.isChecked)

        // Tapping the chip sends the user's same reaction to each member.
        chip()!!.performClick()
        awaitNew(kim)
        assertEquals(ReactionMessage(messageId, "\uD83D\uDC4D", false), receivedBy(kim).single().reactionMessage.get())
    }
}
