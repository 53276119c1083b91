/*
 * Drives the Contacts tab's screens under Robolectric against a LocalDradaNixServer, with one
 * server per test instance that is shut down after each test. Each test signs accounts in on that
 * server, builds MainActivity, and taps through fragments found with screen and click. It then
 * checks two things: what the views show, and what the server answers through each account's
 * ContactApi. Server effects are read from the other account's side, through invites, contact
 * lists and nicknames. Results that arrive later are awaited with settle conditions before any
 * assertion, and the last test checks ContactPickerSheet across activity recreation without a
 * server.
 */
package com.gardavio.artos.milchat.flow.contacts

import android.os.Looper
import android.widget.ListView
import app.contacts.mvp.ContactPickerSheet
import com.gardavio.artos.milchat.data.db.entity.contacts.Contact
import android.widget.TextView
import com.gardavio.artos.milchat.flow.settings.invites.InvitesFragment
import com.gardavio.artos.milchat.flow.activity.SimpleScannerActivity
import me.dm7.barcodescanner.zxing.ZXingScannerView
import org.robolectric.Shadows.shadowOf
import androidx.recyclerview.widget.RecyclerView
import app.injection.main.MainTab
import com.gardavio.artos.dradanix.api.dradanix.ContactApi
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.flow.activity.main.MainActivity
import com.gardavio.artos.milchat.flow.api
import com.gardavio.artos.milchat.flow.click
import com.gardavio.artos.milchat.flow.contacts.add.AddContactFragment
import com.gardavio.artos.milchat.flow.contacts.info.ContactInfoFragment
import com.gardavio.artos.milchat.flow.chats.conversation.personal.PersonalChatFragment
import app.chat.messages.ChatRepository
import com.gardavio.artos.milchat.flow.openTab
import com.gardavio.artos.milchat.flow.connectSocket
import android.app.Notification
import android.app.NotificationManager
import com.gardavio.artos.milchat.flow.qrPicture
import com.gardavio.artos.milchat.flow.screen
import com.gardavio.artos.milchat.flow.settle
import com.gardavio.artos.milchat.flow.signInOnLocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import server.LocalDradaNixServer

/** The Contacts tab's add screen and card against the server replacement. */
@RunWith(RobolectricTestRunner::class)
class ContactScreensTest {

    /**
     * A getter, so it is evaluated on each access and returns the application Robolectric set up
     * for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as ChatApp
    /**
     * Started when the class is instantiated; JUnit 4 creates a new instance per test method, so
     * each test gets its own server and stop shuts it down.
     */
    private val server = LocalDradaNixServer().start()

    @After
    fun stop() = server.shutdown()

    /**
     * Forces a measure and layout pass at a fixed 1080x1920 size so the RecyclerView attaches row
     * views, then reads each row's account_value text. Only rows laid out within that size are
     * returned, and a row without that TextView throws through !!.
     */
    private fun RecyclerView.rows(): List<String> {
        measure(1080, 1920); layout(0, 0, 1080, 1920)
        return (0 until childCount).map { getChildAt(it).findViewById<TextView>(R.id.account_value)!!.text.toString() }
    }

    @Test
    fun aContactAddedByIdIsAcceptedByTheOtherAccountAndOpensItsCard() {
        // Kim is signed in first and Ira last; the assertions below show the activity acting as
        // Ira, since Ira's id is the one Kim finds among invites.
        val kim = signInOnLocalServer(server, "kim")
        val me = signInOnLocalServer(server, "ira")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.openTab(MainTab.CONTACTS)
        main.screen<ContactsFragment>().click(R.id.add_button)
        val add = main.screen<AddContactFragment>()

        // An empty id is refused on the screen: nothing goes to the server.
        add.click(R.id.add_contact_button)
        // Waits for any toast to appear; the next lines require it to be the empty-input text and
        // require the request log to hold no path containing /contacts/add/.
        settle { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.text_input_empty), ShadowToast.getTextOfLatestToast())
        assertFalse(server.requestLog.any { "/contacts/add/" in it })

        // Kim's id is typed in so the add reaches the server; the success toast alone does not
        // pass the test, because Kim's invite list must also name Ira.
        add.requireView().findViewById<TextView>(R.id.add_contact_id_input)!!.text = kim.userId
        add.click(R.id.add_contact_button)
        settle { ShadowToast.getTextOfLatestToast() == app.getString(R.string.contactAddSuccess) }
        assertEquals(listOf(me.userId), kim.api(ContactApi::class.java).getInvites().blockingGet().body()!!.map { it.userId })

        // Kim accepts; Ira's tab, opened anew, syncs and lists Kim.
        assertEquals(200, kim.api(ContactApi::class.java).acceptContact(me.userId).blockingGet().code())
        // The first activity is left as it is; a new one is built so its Contacts tab is created
        // after the acceptance.
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        again.openTab(MainTab.CONTACTS)
        val list = again.screen<ContactsFragment>().requireView().findViewById<RecyclerView>(R.id.list_view)!!
        // The expected row text is the name passed to signInOnLocalServer, and the list must hold
        // exactly that one row.
        settle { list.rows() == listOf("kim") }

