/*
 * Drives a group's whole life through the app's screens under Robolectric, checking each result
 * from another account's side of the local server. Four accounts sign in, and the app's account,
 * Ira, accepts the other three as contacts. After the socket sync, the test creates a group with
 * two of them, edits it on its info screen, adds and removes members, and leaves it. Each step
 * waits with settle until Kim's view of the group shows the change, so the steps must run in this
 * order.
 */
package com.gardavio.artos.milchat.flow.chats.group

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.messages.ChatRepository
import app.config.DefaultChatConstants
import app.injection.main.MainTab
import com.gardavio.artos.dradanix.api.dradanix.ContactApi
import com.gardavio.artos.dradanix.api.dradanix.group.GroupApi
import com.gardavio.artos.dradanix.model.DradaNixToken
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.data.repository.user.UserRepository
import com.gardavio.artos.milchat.flow.activity.main.MainActivity
import com.gardavio.artos.milchat.flow.api
import com.gardavio.artos.milchat.flow.chats.ChatsFragment
import com.gardavio.artos.milchat.flow.chats.group.create.CreateGroupFragment
import com.gardavio.artos.milchat.flow.chats.group.info.ChatGroupInfoFragment
import com.gardavio.artos.milchat.flow.chats.group.info.member.add.GroupAddMemberFragment
import com.gardavio.artos.milchat.flow.chats.group.info.member.edit.GroupEditMemberFragment
import com.gardavio.artos.milchat.flow.click
import com.gardavio.artos.milchat.flow.connectSocket
import com.gardavio.artos.milchat.flow.openTab
import com.gardavio.artos.milchat.flow.screen
import com.gardavio.artos.milchat.flow.settle
import com.gardavio.artos.milchat.flow.signInOnLocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import app.notification.NotificationRepository
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import server.LocalDradaNixServer

/** A group made on the Chats tab's screens and changed on its info screen, against the server replacement. */
@RunWith(RobolectricTestRunner::class)
class GroupScreensTest {

    /**
     * JUnit builds one instance per test method, so each test gets a new server, and stop shuts it
     * down afterwards.
     */
    private val server = LocalDradaNixServer().start()

    @After
    fun stop() = server.shutdown()

    /**
     * Measuring and laying out at 1080x1920 makes the list attach its row views, so childCount and
     * getChildAt can see them; only rows that fit are read, and a row without chatTitleField fails
     * on the !!.
     */
    private fun RecyclerView.titles(): List<String> {
        measure(1080, 1920); layout(0, 0, 1080, 1920)
        return (0 until childCount).map { getChildAt(it).findViewById<TextView>(R.id.chatTitleField)!!.text.toString() }
    }

    /** The rows of a list screen whose [nameId] text is one of [names]. */
    private fun ListView.rows(nameId: Int, names: Collection<String>): List<View> {
        // Uses the same layout pass as titles; a row is kept when its nameId text matches one of
        // names, so several rows can come back, and the callers pick with single or forEach.
        measure(1080, 1920); layout(0, 0, 1080, 1920)
        return (0 until childCount).map { getChildAt(it) }.filter { it.findViewById<TextView>(nameId)!!.text in names }
    }

    /**
     * Reads the group as the token's account sees it, blocking on the request; the callers require
     * a body with !!.
     */
    private fun DradaNixToken.group(id: Long) = api(GroupApi::class.java).getGroup(id).blockingGet().body()

