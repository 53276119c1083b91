/*
 * Signs an account in through the onboarding screens against LocalDradaNixServer, then checks what
 * follows: the main screen opening, texts reaching contacts' devices, signing in again after
 * signing out, a password reset and the server list. chooseLocalServer creates the account on the
 * server and points the stored configuration and the network layer at it. onboardingStartedBy
 * builds the onboarding that a MainActivity asked to start, and signIn fills the login form and
 * returns the intent it starts. Tests build MainActivity from the launch intent first, then call
 * chooseLocalServer, then open the onboarding. A server is started for each test instance and shut
 * down after the test.
 */
package com.gardavio.artos.milchat.flow.onboarding

import com.gardavio.artos.milchat.flow.settle
import androidx.fragment.app.Fragment
import app.chat.SignedInDevice
import com.gardavio.artos.milchat.flow.api
import com.gardavio.artos.milchat.flow.click
import com.gardavio.artos.milchat.flow.createGroupOnChatsTab
import com.gardavio.artos.milchat.flow.openTab
import com.gardavio.artos.milchat.flow.screen
import com.gardavio.artos.milchat.flow.startSocketService
import com.gardavio.artos.milchat.flow.chats.ChatsFragment
import com.gardavio.artos.milchat.flow.chats.conversation.group.ChatGroupFragment
import com.gardavio.artos.milchat.flow.chats.conversation.personal.PersonalChatFragment
import com.gardavio.artos.milchat.flow.contacts.ContactsFragment
import com.gardavio.artos.milchat.flow.contacts.info.ContactInfoFragment
import com.gardavio.artos.milchat.flow.type
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.injection.main.MainTab
import com.gardavio.artos.milchat.flow.settings.SettingsFragment
import org.whispersystems.util.crypto.TextSecurePreferences
import app.account.AuthManager
import app.config.DefaultChatConstants
import app.di.providers2.ApiRegistry
import app.di.providers2.ConnectionLifecycle
import app.di.providers2.DradanixApiClient
import app.di.providers2.NetworkEventHub
import app.input.SkipListener
import app.network.AuthHeaders
import com.gardavio.artos.dradanix.api.dradanix.ContactApi
import com.gardavio.artos.dradanix.api.dradanix.OAuthApi
import app.net.TokenAccessor
import app.network2.DradaNixServices
import com.gardavio.artos.dradanix.model.DradaNixToken
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.flow.activity.main.MainActivity
import com.gardavio.artos.milchat.flow.activity.navigation.onboarding.OnboardingNavigationActivity
import com.gardavio.artos.milchat.service.configuration.ConfigurationHolder
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowDialog
import androidx.appcompat.app.AlertDialog
import server.LocalDradaNixServer
import server.ServerConfig

