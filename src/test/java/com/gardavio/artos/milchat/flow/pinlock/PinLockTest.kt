/*
 * Sets a PIN on the lock's new-code screen, checks that a repeat that differs is turned down, and
 * then opens the lock in unlock mode, where a wrong code is refused and the stored one unlocks.
 * Digits go in by clicking the pad's buttons by their label, with the looper idled after each
 * click so the screen has updated before the next one.
 */
package com.gardavio.artos.milchat.flow.pinlock

import android.widget.Button
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.gardavio.artos.dradanix.model.dto.user.UserReferenceWithEmailDTO
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.flow.activity.main.MainActivity
import com.gardavio.artos.milchat.flow.activity.pinlock.PinLockActivity
import com.gardavio.artos.milchat.flow.activity.pinlock.PinLockActivity.PinLockActivityActions.PinLockAction
import com.solnevel.milchat.pinlock.ui.PinLockView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** A new PIN code set on the lock screen, then the app unlocked with a wrong and the right code. */
@RunWith(RobolectricTestRunner::class)
class PinLockTest {

    private val app get() = RuntimeEnvironment.getApplication() as ChatApp

    /**
     * Builds the lock from createIntent, so the action reaches it the way the app passes it.
     */
    private fun open(action: PinLockAction): PinLockActivity =
        Robolectric.buildActivity(PinLockActivity::class.java, PinLockActivity.createIntent(app, action)).setup().get()

    /**
     * The pad is read as rows of ViewGroups holding Buttons, and for each digit the first button
     * whose text equals it is clicked; a child of another type fails the cast.
     */
    private fun PinLockView.enter(code: String) {
        for (digit in code) {
            val row = (0 until childCount).map { getChildAt(it) as android.view.ViewGroup }
            row.flatMap { r -> (0 until r.childCount).map { r.getChildAt(it) as Button } }
                .first { it.text == digit.toString() }.performClick()
            ShadowLooper.idleMainLooper()
        }
    }

    @Test
    fun aNewCodeIsRepeatedThenUnlocksTheAppWhileAWrongCodeDoesNot() {
        val configuration = ChatApp.appComponent.configurationStore
        configuration.setLoggedInUser(UserReferenceWithEmailDTO("", "alice", "Alice", false, "alice"))

        // The new-code screen of the lock, as the code check leads to it.
        val setting = open(PinLockAction.NEW_PASSWORD)
        // The new-code screen is reached by navigating the host's controller straight to
        // lock_code_fragment.
        val host = setting.supportFragmentManager.findFragmentById(R.id.pin_lock_fragment_host_container) as NavHostFragment
        host.navController.navigate(R.id.lock_code_fragment)
        ShadowLooper.idleMainLooper()
        val newPad = setting.findViewById<PinLockView>(R.id.pin_input)!!
        newPad.enter("1234")
        // After four digits the title changes to the repeat prompt, so four digits make one entry.
        assertEquals(app.getString(R.string.pin_code_repeat), setting.findViewById<TextView>(R.id.title_text)!!.text)
        newPad.enter("5678")
        // A different repeat starts over.
        assertEquals("", configuration.pin)
        // The first 1234 is a new entry and the second repeats it, so the code is stored; for
        // example, 1234 and then 1234 gives pin "1234".
        newPad.enter("1234")
        newPad.enter("1234")
        assertEquals("1234", configuration.pin)

        // A second lock activity reads the same configuration store, so the code stored just
        // before is the one it checks.
        val lock = open(PinLockAction.UNBLOCK)
        val pad = lock.findViewById<PinLockView>(R.id.pin_lock_view)!!
        pad.enter("0000")
        assertEquals(app.getString(R.string.pin_code_wrong), lock.findViewById<TextView>(R.id.subtitle_text_4)!!.text)
        // A wrong code starts nothing and leaves the lock open.
        assertNull(shadowOf(lock).nextStartedActivity)
        assertFalse(lock.isFinishing)

        pad.enter("1234")
        // The right code starts MainActivity and finishes the lock.
        assertEquals(MainActivity::class.java.name, shadowOf(lock).nextStartedActivity.component!!.className)
        assertTrue(lock.isFinishing)
    }
}
