package com.gardavio.artos.milchat.flow.onboarding

import com.gardavio.artos.milchat.flow.settle
import com.gardavio.artos.milchat.flow.type
import android.app.Activity
import android.net.Uri
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gardavio.artos.dradanix.model.dto.user.UserReferenceWithEmailDTO
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.flow.activity.avatar.AvatarGalleryActivity
import com.gardavio.artos.milchat.flow.activity.main.MainActivity
import com.gardavio.artos.milchat.flow.activity.navigation.onboarding.OnboardingNavigationActivity
import com.gardavio.artos.milchat.model.AppTheme
import com.gardavio.artos.milchat.model.contact.RegistrationState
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
import server.LocalDradaNixServer
import java.io.File

/** A new user goes through the whole onboarding against the local server replacement. */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {

    private val app get() = RuntimeEnvironment.getApplication() as ChatApp
    private val server = LocalDradaNixServer().start()

    @After
    fun stop() = server.shutdown()

    private fun Activity.click(id: Int) {
        findViewById<View>(id)!!.performClick()
    }

    @Test
    fun aNewUserRegistersThenSetsPhotoNameAndTheme() {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val main = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        val onboardingIntent = shadowOf(main).nextStartedActivity
        val onboarding = Robolectric.buildActivity(OnboardingNavigationActivity::class.java, onboardingIntent).setup().get()
        ShadowLooper.idleMainLooper()
        ChatApp.appComponent.configurationSettings.setServerSettings(server.settings())

        onboarding.click(R.id.btn_sign_up)
        ShadowLooper.idleMainLooper()
        onboarding.type(R.id.email_input_2, "boris")
        onboarding.type(R.id.password_input_2, "secret-2")
        onboarding.type(R.id.second_button, "secret-2")
        onboarding.click(R.id.submit_button_4)
        settle { onboarding.findViewById<View>(R.id.submit_button_3) != null }

        onboarding.type(R.id.username_input, "boris")
        onboarding.type(R.id.password_input, "secret-2")
        onboarding.click(R.id.submit_button_3)
        // Without a call name the personal data step opens, then the theme.
        settle { onboarding.findViewById<View>(R.id.title_input_layout) != null }
        // A photo picked on the avatar screen goes to the server, and the screen returns here.
        onboarding.click(R.id.avatar_image)
        val gallery = Robolectric.buildActivity(AvatarGalleryActivity::class.java, shadowOf(onboarding).nextStartedActivity).setup().get()
        gallery.click(R.id.avatar_choose_button)
        val photo = File(app.cacheDir, "photo.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        shadowOf(gallery).receiveResult(shadowOf(gallery).nextStartedActivity, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        settle { gallery.isFinishing }
        assertTrue("POST /dradanix/api/dradanix/v1/contacts/image" in server.requestLog)

        onboarding.type(R.id.category_input, "Boris")
        onboarding.click(R.id.submit_button)
        settle { onboarding.findViewById<View>(R.id.applyButton) != null }

        // The dark preview, the second of the panel's two.
        onboarding.findViewById<ViewGroup>(R.id.themePanel)!!.getChildAt(1).performClick()
        onboarding.click(R.id.applyButton)
        var opened: Intent? = null
        settle { shadowOf(onboarding).nextStartedActivity?.also { opened = it } != null }
        assertEquals(MainActivity::class.java.name, opened!!.component!!.className)
        val configuration = ChatApp.appComponent.configurationStore
        assertTrue(configuration.currentUserId.isNotEmpty())
        assertEquals(RegistrationState.COMPLETE, configuration.registrationState)
        assertEquals(AppTheme.Black, configuration.appTheme)
        // The call name is kept with the stored account.
        assertEquals(listOf("Boris"), configuration.userAccounts.map { it.userInfo.callName })
    }

    @Test
    fun anAccountKeptOnTheDeviceIsTakenUpFromTheStartScreen() {
        val configuration = ChatApp.appComponent.configurationStore
        configuration.setLoggedInUser(UserReferenceWithEmailDTO("", "alice", "Alice", false, "alice"))
        // Signed out, the account kept.
        configuration.resetPreferences()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val main = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        val onboarding = Robolectric.buildActivity(OnboardingNavigationActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        ShadowLooper.idleMainLooper()

        onboarding.click(R.id.btn_continue)
        ShadowLooper.idleMainLooper()
        val list = onboarding.findViewById<RecyclerView>(R.id.accounts_list)!!
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        assertEquals("Alice", list.getChildAt(0).findViewById<TextView>(R.id.call_name_view)!!.text.toString())
        list.getChildAt(0).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(MainActivity::class.java.name, shadowOf(onboarding).nextStartedActivity.component!!.className)
        assertEquals("alice", configuration.currentUserId)
    }
}