/** Sign-in from the onboarding's login form against the local server replacement. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own started server, which
     * stop shuts down.
     */
    private val app get() = RuntimeEnvironment.getApplication() as ChatApp
    private val server = LocalDradaNixServer().start()

    @After
    fun stop() = server.shutdown()

    /**
     * A getter, so each use wraps the current shared preferences stored under the chat prefix.
     */
    private val store get() = ConfigurationHolder(app.getSharedPreferences(DefaultChatConstants.instance.chatPrefix, Context.MODE_PRIVATE))

    /**
     * The account exists on the local server, and the app is pointed at it the way a chosen server
     * is kept: stored for the (not yet signed-in) current user and set as the server in use. The
     * account has its call name, so signing in opens the main screen.
     */
    private fun chooseLocalServer(): DradaNixToken {
        // The token store for the API client, backed by the same ConfigurationHolder preferences.
        val tokens = object : TokenAccessor {
            override fun getToken() = store.token
            override fun setToken(token: DradaNixToken) = store.setToken(token)
        }
        // The server is stored under the current user name, whatever the store holds before
        // sign-in.
        store.setServerSettings(store.getCurrentUserName(), server.settings())
        ServerConfig.settings = server.settings()
        // The network layer gets its client here, before any API call below is made.
        DradaNixServices.init(DradanixApiClient(ServerConfig.settings, AuthManager.createOAuthClient(), tokens, false, null), ServerConfig.settings, null, false)
        val configuration = ChatApp.appComponent.configurationStore
        // Schedulers.trampoline runs the sign-up on this thread, so it is done before the next
        // line; a failure is raised as an AssertionError.
        AuthManager(configuration, app, ApiRegistry(configuration, NetworkEventHub()), ConnectionLifecycle(), Schedulers.trampoline())
            .signUp("anna", "secret-1", "en", object : SkipListener {
                override fun onSkip() {}
                override fun onFailed(message: String) = throw AssertionError(message)
            })
        // Asks for an access token with the password grant; the header is user:password:android
        // encoded in Base64 without line breaks.
        val token = DradaNixServices.getInstance().newPlainBuilder(OAuthApi::class.java).setApiConfig(server.settings()).setCustomHeaders(true)
            .setAuthHeader(AuthManager.createOAuthClient()).create()
            .getAccessToken("SBasic " + Base64.encodeToString("anna:secret-1:android".toByteArray(), Base64.NO_WRAP), "mil_pass", -1)
            .blockingGet().body()
        // The call name is set with the new token as a bearer header; blockingGet waits for the
        // server's answer.
        DradaNixServices.getInstance().newPlainBuilder(ContactApi::class.java).setApiConfig(server.settings()).setCustomHeaders(true)
            .setAuthHeader(AuthHeaders.bearerAuth(token)).create().changeCallName("Anna").blockingGet()
        // The token is returned so tests can call the API as this account.
        return token!!
    }

    /** Opens the onboarding that [from] started and points it at the local server, as the server screen would. */
    private fun onboardingStartedBy(from: Activity): Activity {
        // With no account signed in, the main screen starts the onboarding; its intent is taken
        // from the shadow and must name OnboardingNavigationActivity.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(OnboardingNavigationActivity::class.java.name, intent.component!!.className)
        // setup() runs create, start and resume, so the first screen is shown.
        val onboarding = Robolectric.buildActivity(OnboardingNavigationActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        // The start screen sets the default server; the choice of server comes after it.
        ChatApp.appComponent.configurationSettings.setServerSettings(server.settings())
        onboarding.findViewById<View>(R.id.btn_continue)!!.performClick()
        ShadowLooper.idleMainLooper()
        return onboarding
    }

    /** Signs anna in on the login form; returns the screen that opens. */
    private fun Activity.signIn(): Intent {
        type(R.id.username_input, "anna")
        type(R.id.password_input, "secret-1")
        // Sign-in is asynchronous, so the started activity is polled for below.
        findViewById<View>(R.id.submit_button_3)!!.performClick()
        var opened: Intent? = null
        // nextStartedActivity removes the intent it returns, so it is kept in opened as soon as it
        // appears.
        settle { shadowOf(this).nextStartedActivity?.also { opened = it } != null }
        return opened!!
    }

    @Test
    fun anAccountSignsInFromTheLoginFormAndTheMainScreenOpens() {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // Built from the launch intent, this main screen starts the onboarding because no account
        // is signed in yet.
        val main = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        chooseLocalServer()
        val onboarding = onboardingStartedBy(main)

        onboarding.type(R.id.username_input, "anna")
        onboarding.type(R.id.password_input, "wrong-password")
        // A wrong password first: the form stays and the invalid-credentials toast is shown.
        onboarding.findViewById<View>(R.id.submit_button_3)!!.performClick()
        // A request that an earlier test left running may toast too: the sign-in's own toast is looked for.
        settle { ShadowToast.showedToast(app.getString(R.string.invalid_username_or_password)) }

        // The same form then signs in with the right password and starts the main screen.
        assertEquals(MainActivity::class.java.name, onboarding.signIn().component!!.className)
        // The account is stored: the next start goes straight to the main screen.
        val userId = ChatApp.appComponent.configurationStore.currentUserId
        // A signed-in account has a non-empty current user id.
        assertTrue(userId.isNotEmpty())
        // The message engine sends as this account.
        assertEquals(userId, TextSecurePreferences.getLocalName(app))
    }

    /** The row of this list that shows [text] in its view [id]. */
    private fun RecyclerView.rowShowing(id: Int, text: String): View? {
        // The list is laid out by hand so its rows exist as children; rows below 1920 px are not
        // searched.
        measure(1080, 1920); layout(0, 0, 1080, 1920)
        return (0 until childCount).map { getChildAt(it) }.firstOrNull { it.findViewById<TextView>(id)?.text?.toString() == text }
    }

    /** Sends [text] from this open chat screen. */
    private fun Fragment.send(text: String) {
        // The text goes into the message input, and the send is a click on body_layout through the
        // shared click helper.
        requireView().findViewById<TextView>(R.id.message_input_2)!!.text = text
        click(R.id.body_layout)
    }

    @Test
    fun rightAfterSigningInATextAndAGroupTextReachContactsWhoNeverWrote() {
        // Kim and Lee, each signed in on a device of their own, are the account's contacts and have never written to it.
        ServerConfig.settings = server.settings()
        // ServerConfig is pointed at the server first, so the devices connect to it.
        SignedInDevice.connect()
        val kim = SignedInDevice("kim")
        val lee = SignedInDevice("lee")
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val start = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        val anna = chooseLocalServer()
        for (other in listOf(kim, lee)) {
            // Each contact adds the account and the account accepts, so both sides are contacts
            // before the app signs in.
            other.token.api(ContactApi::class.java).addByUid(anna.userId).blockingGet()
            anna.api(ContactApi::class.java).acceptContact(other.uid).blockingGet()
        }
        // The main screen is built from the intent that sign-in returned.
        val main = Robolectric.buildActivity(MainActivity::class.java, onboardingStartedBy(start).signIn()).setup().get()
        // The socket service is started against the server, so the server's events reach the app.
        startSocketService(server)

        // A text to Kim from Kim's card on the Contacts tab.
        main.openTab(MainTab.CONTACTS)
        val contacts = main.screen<ContactsFragment>().requireView().findViewById<RecyclerView>(R.id.list_view)!!
        // Rows appear once the contacts have loaded; the row is looked up again for the click in
        // case the list rebinds.
        settle { contacts.rowShowing(R.id.account_value, "kim") != null }
        contacts.rowShowing(R.id.account_value, "kim")!!.performClick()
        main.screen<ContactInfoFragment>().click(R.id.contact_card_start_chat)
        main.screen<PersonalChatFragment>().send("first light")

        // A text to the group made with both on the Chats tab, listed once the server's event reaches the app.
        main.createGroupOnChatsTab("Patrol")
        val chats = main.screen<ChatsFragment>().requireView().findViewById<RecyclerView>(R.id.rv_chat_list)!!
        // The group row appears only after the server's event about the new group reaches the app.
        settle { chats.rowShowing(R.id.chatTitleField, "Patrol") != null }
        chats.rowShowing(R.id.chatTitleField, "Patrol")!!.findViewById<View>(R.id.chatPickButton)!!.performClick()
        main.screen<ChatGroupFragment>().send("move out")

        // Each member reads what was sent to it.
        fun queuedFor(member: SignedInDevice) = server.undelivered(member.device).filter { it.headers["messageType"] == "message" }
        // The first contact should have two messages queued (the personal text and the group text)
        // and the second one only the group text; each device decrypts its own.
        settle { queuedFor(kim).size == 2 && queuedFor(lee).size == 1 }
        assertEquals(listOf("first light", "move out"), queuedFor(kim).map { kim.decrypt(it.payload).text.get() })
        assertEquals(listOf("move out"), queuedFor(lee).map { lee.decrypt(it.payload).text.get() })
    }

    @Test
    fun afterSigningOutTheAccountSignsInAgain() {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val start = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        chooseLocalServer()
        val main = Robolectric.buildActivity(MainActivity::class.java, onboardingStartedBy(start).signIn()).setup().get()
        // What the main screen opened at its start (a lock screen, when a PIN is kept) is not followed here.
        shadowOf(main).clearNextStartedActivities()
        // The Settings tab is picked by its position in the footer, which follows MainTab's
        // ordinal order.
        main.findViewById<ViewGroup>(R.id.main_page_menu_footer)!!.getChildAt(MainTab.SETTINGS.ordinal).performClick()
        ShadowLooper.idleMainLooper()
        // Logout is found inside the SettingsFragment, which must be the only such fragment.
        main.supportFragmentManager.fragments.single { it is SettingsFragment }.requireView().findViewById<View>(R.id.menu_logout)!!.performClick()
        ShadowLooper.idleMainLooper()
        // Signing out leaves the current user id empty.
        assertEquals("", ChatApp.appComponent.configurationStore.currentUserId)

        // After signing out, the main screen starts the onboarding again, and the same account
        // signs in.
        assertEquals(MainActivity::class.java.name, onboardingStartedBy(main).signIn().component!!.className)
        assertTrue(ChatApp.appComponent.configurationStore.currentUserId.isNotEmpty())
    }

    @Test
    fun aForgottenPasswordIsSetAnewWithTheMailedTokenAndAWrongTokenIsRefused() {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val main = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        chooseLocalServer()
        val onboarding = onboardingStartedBy(main)
        // footer_text_3 opens the password restore form.
        onboarding.findViewById<View>(R.id.footer_text_3)!!.performClick()
        ShadowLooper.idleMainLooper()
        onboarding.type(R.id.restore_login, "anna")
        onboarding.findViewById<View>(R.id.restore_send)!!.performClick()
        // The second step appears once the server has accepted the request.
        settle { onboarding.findViewById<View>(R.id.restore_second_step)!!.visibility == View.VISIBLE }
        fun reset(token: String) {
            onboarding.type(R.id.restore_token, token)
            onboarding.type(R.id.restore_password, "secret-2")
            onboarding.type(R.id.restore_confirm, "secret-2")
            onboarding.findViewById<View>(R.id.restore_save)!!.performClick()
        }

        reset("wrong")
        // The wrong token is refused with the Short_matching_err toast.
        settle { ShadowToast.getTextOfLatestToast() == app.getString(R.string.Short_matching_err) }
        // mailedRestoreToken gives the token the local server kept for the account; !! fails if
        // none was sent.
        reset(server.mailedRestoreToken("anna")!!)
        // Success shows a dialog; its positive button returns to the sign-in form.
        settle { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()

        // Back on the sign-in form, the new password signs in.
        onboarding.type(R.id.username_input, "anna")
        onboarding.type(R.id.password_input, "secret-2")
        onboarding.findViewById<View>(R.id.submit_button_3)!!.performClick()
        var opened: Intent? = null
        // The sign-in that follows is asynchronous, so the started activity is polled for.
        settle { shadowOf(onboarding).nextStartedActivity?.also { opened = it } != null }
        assertEquals(MainActivity::class.java.name, opened!!.component!!.className)
    }

    @Test
    fun theSignInFormsServerLineOpensTheServerListWhereAKnownServerIsChosenOrANewOneAdded() {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val main = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        chooseLocalServer()
        val onboarding = onboardingStartedBy(main)
        val line = onboarding.findViewById<TextView>(R.id.helper_text)!!
        fun openList(): RecyclerView {
            line.performClick()
            ShadowLooper.idleMainLooper()
            // measure(0, 0) with unspecified sizes and a 1000×1000 layout make the list create its
            // rows.
            return onboarding.findViewById<RecyclerView>(R.id.servers_list)!!.also { it.measure(0, 0); it.layout(0, 0, 1000, 1000) }
        }

        val list = openList()
        // The server set in chooseLocalServer is listed first, under the name Local.
        assertEquals("Local", list.getChildAt(0).findViewById<TextView>(R.id.name_text)!!.text.toString())
        list.getChildAt(0).findViewById<View>(R.id.select_button)!!.performClick()
        ShadowLooper.idleMainLooper()
        // Choosing it puts its name into the servers_line string on the form.
        assertEquals(app.getString(R.string.servers_line, "Local"), line.text.toString())

        openList()
        onboarding.findViewById<View>(R.id.servers_add)!!.performClick()
        // Adding a server starts the scanner for a result; its action names the scanner.
        val scan = shadowOf(onboarding).nextStartedActivityForResult
        assertEquals("open_server_configuration_scanner", scan.intent.action)
        // The scanner's "create new server".
        shadowOf(onboarding).receiveResult(scan.intent, 3, Intent())
        ShadowLooper.idleMainLooper()
        onboarding.type(R.id.manual_server_name, "Second")
        onboarding.type(R.id.manual_server_url, "second server")
        onboarding.findViewById<View>(R.id.manual_server_save)!!.performClick()
        ShadowLooper.idleMainLooper()
        // A URL without a scheme is refused with an error on the field, and the server is not
        // saved.
        assertEquals(app.getString(R.string.invalid_server_url), onboarding.findViewById<TextView>(R.id.manual_server_url)!!.error.toString())
        onboarding.type(R.id.manual_server_url, "https://second.example")
        onboarding.findViewById<View>(R.id.manual_server_save)!!.performClick()
        ShadowLooper.idleMainLooper()
        // A valid URL saves the server and selects it: the line shows its name and ServerConfig
        // now uses its URL.
        assertEquals(app.getString(R.string.servers_line, "Second"), onboarding.findViewById<TextView>(R.id.helper_text)!!.text.toString())
        assertEquals("https://second.example", ServerConfig.settings.url)
    }
}
