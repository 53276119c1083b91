package com.gardavio.artos.milchat.flow.chats.group

import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.injection.main.MainTab
import com.gardavio.artos.dradanix.api.dradanix.group.GroupApi
import com.gardavio.artos.dradanix.api.dradanix.ContactApi
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.data.repository.user.UserRepository
import com.gardavio.artos.milchat.flow.activity.main.MainActivity
import com.gardavio.artos.milchat.flow.api
import com.gardavio.artos.milchat.flow.chats.ChatsFragment
import com.gardavio.artos.milchat.flow.chats.group.create.CreateGroupFragment
import com.gardavio.artos.milchat.flow.click
import com.gardavio.artos.milchat.flow.connectSocket
import com.gardavio.artos.milchat.flow.openTab
import com.gardavio.artos.milchat.flow.screen
import com.gardavio.artos.milchat.flow.settle
import com.gardavio.artos.milchat.flow.signInOnLocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.LocalDradaNixServer

/** A group made on the Chats tab's screens, against the server replacement. */
@RunWith(RobolectricTestRunner::class)
class GroupScreensTest {

    private val server = LocalDradaNixServer().start()

    @After
    fun stop() = server.shutdown()

    private fun RecyclerView.titles(): List<String> {
        measure(1080, 1920); layout(0, 0, 1080, 1920)
        return (0 until childCount).map { getChildAt(it).findViewById<TextView>(R.id.chatTitleField)!!.text.toString() }
    }

    @Test
    fun aGroupCreatedWithTwoContactsIsMadeOnTheServerAndListed() {
        val kim = signInOnLocalServer(server, "kim")
        val lee = signInOnLocalServer(server, "lee")
        val me = signInOnLocalServer(server, "ira")
        for (other in listOf(kim, lee)) {
            other.api(ContactApi::class.java).addByUid(me.userId).blockingGet()
            me.api(ContactApi::class.java).acceptContact(other.userId).blockingGet()
        }
        // The sync after the socket's connect stores Ira's contacts.
        connectSocket(server)
        settle { UserRepository.getContactIds(me.userId).size == 2 }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.openTab(MainTab.CHAT)
        main.screen<ChatsFragment>().click(R.id.chats_new_group_button)
        val create = main.screen<CreateGroupFragment>().requireView()

        create.findViewById<TextView>(R.id.create_group_title_input)!!.text = "Patrol"
        val members = create.findViewById<ListView>(R.id.create_group_members)!!
        members.measure(1080, 1920); members.layout(0, 0, 1080, 1920)
        (0 until members.childCount).forEach { members.getChildAt(it).performClick() }
        create.findViewById<android.view.View>(R.id.create_group_button)!!.performClick()

        // The group's chat is listed once the server's event has been handled.
        val list = main.screen<ChatsFragment>().requireView().findViewById<RecyclerView>(R.id.rv_chat_list)!!
        settle { "Patrol" in list.titles() }
        // Both members have the group, with its creator.
        for (member in listOf(kim, lee)) {
            val groups = member.api(GroupApi::class.java)
            val id = groups.getMyGroupIds().blockingGet().body()!!.single()
            assertEquals(setOf(me.userId, kim.userId, lee.userId), groups.getGroup(id).blockingGet().body()!!.members!!.map { it.userId }.toSet())
        }
    }
}
