/*
 * Tests the Chats tab's archive, pinning, deletion, row opening and search over dialogs written
 * straight into storage, with no server involved. Setup points Realm at a new randomly named file.
 * It stores user ira with contacts Kim and Lee and one received message from each, makes ira the
 * active and current user, and opens MainActivity on the CHAT tab. The row helpers measure and lay
 * out each RecyclerView at 1080×1920 before reading its children, because a RecyclerView creates
 * its child views during layout. After each tap, the tests idle the main looper through settle and
 * read the lists again.
 */
package com.gardavio.artos.milchat.flow.chats

import android.content.Context
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.chat.messages.ChatRepository
import app.injection.main.MainTab
import com.gardavio.artos.dradanix.model.dto.contact.ContactDTO
import com.gardavio.artos.dradanix.model.dto.contact.ContactSyncListDTO
import com.gardavio.artos.dradanix.model.dto.group.DradaNixChatGroupResponse
import com.gardavio.artos.dradanix.model.dto.group.GroupMemberDTO
import com.gardavio.artos.dradanix.model.dto.user.UserReferenceWithEmailDTO
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.data.db.entity.chat.message.ChatMessage
import com.gardavio.artos.milchat.data.repository.user.UserConfigurationRepository
import com.gardavio.artos.milchat.data.repository.user.UserRepository
import com.gardavio.artos.milchat.flow.activity.main.MainActivity
import com.gardavio.artos.milchat.flow.chats.archive.ChatArchiveFragment
import com.gardavio.artos.milchat.flow.chats.conversation.group.ChatGroupFragment
import com.gardavio.artos.milchat.flow.chats.conversation.personal.PersonalChatFragment
import com.gardavio.artos.milchat.flow.chats.search.ChatSearchFragment
import com.gardavio.artos.milchat.flow.click
import com.gardavio.artos.milchat.flow.openTab
import com.gardavio.artos.milchat.flow.screen
import com.gardavio.artos.milchat.flow.settle
import com.gardavio.artos.milchat.model.chat.message.CoveredMessage
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The Chats tab's archive and search, over stored dialogs. */
@RunWith(RobolectricTestRunner::class)
class ChatListScreensTest {

    /**
     * Built afresh in each setup and already showing the Chats tab.
     */
    private lateinit var main: MainActivity

