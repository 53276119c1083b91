package com.gardavio.artos.milchat.flow.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import app.chat.messages.ChatRepository
import app.chat.signUpOnLocalServer
import app.config.ChatConstants
import app.config.DefaultChatConstants
import app.injection.main.MainTab
import app.network2.DradaNixServices
import com.gardavio.artos.dradanix.model.DradaNixToken
import com.gardavio.artos.dradanix.model.dto.user.UserReferenceWithEmailDTO
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.flow.activity.avatar.AvatarGalleryActivity
import com.gardavio.artos.milchat.flow.activity.main.MainActivity
import com.gardavio.artos.milchat.flow.activity.navigation.onboarding.OnboardingNavigationActivity
import com.gardavio.artos.milchat.flow.chats.conversation.personal.PersonalChatFragment
import com.gardavio.artos.milchat.flow.settings.personalization.PersonalizationFragment
import com.gardavio.artos.milchat.flow.settle
import com.gardavio.artos.milchat.model.AppTheme
import com.gardavio.artos.milchat.service.configuration.ConfigurationHolder
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import server.LocalDradaNixServer
import server.ServerConfig
import java.io.File

/** The settings' help, privacy and profile rows, for an account signed in on the local server replacement. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private val server = LocalDradaNixServer().start()
    private lateinit var main: MainActivity
    private lateinit var token: DradaNixToken

    @After
    fun stop() = server.shutdown()

    /** Ira is signed in and her settings tab opens the screen of [row]. */
    private fun open(row: Int): Fragment {
        ServerConfig.settings = server.settings()
        token = signUpOnLocalServer("ira")
        ConfigurationHolder(app.getSharedPreferences(DefaultChatConstants.instance.chatPrefix, Context.MODE_PRIVATE)).setToken(token)
        val configuration = ChatApp.appComponent.configurationStore
        val ira = UserReferenceWithEmailDTO("", token.userId, "Ira", false, "ira")
        configuration.setLoggedInUser(ira)
        SettingsPresenter().userRepository.setUser(ira)
        configuration.setActiveUser(token.userId)
        configuration.setServerSettings(token.userId, server.settings())
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<ViewGroup>(R.id.main_page_menu_footer)!!.getChildAt(MainTab.SETTINGS.ordinal).performClick()
        ShadowLooper.idleMainLooper()
        main.supportFragmentManager.fragments.single { it is SettingsFragment }.requireView().findViewById<View>(row)!!.performClick()
        ShadowLooper.idleMainLooper()
        return screen()
    }

    private fun screen() = main.supportFragmentManager.findFragmentById(R.id.activity_main_container)!!

    @Test
    fun theHelpRowOpensTheChatWithTheServersSupportAccount() {
        ServerConfig.settings = server.settings()
        val support = signUpOnLocalServer("support").userId
        open(R.id.menu_help).requireView().findViewById<View>(R.id.help_support_chat)!!.performClick()

        settle { screen() is PersonalChatFragment }
        val chatId = screen().requireArguments().getInt(ChatConstants.keyChatId)
        assertEquals(support, ChatRepository.getChat(chatId)!!.opponent!!.dradaNixId)
    }

    @Test
    fun thePrivacyRowDeletesTheAccountWithItsPasswordAndRefusesAWrongOne() {
        val security = open(R.id.menu_privacy).requireView()
        fun delete(password: String) {
            security.findViewById<EditText>(R.id.security_password)!!.setText(password)
            security.findViewById<View>(R.id.security_delete_account)!!.performClick()
        }

        delete("wrong")
        settle { ShadowToast.getTextOfLatestToast() == app.getString(R.string.invalid_password) }
        // The account is still there: its token is taken.
        assertEquals(404, avatarOf(token.userId).first)

        delete("pw")
        settle { shadowOf(main).nextStartedActivity?.component?.className == OnboardingNavigationActivity::class.java.name }
        assertEquals(401, avatarOf(token.userId).first)
        assertEquals("", ChatApp.appComponent.configurationStore.currentUserId)
    }

    @Test
    fun theProfilesAvatarIsUploadedAndServedBackAndItsThemeIsKept() {
        val profile = open(R.id.menu_profile) as PersonalizationFragment
        assertEquals(404, avatarOf(token.userId).first)

        profile.requireView().findViewById<View>(R.id.personalization_avatar_change)!!.performClick()
        val gallery = Robolectric.buildActivity(AvatarGalleryActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        gallery.findViewById<View>(R.id.avatar_choose_button)!!.performClick()
        val pick = shadowOf(gallery).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val photo = File(app.cacheDir, "me.png").apply { writeBytes(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10, 1, 2, 3)) }
        shadowOf(gallery).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        settle { avatarOf(token.userId).first == 200 }
        assertArrayEquals(photo.readBytes(), avatarOf(token.userId).second)

        val theme = profile.requireView().findViewById<ViewGroup>(R.id.personalization_theme)!!
        val other = if (ChatApp.appComponent.configurationStore.appTheme == AppTheme.Black) 0 else 1
        theme.getChildAt(other).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(if (other == 0) AppTheme.Healin else AppTheme.Black, ChatApp.appComponent.configurationStore.appTheme)
        assertNull(profile.view)
    }

    /** The avatar the server serves for [uid] at the app's own address for it, with its status. */
    private fun avatarOf(uid: String): Pair<Int, ByteArray> {
        val request = Request.Builder().url(DradaNixServices.getContactImageUrl(uid)).header("Authorization", "Bearer ${token.accessToken}").build()
        return OkHttpClient().newCall(request).execute().use { it.code to it.body!!.bytes() }
    }
}
