/*
 * Checks that the Chats tab lists a stored dialog as a single row showing its contact's name and
 * its newest message. The dialog is stored with two messages and ira is made the active user
 * before MainActivity is built. The tab is then opened by tapping the footer child at the CHAT
 * tab's ordinal. A third message is then stored on another thread, and the row must show it once
 * the main looper has run.
 */
package com.gardavio.artos.milchat.flow.chats

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.messages.ChatRepository
import app.injection.main.MainTab
import com.gardavio.artos.dradanix.model.dto.contact.ContactDTO
import com.gardavio.artos.dradanix.model.dto.contact.ContactSyncListDTO
import com.gardavio.artos.dradanix.model.dto.user.UserReferenceWithEmailDTO
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.data.db.entity.chat.message.ChatMessage
import com.gardavio.artos.milchat.data.repository.user.UserRepository
import com.gardavio.artos.milchat.flow.activity.main.MainActivity
import com.gardavio.artos.milchat.model.chat.message.CoveredMessage
import com.gardavio.artos.milchat.service.configuration.ConfigurationHolder
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.UUID
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ChatsTabTest {

    @Test
    fun theChatsTabListsAStoredDialogWithItsOpponentAndLastMessage() {
        val context = RuntimeEnvironment.getApplication()
        // Realm is initialised with the application before a randomly named file becomes the
        // default, so this test starts from an empty store.
        Realm.init(context)
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("chats-${UUID.randomUUID()}.realm").build())
        UserRepository.saveUser(UserReferenceWithEmailDTO("", "ira", "Ira", false, "ira"))
        UserRepository.syncContacts("ira", ContactSyncListDTO(newContacts = arrayOf(ContactDTO(dradaNixId = "kim", callName = "Kim", aesKeyUpdateTime = 0))))
        // Two messages, m1 and m2, go into one dialog; m2 is stored last.
        ChatRepository.receiveDialogMessage("ira", "kim", ChatMessage("kim", CoveredMessage.Text("Hi Ira").jsonContent, uid = "m1"))
        ChatRepository.receiveDialogMessage("ira", "kim", ChatMessage("kim", CoveredMessage.Text("Meet at noon").jsonContent, uid = "m2"))
        // The active user is set through a ConfigurationHolder on the MIL_CHAT preferences before
        // the activity is created.
        ConfigurationHolder(context.getSharedPreferences("MIL_CHAT", Context.MODE_PRIVATE)).setActiveUser("ira")

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The footer's children are in tab order, so the child at MainTab.CHAT.ordinal is the
        // Chats button.
        main.findViewById<ViewGroup>(R.id.main_page_menu_footer)!!.getChildAt(MainTab.CHAT.ordinal).performClick()
        ShadowLooper.idleMainLooper()
        val list = main.supportFragmentManager.fragments.single { it is ChatsFragment }.requireView().findViewById<RecyclerView>(R.id.rv_chat_list)!!
        // The list is laid out before its children are read, because a RecyclerView creates its
        // rows during layout.
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)

        // Two messages but one row: both belong to the same dialog.
        assertEquals(1, list.childCount)
        val row = list.getChildAt(0)
        assertEquals("Kim", row.findViewById<TextView>(R.id.chatTitleField)!!.text.toString())
        assertEquals("Meet at noon", row.findViewById<TextView>(R.id.chatLastMessageField)!!.text.toString())

        // A message stored on another thread (as the socket's handlers do) reaches the list on the main thread.
        var failure: Throwable? = null
        // runCatching keeps any exception in failure, and join waits for the thread, so the
        // assertion below sees whether storing off the main thread threw.
        thread { runCatching { ChatRepository.receiveDialogMessage("ira", "kim", ChatMessage("kim", CoveredMessage.Text("On my way").jsonContent, uid = "m3")) }.onFailure { failure = it } }.join()
        assertNull(failure)
        // The main looper is idled and the list laid out again, so the row is rebound with the new
        // last message.
        ShadowLooper.idleMainLooper()
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        assertEquals("On my way", list.getChildAt(0).findViewById<TextView>(R.id.chatLastMessageField)!!.text.toString())
    }
}