    @Before
    fun storeDialogs() {
        // The random name gives each test an empty Realm file of its own.
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("list-${UUID.randomUUID()}.realm").build())
        val ira = UserReferenceWithEmailDTO("", "ira", "Ira", false, "ira")
        UserRepository.saveUser(ira)
        // The contacts' call names, Kim and Lee, are the titles the chat rows show in the tests.
        UserRepository.syncContacts("ira", ContactSyncListDTO(newContacts = arrayOf(
            ContactDTO(dradaNixId = "kim", callName = "Kim", aesKeyUpdateTime = 0), ContactDTO(dradaNixId = "lee", callName = "Lee", aesKeyUpdateTime = 0))))
        ChatRepository.receiveDialogMessage("ira", "kim", ChatMessage("kim", CoveredMessage.Text("The bridge is closed").jsonContent, uid = "m1"))
        ChatRepository.receiveDialogMessage("ira", "lee", ChatMessage("lee", CoveredMessage.Text("Supplies at noon").jsonContent, uid = "m2"))
        // ira is set both as the configuration's active user and as the app's current user before
        // the activity is built.
        ChatApp.appComponent.configurationStore.setActiveUser("ira")
        ChatApp.instance.currentUser.setUserLocally(ira)
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.openTab(MainTab.CHAT)
    }

    /**
     * Only rows laid out within the 1920-pixel height are counted, and they are returned in
     * on-screen order.
     */
    private fun RecyclerView.titles(): List<String> {
        measure(1080, 1920); layout(0, 0, 1080, 1920)
        return (0 until childCount).map { getChildAt(it).findViewById<TextView>(R.id.chatTitleField)!!.text.toString() }
    }

    /** The [part] of the row titled [title]: by default the part that a tap or a long press reaches. */
    private fun RecyclerView.row(title: String, part: Int = R.id.clickableArea): View {
        measure(1080, 1920); layout(0, 0, 1080, 1920)
        // single fails when no row, or more than one row, has this title.
        return (0 until childCount).map { getChildAt(it) }.single { it.findViewById<TextView>(R.id.chatTitleField)!!.text == title }
            .findViewById(part)!!
    }

    /** Long-presses the row titled [title] and picks the dialog's only item. */
    private fun RecyclerView.longPressAndPick(title: String) {
        row(title).performLongClick()
        // The long press is expected to show an AlertDialog; its first item, at position 0, is
        // clicked.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.listView.performItemClick(null, 0, 0)
        // settle checks its condition after each idle, so with a constant true it idles the main
        // looper once and returns.
        settle { true }
    }

    @Test
    fun aChatIsArchivedAndUnarchived() {
        // The archive button takes the archived row out of this list.
        val chats = main.screen<ChatsFragment>().requireView().findViewById<RecyclerView>(R.id.rv_chat_list)!!
        assertEquals(setOf("Kim", "Lee"), chats.titles().toSet())
        chats.longPressAndPick("Kim")
        assertEquals(listOf("Lee"), chats.titles())

        main.screen<ChatsFragment>().click(R.id.chats_archive_button)
        // The archive screen's root view is itself the RecyclerView.
        val archive = main.screen<ChatArchiveFragment>().requireView() as RecyclerView
        assertEquals(listOf("Kim"), archive.titles())
        archive.longPressAndPick("Kim")
        assertEquals(emptyList<String>(), archive.titles())
        // The same chats view, read again after the unarchive, shows both chats once more.
        assertEquals(setOf("Kim", "Lee"), chats.titles().toSet())
    }

    @Test
    fun aRowsPinMovesItsChatToTheTopAndItsDeleteTakesItOut() {
        val chats = main.screen<ChatsFragment>().requireView().findViewById<RecyclerView>(R.id.rv_chat_list)!!
        // The order of the first two rows is not fixed by the test, so the rows are named by their
        // position instead of by their titles.
        val (first, second) = chats.titles()
        // Pinning the second row moves it above the first, as the next assertion shows.
        chats.row(second, R.id.pinButton).performClick()
        settle { true }
        assertEquals(listOf(second, first), chats.titles())
        // The delete button on the same pinned row removes that chat, leaving only the other one.
        chats.row(second, R.id.deleteButton).performClick()
        settle { true }
        assertEquals(listOf(first), chats.titles())
    }

    @Test
    fun aTapOnAChatRowOpensItsChat() {
        UserConfigurationRepository.ensureUserConfiguration() // as the sign-in leaves it
        // Adds group 7, named Scouts, with ira as its member, so a group row appears beside the
        // dialog rows.
        ChatRepository.syncGroups("ira", listOf(DradaNixChatGroupResponse(7, "Scouts", members = listOf(GroupMemberDTO("ira", 0, "ira")))))
        val chats = main.screen<ChatsFragment>().requireView().findViewById<RecyclerView>(R.id.rv_chat_list)!!
        chats.row("Kim").performClick()
        assertEquals("Kim", main.screen<PersonalChatFragment>().requireView().findViewById<TextView>(R.id.chat_title)!!.text.toString())
        // Going back from the personal chat returns to the tab list. The settle waits for the
        // footer, and then the same chats view is used to open the group.
        main.onBackPressed()
        // Back on the tabs, their footer shows again.
        settle { main.findViewById<View>(R.id.main_page_menu_footer)!!.visibility == View.VISIBLE }
        chats.row("Scouts").performClick()
        assertEquals("Scouts", main.screen<ChatGroupFragment>().requireView().findViewById<TextView>(R.id.chat_title)!!.text.toString())
    }

    @Test
    fun theSearchFindsAChatByAWordOfItsMessages() {
        main.screen<ChatsFragment>().click(R.id.chats_search_button)
        val search = main.screen<ChatSearchFragment>()
        // Types words into the search field, runs the search, idles once and returns each result's
        // toString. A missing adapter counts as no results.
        fun find(words: String): List<String> {
            search.requireView().findViewById<TextView>(R.id.chat_search_input)!!.text = words
            search.click(R.id.chat_search_button)
            settle { true }
            val results = search.requireView().findViewById<ListView>(R.id.chat_search_results)!!
            return (0 until (results.adapter?.count ?: 0)).map { results.adapter.getItem(it).toString() }
        }
        // Matching ignores case: BRIDGE finds "The bridge is closed", and each result reads as the
        // contact's title, a line break, then the message.
        assertEquals(listOf("Kim\nThe bridge is closed"), find("BRIDGE"))
        assertEquals(listOf("Lee\nSupplies at noon"), find("noon"))
        // A word in no message gives an empty list.
        assertEquals(emptyList<String>(), find("tanks"))
    }
}
