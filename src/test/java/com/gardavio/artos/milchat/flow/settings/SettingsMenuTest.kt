/*
 * Signs a user in directly through the configuration store, opens MainActivity on the settings
 * tab, and clicks each menu row in turn, checking which fragment takes the main container before
 * popping it off again. The lock row is tried twice: with no PIN it shows NewLockFragment in
 * place, where a code is set, and once a PIN exists it starts PinLockActivity in NEW_PASSWORD
 * mode. Sign-out comes last, because it starts the onboarding and clears the current user.
 */
package com.gardavio.artos.milchat.flow.settings

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.injection.main.MainTab
import app.settings.mapsource.MapSourcesFragment
import com.gardavio.artos.dradanix.model.dto.ServerSettingsDto
import com.gardavio.artos.dradanix.model.dto.user.UserReferenceWithEmailDTO
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.flow.activity.main.MainActivity
import com.gardavio.artos.milchat.flow.activity.navigation.onboarding.OnboardingNavigationActivity
import com.gardavio.artos.milchat.flow.activity.pinlock.PinLockActivity
import com.gardavio.artos.milchat.flow.activity.pinlock.PinLockActivity.PinLockActivityActions.PinLockAction
import com.gardavio.artos.milchat.flow.pinlock.navigation.create.NewLockFragment
import com.gardavio.artos.milchat.flow.settings.notifications.NotificationsFragment
import com.gardavio.artos.milchat.flow.settings.password.PasswordFragment
import com.gardavio.artos.milchat.flow.settings.server.ServerSettingsFragment
import com.solnevel.milchat.pinlock.ui.PinLockView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The settings tab's items open their screens over the main screen; sign-out hands over to the onboarding. */
@RunWith(RobolectricTestRunner::class)
class SettingsMenuTest {

    @Test
    fun eachItemOpensItsScreenAndSignOutLeavesForTheOnboarding() {
        val configuration = ChatApp.appComponent.configurationStore
        val alice = UserReferenceWithEmailDTO("", "alice", "Alice", false, "alice")
        // The configuration store, the SettingsPresenter's user repository and the active user are
        // all set for alice, with server settings stored under her id.
        configuration.setLoggedInUser(alice)
        SettingsPresenter().userRepository.setUser(alice)
        configuration.setActiveUser("alice")
        configuration.setServerSettings("alice", ServerSettingsDto("Personal", "https://server.example", "wss://server.example"))
        // Built without an intent, so it opens straight to the main screen for the seeded user.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The footer's children are picked by MainTab ordinal, so this relies on them being in the
        // enum's order.
        main.findViewById<ViewGroup>(R.id.main_page_menu_footer)!!.getChildAt(MainTab.SETTINGS.ordinal).performClick()
        ShadowLooper.idleMainLooper()
        // single fails the test unless exactly one SettingsFragment is present.
        val settings = main.supportFragmentManager.fragments.single { it is SettingsFragment }.requireView()
        // Returns whatever the main container holds after the click, so a row that starts an
        // activity instead gives back the fragment that was already there.
        fun open(item: Int): Fragment? {
            settings.findViewById<View>(item)!!.performClick()
            ShadowLooper.idleMainLooper()
            return main.supportFragmentManager.findFragmentById(R.id.activity_main_container)
        }
        // Pops one entry, so the settings screen is back on top for the next row.
        fun back() {
            main.supportFragmentManager.popBackStack()
            ShadowLooper.idleMainLooper()
        }

        assertTrue(open(R.id.menu_server) is ServerSettingsFragment)
        back()
        assertTrue(open(R.id.menu_password) is PasswordFragment)
        back()
        assertTrue(open(R.id.menu_notifications) is NotificationsFragment)
        back()
        assertTrue(open(R.id.menu_map_sources) is MapSourcesFragment)
        back()
        // With no PIN code yet, a first one is set right there and the screen closes.
        val lock = open(R.id.menu_lock) as NewLockFragment
        val pad = lock.requireView().findViewById<PinLockView>(R.id.pin_input)!!
        // The code is entered and then repeated, which the new-code screen needs before it stores
        // it.
        repeat(2) { "2468".forEach { clickDigit(pad, it) } }
        assertEquals("2468", configuration.pin)
        // An empty back stack shows that the lock screen closed itself after storing the code.
        assertEquals(0, main.supportFragmentManager.backStackEntryCount)
        // A set code is changed on the lock screen, which asks for the current one first.
        open(R.id.menu_lock)
        val change = shadowOf(main).nextStartedActivity
        assertEquals(PinLockActivity::class.java.name, change.component!!.className)
        // The action travels as the enum's name in EXTRA_ACTION.
        assertEquals(PinLockAction.NEW_PASSWORD.name, change.getStringExtra(PinLockActivity.EXTRA_ACTION))

        open(R.id.menu_logout)
        assertEquals(OnboardingNavigationActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // Sign-out leaves an empty current user id.
        assertEquals("", configuration.currentUserId)
    }

    /**
     * Clicks one digit with the same row and button lookup as the lock test, idling after the
     * click.
     */
    private fun clickDigit(pad: PinLockView, digit: Char) {
        val rows = (0 until pad.childCount).map { pad.getChildAt(it) as ViewGroup }
        rows.flatMap { r -> (0 until r.childCount).map { r.getChildAt(it) as android.widget.Button } }
            .first { it.text == digit.toString() }.performClick()
        ShadowLooper.idleMainLooper()
    }
}