    @Test
    fun aGroupCreatedWithTwoContactsIsRenamedChangesMembersAndIsLeft() {
        val kim = signInOnLocalServer(server, "kim")
        val lee = signInOnLocalServer(server, "lee")
        val max = signInOnLocalServer(server, "max")
        val me = signInOnLocalServer(server, "ira")
        for (other in listOf(kim, lee, max)) {
            // The responses are not checked here; the wait on the stored contact ids below
            // confirms all three links.
            other.api(ContactApi::class.java).addByUid(me.userId).blockingGet()
            me.api(ContactApi::class.java).acceptContact(other.userId).blockingGet()
        }
        // The sync after the socket's connect stores Ira's contacts.
        connectSocket(server)
        settle { UserRepository.getContactIds(me.userId).size == 3 }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.openTab(MainTab.CHAT)
        main.screen<ChatsFragment>().click(R.id.chats_new_group_button)
        val create = main.screen<CreateGroupFragment>().requireView()
        create.findViewById<TextView>(R.id.create_group_title_input)!!.text = "Patrol"
        // Only Kim and Lee are ticked; Max stays out so he can be added later from the members'
        // screen.
        create.findViewById<ListView>(R.id.create_group_members)!!.rows(R.id.name, listOf("kim", "lee")).forEach { it.performClick() }
        create.findViewById<View>(R.id.create_group_button)!!.performClick()

        // The group's chat is listed once the server's event has been handled; both members have the group.
        val list = main.screen<ChatsFragment>().requireView().findViewById<RecyclerView>(R.id.rv_chat_list)!!
        settle { "Patrol" in list.titles() }
        // single requires Kim to be in exactly one group, the one just made, and Lee's ids must be
        // that same one-element list.
        val id = kim.api(GroupApi::class.java).getMyGroupIds().blockingGet().body()!!.single()
        assertEquals(listOf(id), lee.api(GroupApi::class.java).getMyGroupIds().blockingGet().body()!!.toList())
        assertEquals(setOf(me.userId, kim.userId, lee.userId), kim.group(id)!!.members!!.map { it.userId }.toSet())

        // Its info screen (as the group chat opens it): renamed, described, pinned and silenced.
        val chatId = ChatRepository.getChatIdByGroup(me.userId, id)
        // The info screen is built by hand with the chat id in its arguments under the shared key,
        // and it stays on the back stack beneath the members' screens.
        val info = ChatGroupInfoFragment().apply {
            arguments = Bundle().apply { putInt(DefaultChatConstants.instance.chatIdKey, chatId) }
        }
        main.openFragment(info, addToBackStack = true)
        settle { info.view != null }
        info.requireView().findViewById<TextView>(R.id.group_info_title)!!.text = "Patrol 2"
        info.requireView().findViewById<TextView>(R.id.group_info_description)!!.text = "North ridge"
        info.click(R.id.group_info_save)
        // Name and description are both read through Kim's token, so the save must have reached
        // the server.
        settle { kim.group(id)!!.name == "Patrol 2" && kim.group(id)!!.description == "North ridge" }
        info.click(R.id.group_info_pin)
        info.click(R.id.group_info_notify)
        assertTrue(ChatRepository.isPinned(chatId))
        assertTrue(NotificationRepository.isGroupMember(me.userId, id))

        // Max is added from the members' screen.
        main.screen<ChatGroupInfoFragment>().click(R.id.group_info_members)
        main.screen<GroupEditMemberFragment>().click(R.id.group_members_add)
        val add = main.screen<GroupAddMemberFragment>().requireView()
        add.findViewById<ListView>(R.id.group_members_list)!!.rows(R.id.name, listOf("max")).single().performClick()
        add.findViewById<View>(R.id.group_members_add)!!.performClick()
        settle { kim.group(id)!!.members!!.any { it.userId == max.userId } }

        // Lee is removed there.
        val members = main.screen<GroupEditMemberFragment>().requireView().findViewById<ListView>(R.id.group_members_list)!!
        // Rows on the members' list use textView_name rather than name; the wait covers the list
        // refilling after Max was added.
        settle { members.rows(R.id.textView_name, listOf("lee")).isNotEmpty() }
        members.rows(R.id.textView_name, listOf("lee")).single().findViewById<View>(R.id.button_remove)!!.performClick()
        settle { kim.group(id)!!.members!!.none { it.userId == lee.userId } }

        // Ira, who made it, leaves: the group ends for everyone and its chat leaves the list.
        main.supportFragmentManager.popBackStack()
        main.screen<ChatGroupInfoFragment>().click(R.id.group_info_leave)
        // Its confirmation reads from the top: the title, the message, then the buttons.
        settle { true }
        val dialog = ShadowDialog.getLatestDialog()
        // Each id maps to its view's y in the window: getLocationInWindow fills [x, y], and index
        // 1 is kept. For example, tops of [100, 180, 300, 300] pass, because the message must lie
        // below the title and above both buttons.
        val tops = listOf(R.id.title_text_3, R.id.message_text, R.id.button1, R.id.positive_button)
            .map { IntArray(2).apply(dialog.findViewById<View>(it)!!::getLocationInWindow)[1] }
        assertTrue("tops $tops", tops[0] < tops[1] && tops[1] < minOf(tops[2], tops[3]))
        (dialog.findViewById<Button>(R.id.button1)!!).performClick()
        // Kim's empty id list shows that the group is gone for its remaining members, not only for
        // Ira.
        settle { kim.api(GroupApi::class.java).getMyGroupIds().blockingGet().body()!!.isEmpty() }
        main.openTab(MainTab.CHAT)
        // Neither the old name nor the new one may remain once the Chats tab is reopened.
        settle { "Patrol 2" !in list.titles() && "Patrol" !in list.titles() }
    }
}
