/*
 * Tests the contact presenters, ContactManager and FeedAdapter directly, then the Feed and
 * Contacts tabs inside MainActivity. Tests that need the server call signIn first. It points Realm
 * at a new uniquely named file, sets ServerConfig to the local server and initialises
 * DradaNixServices. The API client reads its token from the shared ConfigurationHolder, so
 * store.setToken decides which signed-up account each later request acts as. Presenter views are
 * dynamic proxies that record every call, and assertions compare those records. Feed tests store
 * posts through NotificationPrefs into Realm and lay a RecyclerView out at a fixed size before
 * reading its bound view holders.
 */
package com.gardavio.artos.milchat.flow.contacts

import android.content.Context
import android.os.Looper
import android.util.Base64
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import account.DeviceManager
import app.account.AuthManager
import app.chat.messages.NotificationPrefs
import app.injection.main.MainTab
import app.device.DeviceService
import app.di.factory3.MessageNotifier
import app.di.providers2.ApiRegistry
import app.di.providers2.ConnectionLifecycle
import app.di.providers2.DradanixApiClient
import app.di.providers2.NetworkEventHub
import app.layer.RealmLayerMemberStore
import app.contacts.view.RouteInfoView
import app.melderen.view.MeldeRenView
import app.melderen.view.MessageViewState
import app.net.TokenAccessor
import app.network2.DradaNixServices
import app.notification2.AppNotifier
import app.signal.LocalUserKeyService
import app.signal.SessionManager
import app.signal.SignalKeyStoreService
import app.state.CallListenerHolder
import com.gardavio.artos.dradanix.model.DradaNixToken
import com.gardavio.artos.dradanix.model.dto.contact.ContactDTO
import com.gardavio.artos.dradanix.model.dto.contact.ContactSyncListDTO
import com.gardavio.artos.dradanix.model.dto.notification.NotificationDto
import com.gardavio.artos.dradanix.model.dto.notification.NotificationType
import com.gardavio.artos.dradanix.model.dto.user.UserDTO
import com.gardavio.artos.dradanix.model.dto.user.UserReferenceWithEmailDTO
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.data.db.entity.user.notification.Feed
import com.gardavio.artos.milchat.data.db.entity.user.notification.FeedNotification
import com.gardavio.artos.milchat.model.notification.LoginNotification
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.data.repository.user.UserRepository
import com.gardavio.artos.milchat.flow.activity.main.MainActivity
import com.gardavio.artos.milchat.flow.contacts.add.AddContactPresenter
import com.gardavio.artos.milchat.flow.contacts.info.ContactInfoPresenter
import com.gardavio.artos.milchat.flow.feed.FeedAdapter
import com.gardavio.artos.milchat.flow.feed.FeedFragment
import com.gardavio.artos.milchat.flow.connectSocket
import com.gardavio.artos.milchat.flow.openTab
import com.gardavio.artos.milchat.flow.screen
import com.gardavio.artos.milchat.flow.settle
import com.gardavio.artos.milchat.flow.signInOnLocalServer
import com.gardavio.artos.milchat.service.configuration.AppConfiguration
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import com.gardavio.artos.milchat.service.configuration.ConfigurationHolder
import contacts.ContactManager
import contacts.UserNameResolver
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import io.realm.RealmConfiguration
import java.lang.reflect.Proxy
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLooper
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.whispersystems.database.storage.SignalProtocolStoreImpl
import server.LocalDradaNixServer
import server.ServerConfig

