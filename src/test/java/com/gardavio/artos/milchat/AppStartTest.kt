package com.gardavio.artos.milchat

import android.app.Activity
import app.network2.DradaNixServices
import android.app.NotificationManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import app.config.DefaultChatConstants
import app.injection.main.MainTab
import app.state.AppVisibility
import com.gardavio.artos.dradanix.model.dto.user.UserReferenceWithEmailDTO
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.flow.activity.main.MainActivity
import com.gardavio.artos.milchat.flow.activity.pinlock.PinLockActivity
import com.gardavio.artos.milchat.flow.activity.navigation.onboarding.OnboardingNavigationActivity
import com.gardavio.artos.milchat.flow.chats.ChatsFragment
import com.gardavio.artos.milchat.flow.settings.SettingsFragment
import com.gardavio.artos.milchat.model.PinType
import com.gardavio.artos.milchat.service.configuration.ConfigurationHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    private val app get() = RuntimeEnvironment.getApplication() as ChatApp

    private fun launch(): Activity {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, launch).setup().get()
        ShadowLooper.idleMainLooper()
        return activity
    }

    private fun signIn() {
        ConfigurationHolder(app.getSharedPreferences(DefaultChatConstants.instance.chatPrefix, Context.MODE_PRIVATE))
            .setActiveUser("alice")
    }

    /** The page the pager shows is the tab's fragment. */
    private fun shownPage(activity: FragmentActivity, pager: ViewPager) =
        activity.supportFragmentManager.fragments.single { it.view?.parent === pager && it.view!!.left == pager.scrollX }

    /** The view a tap at (x, y) of the window reaches first: the topmost shown one there, and in it the deepest. */
    private fun View.viewAt(x: Int, y: Int): View {
        val children = (this as? ViewGroup)?.let { group -> (group.childCount - 1 downTo 0).map(group::getChildAt) }.orEmpty()
        return children.firstOrNull { child ->
            val (left, top) = IntArray(2).also(child::getLocationInWindow)
            child.isShown && x in left until left + child.width && y in top until top + child.height
        }?.viewAt(x, y) ?: this
    }

    @Test
    fun launcherIntentShowsFirstScreen() {
        signIn()
        val activity = launch() as FragmentActivity
        assertEquals(MainActivity::class.java, activity.javaClass)
        assertNotNull(activity.findViewById<android.view.View>(R.id.activity_main_container))
        // The five tabs, the chats first; a tap on the footer shows the tab's page.
        val pager = activity.findViewById<ViewPager>(R.id.main_frame)!!
        assertEquals(MainTab.values().size, pager.adapter!!.count)
        assertEquals(MainTab.CHAT.ordinal, pager.currentItem)
        assertTrue(shownPage(activity, pager) is ChatsFragment)
        // Nothing covers the page: a tap at its centre reaches a view of the page.
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        val page = shownPage(activity, pager).requireView()
        val (left, top) = IntArray(2).also(page::getLocationInWindow)
        val hit = root.viewAt(left + page.width / 2, top + page.height / 2)
        assertTrue(generateSequence(hit) { it.parent as? View }.any { it === page })
        activity.findViewById<ViewGroup>(R.id.main_page_menu_footer)!!.getChildAt(MainTab.SETTINGS.ordinal).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(MainTab.SETTINGS.ordinal, pager.currentItem)
        assertTrue(shownPage(activity, pager) is SettingsFragment)
        // The server link is set up: its clients can be made.
        assertNotNull(DradaNixServices.getInstance())
        // The channels that notifications are posted to exist from the start.
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        for (id in listOf("ACCOUNTS", "APP_LOCK", "BROADCASTING", "GEOLOCATIONS", "SECURITY",
                "SERVER_MESSAGE", "FILE_LOADING", "DIALOG_MESSAGE", "GROUP_MESSAGE")) {
            assertNotNull(id, manager.getNotificationChannel(id))
        }
    }

    @Test
    fun withoutAccountTheOnboardingOpens() {
        val activity = launch()
        assertEquals(OnboardingNavigationActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
        // No tab's screen starts: they would ask the server for an account's data (and toast its failure).
        assertTrue((activity as FragmentActivity).supportFragmentManager.fragments.isEmpty())
    }

    @Test
    fun theAppTellsWhenItGoesToTheBackgroundAndComesBack() {
        signIn()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        assertEquals(AppVisibility.FOREGROUND, app.router.state)
        controller.pause().stop()
        assertEquals(AppVisibility.BACKGROUND, app.router.state)
        controller.start()
        assertEquals(AppVisibility.FOREGROUND, app.router.state)
    }

    @Test
    fun theAccountIntentSwitchesTheMainScreenToItsAccount() {
        val configuration = ChatApp.appComponent.configurationStore
        configuration.setLoggedInUser(UserReferenceWithEmailDTO("", "bob", "Bob", false, "bob"))
        configuration.setLoggedInUser(UserReferenceWithEmailDTO("", "alice", "Alice", false, "alice"))
        // The main screen is up for Alice when the intent for Bob comes to it.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.newIntent(MainActivity.createAccountIntent(app, "bob"))
        assertEquals("bob", configuration.currentUserId)
        // A fresh start with the intent for Alice.
        Robolectric.buildActivity(MainActivity::class.java, MainActivity.createAccountIntent(app, "alice")).setup()
        assertEquals("alice", configuration.currentUserId)
    }

    @Test
    fun anAccountSwitchLocksTheAppOnlyWhenThatAccountHasAPin() {
        val configuration = ChatApp.appComponent.configurationStore
        configuration.setLoggedInUser(UserReferenceWithEmailDTO("", "bob", "Bob", false, "bob"))
        configuration.setLoggedInUser(UserReferenceWithEmailDTO("", "alice", "Alice", false, "alice"))
        // Bob has no PIN: the switch to him shows his chats, there is no code to enter.
        val activity = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createAccountIntent(app, "bob")).setup().get()
        ShadowLooper.idleMainLooper()
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(shownPage(activity, activity.findViewById<ViewPager>(R.id.main_frame)!!) is ChatsFragment)
        // Once Bob has set a PIN, a switch to Alice still needs none, and a switch back to him asks for it.
        configuration.setPin("1234", PinType.CODE)
        val alice = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createAccountIntent(app, "alice")).setup().get()
        assertNull(shadowOf(alice).nextStartedActivity)
        val locked = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createAccountIntent(app, "bob")).setup().get()
        assertEquals(PinLockActivity::class.java.name, shadowOf(locked).nextStartedActivity.component!!.className)
    }
}