        // A tapped contact opens its card.
        list.getChildAt(0).performClick()
        val card = again.screen<ContactInfoFragment>().requireView()
        assertEquals("kim", card.findViewById<TextView>(R.id.contact_card_name)!!.text.toString())
        assertEquals(kim.userId, card.findViewById<TextView>(R.id.contact_card_id)!!.text.toString())

        // A nickname given on the card is kept on the server and shown before the call name.
        card.findViewById<TextView>(R.id.contact_card_nickname)!!.text = "Bear"
        again.screen<ContactInfoFragment>().click(R.id.contact_card_nickname_save)
        // The name line must become the nickname followed by the call name in brackets, so Bear
        // and kim give "Bear (kim)".
        settle { card.findViewById<TextView>(R.id.contact_card_name)!!.text.toString() == "Bear (kim)" }
        // The raw body text is compared, so the expected value includes the surrounding double
        // quotes.
        assertEquals("\"Bear\"", me.api(ContactApi::class.java).getNickname(kim.userId).blockingGet().body()!!.string())

        // The card starts the personal chat with Kim.
        again.screen<ContactInfoFragment>().click(R.id.contact_card_start_chat)
        val chat = again.screen<PersonalChatFragment>()
        // The chat id must equal what getOrCreateDialogChatId derives from Ira's and Kim's ids,
        // passed in that order.
        assertEquals(kim.userId, chat.presenter.getOpponentId())
        assertEquals(ChatRepository.getOrCreateDialogChatId(me.userId, kim.userId), chat.presenter.getChatId())
    }

    @Test
    fun aContactIsAddedByScanningTheUsersCode() {
        val kim = signInOnLocalServer(server, "kim")
        val me = signInOnLocalServer(server, "ira")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.openTab(MainTab.CONTACTS)
        main.screen<ContactsFragment>().click(R.id.add_button)
        main.screen<AddContactFragment>().click(R.id.add_contact_scan_button)
        // The add screen starts the scanner for a result. The intent is taken from the shadow so
        // the same intent can start SimpleScannerActivity and later be matched in receiveResult.
        val scan = shadowOf(main).nextStartedActivityForResult.intent

        // The scanner reads Kim's code in front of the camera and hands its text back.
        ZXingScannerView.picture = qrPicture(kim.userId)
        val scanner = Robolectric.buildActivity(SimpleScannerActivity::class.java, scan).setup().get()
        // The scanner finishes itself after reading, and the result code it leaves must be 1.
        settle { scanner.isFinishing }
        assertEquals(1, shadowOf(scanner).resultCode)
        // Robolectric does not route results between activities, so the scanner's code and intent
        // are handed to MainActivity by hand, and that is what triggers the add request.
        shadowOf(main).receiveResult(scan, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        settle { ShadowToast.getTextOfLatestToast() == app.getString(R.string.contactAddSuccess) }
        assertEquals(listOf(me.userId), kim.api(ContactApi::class.java).getInvites().blockingGet().body()!!.map { it.userId })
    }

    /** The requests screen, opened from the Contacts tab, once it lists [name]. */
    private fun MainActivity.openRequestsListing(name: String): ListView {
        openTab(MainTab.CONTACTS)
        screen<ContactsFragment>().click(R.id.contacts_requests_button)
        // The fragment's root view is itself the ListView; the cast throws otherwise.
        val requests = screen<InvitesFragment>().requireView() as ListView
        // Returns only once the list shows exactly one row with the given name.
        settle { requests.names() == listOf(name) }
        return requests
    }

    /** The names on the requests screen's rows. */
    private fun ListView.names(): List<String> {
        // The same fixed-size layout pass as rows(), but reading title_text_13 from each list row.
        measure(1080, 1920); layout(0, 0, 1080, 1920)
        return (0 until childCount).map { getChildAt(it).findViewById<TextView>(R.id.title_text_13)!!.text.toString() }
    }

    @Test
    fun aRequestIsDeclinedOnTheRequestsScreen() {
        val kim = signInOnLocalServer(server, "kim")
        val me = signInOnLocalServer(server, "ira")
        // Kim sends the request before the activity exists, so it is already on the server when
        // Ira's requests screen opens.
        kim.api(ContactApi::class.java).addByUid(me.userId).blockingGet()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = main.openRequestsListing("kim")

        // right_action on the row declines the request; afterwards the server must list no invites
        // for Ira.
        list.getChildAt(0).findViewById<android.view.View>(R.id.right_action)!!.performClick()
        settle { list.names().isEmpty() }
        assertEquals(emptyList<String>(), me.api(ContactApi::class.java).getInvites().blockingGet().body()!!.map { it.userId })
    }

    @Test
    fun twoRequestsDeclinedOneAfterTheOtherBothLeaveTheRequestsScreen() {
        val kim = signInOnLocalServer(server, "kim")
        val lee = signInOnLocalServer(server, "lee")
        val me = signInOnLocalServer(server, "ira")
        kim.api(ContactApi::class.java).addByUid(me.userId).blockingGet()
        lee.api(ContactApi::class.java).addByUid(me.userId).blockingGet()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.openTab(MainTab.CONTACTS)
        main.screen<ContactsFragment>().click(R.id.contacts_requests_button)
        val list = main.screen<InvitesFragment>().requireView() as ListView
        // The names are compared sorted, because this test does not fix the row order of Kim and
        // Lee.
        settle { list.names().sorted() == listOf("kim", "lee") }

        // The second decline is tapped before the server answers the first.
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        rows.forEach { it.findViewById<android.view.View>(R.id.right_action)!!.performClick() }
        settle { list.names().isEmpty() }
        assertEquals(emptyList<String>(), me.api(ContactApi::class.java).getInvites().blockingGet().body()!!.map { it.userId })
    }

    @Test
    fun aRequestAcceptedOnTheRequestsScreenPutsTheContactOnTheContactsTab() {
        val kim = signInOnLocalServer(server, "kim")
        val me = signInOnLocalServer(server, "ira")
        // The socket connects before the activity is built and before Kim's request, so the
        // request is sent while Ira's screens exist.
        connectSocket(server)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        kim.api(ContactApi::class.java).addByUid(me.userId).blockingGet()
        val requests = main.openRequestsListing("kim")

        // left_action accepts the request, where right_action declines it in the tests above.
        requests.getChildAt(0).findViewById<android.view.View>(R.id.left_action)!!.performClick()
        settle { requests.names().isEmpty() }
        // Back leaves the requests screen for the Contacts tab, whose list must now hold kim.
        main.onBackPressedDispatcher.onBackPressed()
        val list = main.screen<ContactsFragment>().requireView().findViewById<RecyclerView>(R.id.list_view)!!
        settle { list.rows() == listOf("kim") }
        // Seen from Kim's side, the server must list Ira as a contact; orEmpty turns a null
        // contact list into an empty one.
        assertEquals(listOf(me.userId), kim.api(ContactApi::class.java).getMyContactList().blockingGet().body()!!.dradaNixContacts.orEmpty().map { it.dradaNixId })
    }

    @Test
    fun aRequestIsAcceptedFromItsNotification() {
        val kim = signInOnLocalServer(server, "kim")
        val me = signInOnLocalServer(server, "ira")
        // Only the activity's setup matters here; the built activity is not kept.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        connectSocket(server)
        kim.api(ContactApi::class.java).addByUid(me.userId).blockingGet()

        // The socket's request shows "wants you as contact"; its Accept answers the server.
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Holds the matching notification found inside the settle condition, since the condition
        // itself returns only a Boolean.
        var request: Notification? = null
        settle { notifications.allNotifications.firstOrNull { it.extras.getString(Notification.EXTRA_TITLE) == app.getString(R.string.wants_you_as_contact) }?.also { request = it } != null }
        // Exactly one action must carry the accept title, and its PendingIntent is fired directly.
        request!!.actions.single { it.title == app.getString(R.string.accept) }.actionIntent.send()
        // Waits until Kim's contact list on the server includes Ira.
        settle { kim.api(ContactApi::class.java).getMyContactList().blockingGet().body()!!.dradaNixContacts.orEmpty().any { it.dradaNixId == me.userId } }

        // Ira's tab, opened anew, syncs and lists Kim.
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        again.openTab(MainTab.CONTACTS)
        val list = again.screen<ContactsFragment>().requireView().findViewById<RecyclerView>(R.id.list_view)!!
        settle { list.rows() == listOf("kim") }
    }

    @Test
    fun aContactPickerRecreatedByTheSystemClosesInsteadOfListingNothing() {
        // A bare AppCompatActivity hosts the sheet; its controller is kept so recreate can be
        // called on it.
        val screen = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup()
        ContactPickerSheet.newInstance(listOf(Contact(dradaNixId = "kim", callName = "Kim")), object : ContactPickerSheet.OnContactSelectedListener {
            override fun onContactSelected(contact: Contact) = Unit
        }).show(screen.get().supportFragmentManager, "picker")
        // Idles the main looper so the show transaction commits before the recreation.
        shadowOf(Looper.getMainLooper()).idle()

        // A rotation recreates the sheet without the contacts and listener it was built with.
        val again = screen.recreate().get()
        shadowOf(Looper.getMainLooper()).idle()
        // After recreation no fragment is tagged picker, so the sheet is gone rather than restored
        // without its contacts.
        assertEquals(null, again.supportFragmentManager.findFragmentByTag("picker"))
    }
}