/** The contact screens' presenters against the local server replacement, and the feed list. */
@RunWith(RobolectricTestRunner::class)
class ContactsAndFeedTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Backed by the MIL_CHAT shared preferences; signIn's token accessor reads and writes here, so
     * setting a token switches the acting account.
     */
    private val store = ConfigurationHolder(context.getSharedPreferences("MIL_CHAT", Context.MODE_PRIVATE))
    /**
     * The current user shared by contactManager, the Feed tests and every ConfigurationFacade
     * built here.
     */
    private val user = CurrentUserHolder()
    /**
     * Started when the class is instantiated; JUnit 4 creates one instance per test method, so
     * each test gets its own server.
     */
    private val server = LocalDradaNixServer().start()

    @After
    fun stop() { runCatching { server.shutdown() } }

    /**
     * The order matters here. Realm gets a new file per call so tests share no stored data.
     * ServerConfig.settings is set before DradaNixServices and the configuration read it, and the
     * ApiRegistry is built last from that configuration.
     */
    private fun signIn(): ApiRegistry {
        Realm.init(context)
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("contacts-${UUID.randomUUID()}.realm").build())
        ServerConfig.settings = server.settings()
        // Both calls go to store, so whatever token is placed there later is the token the client
        // uses.
        val tokens = object : TokenAccessor {
            override fun getToken() = store.token
            override fun setToken(token: DradaNixToken) = store.setToken(token)
        }
        DradaNixServices.init(DradanixApiClient(ServerConfig.settings, AuthManager.createOAuthClient(), tokens, false, null), ServerConfig.settings, null, false)
        val configuration = ConfigurationFacade(user, store)
        // Saves the local server's settings under the configuration's current user name before the
        // registry is built on it.
        configuration.setServerSettings(configuration.currentUserName, ServerConfig.settings)
        return ApiRegistry(configuration, NetworkEventHub())
    }

    private fun ApiRegistry.signUp(login: String): DradaNixToken {
        // Registers the login with the password pw and the login repeated as the last field.
        register.signUp(UserDTO(login, "", "pw", login), "en").blockingGet()
        // Joins login, pw and android with colons and Base64-encodes the result without line
        // wrapping; for kim the encoded text is kim:pw:android.
        val credentials = Base64.encodeToString("$login:pw:android".toByteArray(), Base64.NO_WRAP)
        // Returns the token from the response body; a missing body throws through !!.
        return oauth.getAccessToken("SBasic $credentials", "mil_pass", -1).blockingGet().body()!!
    }

    /** A view that records each call by method name. */
    private inline fun <reified V> recordingView(calls: MutableList<Pair<String, List<Any?>>>): V =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(V::class.java)) { proxy, method, args ->
            when (method.name) {
                "hashCode" -> System.identityHashCode(proxy)
                "equals" -> proxy === args?.get(0)
                "toString" -> "view"
                else -> { calls.add(method.name to args.orEmpty().toList()); null }
            }
        } as V

    /** Ira's ContactManager, signed in on the local server; kim is another user there. */
    private fun contactManager(registry: ApiRegistry, me: DradaNixToken): ContactManager {
        // Ira's token and user are set first, so the services built below are made while Ira is
        // the signed-in account.
        store.setToken(me)
        user.setUser(UserReferenceWithEmailDTO("", me.userId, "Ira", false, "ira"))
        val configuration = ConfigurationFacade(user, store)
        val lifecycle = ConnectionLifecycle()
        // Trampoline runs scheduled work on the calling thread instead of a pool, so work the
        // services schedule on it finishes within the call.
        val now = Schedulers.trampoline()
        val names = UserNameResolver(context, registry, user, RealmLayerMemberStore(), lifecycle, now, now)
        val signal = SignalProtocolStoreImpl(context)
        // The PreKeyManager from app.signal, which serves as the key API for the key store and for
        // the app.crypto PreKeyManager built below.
        val keyApi = app.signal.PreKeyManager(context, signal, lifecycle, registry, now)
        val keyStore = SignalKeyStoreService(keyApi)
        val devices = DeviceService(context, lifecycle, registry, now)
        val keys = app.crypto.PreKeyManager(context, keyApi, keyStore,
            SessionManager(context, signal, devices, keyStore, keyApi, user), LocalUserKeyService(context, signal, lifecycle, registry, now))
        // ContactManager receives the trampoline scheduler in all three of its scheduler slots.
        return ContactManager(AppNotifier(context, user, AppConfiguration(), configuration, names, MessageNotifier(context, names)),
            context, registry, DeviceManager(context, devices, configuration), keys, user, configuration, lifecycle, CallListenerHolder(), now, now, now)
    }

    @Test
    fun addingAContactSendsTheRequestAndTellsTheAddScreen() {
        val registry = signIn()
        val kim = registry.signUp("kim")
        val me = registry.signUp("ira")
        val contacts = contactManager(registry, me)

        val calls = mutableListOf<Pair<String, List<Any?>>>()
        val presenter = AddContactPresenter()
        // Every call the presenter makes on its view lands in calls as a method name with its
        // arguments.
        presenter.attachView(recordingView<MeldeRenView>(calls))

        contacts.addContactByUid(kim.userId, presenter)
        // Idling the main looper lets work posted there reach the view before the assertion.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("showSuccessMessage" to listOf(context.getString(R.string.contactAddSuccess))), calls)
        // Kim now finds the request from Ira among the invites.
        store.setToken(kim)
        assertEquals(listOf(me.userId), registry.contact.getInvites().blockingGet().body()!!.map { it.userId })

        // Nobody has this id: the add screen says so.
        store.setToken(me)
        // Cleared so that only the calls caused by the failed add are compared.
        calls.clear()
        contacts.addContactByUid("nobody", presenter)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("showErrorMessage" to listOf(context.getString(R.string.contactDoesNotExist))), calls)
    }

    @Test
    fun aContactAddedWhileTheAddScreenIsAwayIsReportedWhenItReturns() {
        val calls = mutableListOf<Pair<String, List<Any?>>>()
        val presenter = AddContactPresenter()
        val view = recordingView<MeldeRenView>(calls)
        presenter.attachView(view)
        // The view is detached before the message arrives. The presenter must hold the message and
        // deliver it on the next attach, exactly once.
        presenter.detachView(view)
        presenter.onSuccessMessage("Kim added")
        presenter.attachView(view)
        assertEquals(listOf("showSuccessMessage" to listOf("Kim added")), calls)
    }

    @Test
    fun aTextShownBeforeTheAddScreenAttachesReachesIt() {
        val calls = mutableListOf<Pair<String, List<Any?>>>()
        // The text is shown while no view is attached, and it must be replayed when a view
        // attaches.
        val state = MessageViewState()
        state.showText("kim")
        state.attachView(recordingView<MeldeRenView>(calls))
        assertEquals(listOf("showText" to listOf("kim")), calls)
    }

    @Test
    fun acceptingARequestOnTheContactCardMakesBothContacts() {
        val registry = signIn()
        val kim = registry.signUp("kim")
        val me = registry.signUp("ira")
        // The request is sent as Kim before Ira's manager exists; contactManager then sets the
        // token back to Ira.
        store.setToken(kim)
        registry.contact.addByUid(me.userId).blockingGet()
        val contacts = contactManager(registry, me)

        val calls = mutableListOf<Pair<String, List<Any?>>>()
        val presenter = ContactInfoPresenter()
        presenter.attachView(recordingView<RouteInfoView>(calls))
        contacts.acceptContact(kim.userId, presenter)
        shadowOf(Looper.getMainLooper()).idle()

        // The card shows the contact again, and the server lists kim among Ira's contacts.
        assertEquals(listOf("hideProgress"), calls.map { it.first })
        // The registry now acts as Ira, because contactManager set Ira's token, so this lists
        // Ira's contacts.
        assertEquals(listOf(kim.userId), registry.contact.getMyContactList().blockingGet().body()!!.dradaNixContacts.map { it.dradaNixId })
    }

    @Test
    fun theFeedListShowsTheStoredPosts() {
        Realm.init(context)
        // A new Realm file for each test, so posts saved by other tests are not listed.
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("feed-${UUID.randomUUID()}.realm").build())
        // The Feed is looked up below by ownerId u1, the id given to this user.
        user.setUserLocally(UserReferenceWithEmailDTO("", "u1", "Ira", false, "ira"))
        NotificationPrefs(user).saveNotifications(listOf(
            NotificationDto(1, "Maintenance tonight", "", NotificationType.INFO, message = "The server restarts at 22:00"),
            NotificationDto(2, "New maps", "Region packs", NotificationType.INFO)))

        val realm = Realm.getDefaultInstance()
        // The Feed's notifications are the adapter's data; if saving made no Feed for u1, !!
        // throws.
        val posts = realm.where(Feed::class.java).equalTo("ownerId", "u1").findFirst()!!.notifications
        val activity = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        list.adapter = FeedAdapter(posts, list)
        activity.setContentView(FrameLayout(activity).apply { addView(list) })
        // A fixed-size measure and layout pass, so both rows are bound before they are read.
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)

        val texts = (0 until list.childCount).map { row ->
            val holder = list.getChildViewHolder(list.getChildAt(row)) as FeedAdapter.InfoViewHolder
            // Each row gives its title, message and info-line visibility; a null view turns into
            // the string null through toString.
            Triple(holder.titleView?.text.toString(), holder.messageView?.text.toString(), holder.infoView?.visibility)
        }
        // The newest post comes first.
        assertEquals("Maintenance tonight", texts[1].first)
        assertEquals("The server restarts at 22:00", texts[1].second)
        // An empty info line is hidden, a filled one shown.
        assertEquals(android.view.View.GONE, texts[1].third)
        assertEquals("New maps", texts[0].first)
        assertTrue(texts[0].third == android.view.View.VISIBLE)
        realm.close()
    }

    @Test
    fun aLoginRejectedAsANewerPostArrivesRejectsThatLoginOnly() {
        Realm.init(context)
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("feed-${UUID.randomUUID()}.realm").build())
        user.setUserLocally(UserReferenceWithEmailDTO("", "u1", "Ira", false, "ira"))
        val prefs = NotificationPrefs(user)
        // The login post with id 7 is saved first and stays the only post until the INFO post
        // below.
        prefs.saveFeedNotification(FeedNotification(LoginNotification(id = 7, device = "Pixel")))

        val realm = Realm.getDefaultInstance()
        val posts = realm.where(Feed::class.java).equalTo("ownerId", "u1").findFirst()!!.notifications
        val activity = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        // Collects every id passed to onReject.
        val rejected = mutableListOf<Long?>()
        list.adapter = FeedAdapter(posts, list).apply {
            setDeviceLoginListener(object : FeedAdapter.DeviceLoginListener {
                override fun onAccept() = Unit
                override fun onReject(id: Long?) { rejected.add(id) }
            })
        }
        activity.setContentView(FrameLayout(activity).apply { addView(list) })
        // Lays the list out again and returns the reject button of the single row held by a
        // NewDeviceLoginViewHolder; single throws if no such row or more than one exists.
        fun rejectButton(): android.view.View {
            list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
            return (0 until list.childCount).map { list.getChildAt(it) }.single { list.getChildViewHolder(it) is FeedAdapter.NewDeviceLoginViewHolder }
                .findViewById(R.id.new_device_login_reject_button)!!
        }
        // Captured while the login is the only row.
        val shown = rejectButton()

        // A newer post takes the top before the list is laid out again: the tap on the shown login rejects no other
        // notification, and once laid out the login's reject button rejects login 7.
        prefs.saveNotifications(listOf(NotificationDto(1, "Maintenance tonight", "", NotificationType.INFO, createTime = DateTime.now(DateTimeZone.UTC).plusHours(1).toString())))
        // Clicked with no layout pass since the newer post was saved.
        shown.performClick()
        rejectButton().performClick()
        // The two clicks together must reject only login 7, and only once.
        assertEquals(listOf<Long?>(7), rejected)
        realm.close()
    }

    /** Ira's feed holding [posts] (newest first), listed and laid out in a shown activity. */
    private fun feedList(vararg posts: FeedNotification): RecyclerView {
        Realm.init(context)
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("feed-${UUID.randomUUID()}.realm").build())
        user.setUserLocally(UserReferenceWithEmailDTO("", "u1", "Ira", false, "ira"))
        // The posts are saved one by one in the order given.
        posts.forEach { NotificationPrefs(user).saveFeedNotification(it) }
        val realm = Realm.getDefaultInstance()
        val activity = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        // The Feed for u1 must exist after saving, or !! throws.
        list.adapter = FeedAdapter(realm.where(Feed::class.java).equalTo("ownerId", "u1").findFirst()!!.notifications, list)
        activity.setContentView(FrameLayout(activity).apply { addView(list) })
        // Laid out at a fixed size so the rows are bound when the caller reads them.
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        return list
    }

    /**
     * The view holder of the row laid out at the given position.
     */
    private fun RecyclerView.holderAt(row: Int) = getChildViewHolder(getChildAt(row))

    @Test
    fun aTutorialWithoutALinkReusingAHolderOpensNoEarlierLink() {
        val list = feedList(
            FeedNotification(NotificationDto(1, "Maps", "", NotificationType.TUTORIAL, url = "https://example.org/maps", createTime = "2026-01-02T00:00:00Z")),
            FeedNotification(NotificationDto(2, "Chats", "", NotificationType.TUTORIAL, createTime = "2026-01-01T00:00:00Z")))
        // The holder that shows Maps is reused for Chats, which has no link.
        val holder = list.holderAt(0) as FeedAdapter.AppTutorialViewHolder
        (list.adapter as FeedAdapter).bindViewHolder(holder, 1)
        // Chats has no url, so the click after rebinding must start no activity, which means the
        // holder keeps nothing of Maps' link.
        holder.actionButton!!.performClick()
        assertEquals(null, shadowOf(context).nextStartedActivity)
    }

    @Test
    fun aStoredPostOfATypeThisVersionDoesNotKnowIsListedWithTheOthers() {
        // The second post is built from raw fields with the type string POLL instead of a
        // NotificationType; both posts must still produce a row.
        val list = feedList(FeedNotification(NotificationDto(1, "New maps", "", NotificationType.INFO)), FeedNotification(remoteId = 2, title = "Poll", type = "POLL"))
        assertEquals(2, list.childCount)
    }

    @Test
    fun aLongUpdateMessageOffersToShowMoreThenLess() {
        // The message is the ten-character text repeated 40 times, 400 characters, which must be
        // long enough for the read-more label.
        val list = feedList(FeedNotification(NotificationDto(1, "Update", "3.1.0", NotificationType.UPDATE, message = "New maps. ".repeat(40))))
        val holder = list.holderAt(0) as FeedAdapter.AppUpdateViewHolder
        assertEquals(context.getString(R.string.feed_read_more), holder.buttonLabel!!.text.toString())
        // A tap on the container must switch the label to read less.
        holder.containerView!!.performClick()
        assertEquals(context.getString(R.string.feed_read_less), holder.buttonLabel!!.text.toString())
    }

    @Test
    fun deselectingTheOnlySelectedPostReportsAnEmptySelection() {
        // The single post is stored with isFavorite set, and a tap on its icon must report the
        // empty selection exactly once.
        val list = feedList(FeedNotification(remoteId = 1, title = "New maps", type = "INFO", isFavorite = true))
        var emptied = 0
        (list.adapter as FeedAdapter).setOnEmptySelectionListener { emptied++ }
        (list.holderAt(0) as FeedAdapter.BaseViewHolder).iconView!!.performClick()
        assertEquals(1, emptied)
    }

    @Test
    fun theMainScreensFeedTabShowsTheStoredPosts() {
        // A new Realm file for this test; the account is chosen below through setActiveUser, not
        // through signIn.
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("feed-${UUID.randomUUID()}.realm").build())
        ServerConfig.settings = server.settings()
        store.setActiveUser("ira")
        NotificationPrefs(user).saveNotifications(listOf(
            NotificationDto(1, "Maintenance tonight", "", NotificationType.INFO),
            NotificationDto(2, "New maps", "Region packs", NotificationType.INFO)))

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Taps the footer child at the FEED ordinal, so the footer's child order must match
        // MainTab's order.
        activity.findViewById<ViewGroup>(R.id.main_page_menu_footer)!!.getChildAt(MainTab.FEED.ordinal).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Exactly one FeedFragment must be attached, or single throws.
        val list = activity.supportFragmentManager.fragments.filterIsInstance<FeedFragment>().single()
            .requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        val titles = (0 until list.childCount).map { (list.getChildViewHolder(list.getChildAt(it)) as FeedAdapter.InfoViewHolder).titleView?.text.toString() }
        // The post with id 2 must be listed above the post with id 1.
        assertEquals(listOf("New maps", "Maintenance tonight"), titles)
    }

    @Test
    fun aPostPublishedWhileTheFeedTabIsOpenComesFirst() {
        signInOnLocalServer(server, "ira")
        // Both posts are published before the socket connects and before the activity is built.
        server.publish("INFO", "Maintenance tonight", "")
        server.publish("INFO", "New maps", "")
        connectSocket(server)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.openTab(MainTab.FEED)
        val list = main.screen<FeedFragment>().requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        // Lays the list out again on each call so new rows are bound before their titles are read.
        fun titles(): List<String> {
            list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
            return (0 until list.childCount).map { (list.getChildViewHolder(list.getChildAt(it)) as FeedAdapter.InfoViewHolder).titleView?.text.toString() }
        }
        settle { titles() == listOf("New maps", "Maintenance tonight") }

        // The socket tells the app of the new post, which takes the top.
        server.publish("INFO", "Storm warning", "")
        // Waits on the adapter's item count rather than on titles, then checks that the new post
        // is at the top.
        settle { list.adapter!!.itemCount == 3 }
        assertEquals(listOf("Storm warning", "New maps", "Maintenance tonight"), titles())
    }

    @Test
    fun theContactsTabListsTheStoredContacts() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("tab-${UUID.randomUUID()}.realm").build())
        UserRepository.saveUser(UserReferenceWithEmailDTO("", "ira", "Ira", false, "ira"))
        // Stores Kim as the single new contact of user ira, with an aesKeyUpdateTime of 0.
        UserRepository.syncContacts("ira", ContactSyncListDTO(newContacts = arrayOf(ContactDTO(dradaNixId = "kim", callName = "Kim", aesKeyUpdateTime = 0))))
        store.setActiveUser("ira")

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // As in the Feed tab test, the footer child at the CONTACTS ordinal is tapped.
        main.findViewById<ViewGroup>(R.id.main_page_menu_footer)!!.getChildAt(MainTab.CONTACTS.ordinal).performClick()
        ShadowLooper.idleMainLooper()
        // Exactly one ContactsFragment must be attached, or single throws.
        val list = main.supportFragmentManager.fragments.single { it is ContactsFragment }.requireView().findViewById<RecyclerView>(R.id.list_view)!!
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)

        // Exactly one row must be laid out, showing the call name Kim.
        assertEquals(1, list.childCount)
        assertEquals("Kim", list.getChildAt(0).findViewById<TextView>(R.id.account_value)!!.text.toString())
    }
}
