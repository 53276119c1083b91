package com.gardavio.artos.milchat.flow.onboarding

import com.gardavio.artos.milchat.flow.settle
import com.gardavio.artos.milchat.flow.type
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import app.account.AuthManager
import app.config.DefaultChatConstants
import app.di.providers2.ApiRegistry
import app.di.providers2.ConnectionLifecycle
import app.di.providers2.DradanixApiClient
import app.di.providers2.NetworkEventHub
import app.input.SkipListener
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
import server.LocalDradaNixServer
import server.ServerConfig

/** Sign-in from the onboarding's login form against the local server replacement. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {

    private val app get() = RuntimeEnvironment.getApplication() as ChatApp
    private val server = LocalDradaNixServer().start()

    @After
    fun stop() = server.shutdown()

    private val store get() = ConfigurationHolder(app.getSharedPreferences(DefaultChatConstants.instance.chatPrefix, Context.MODE_PRIVATE))

    /**
     * The account exists on the local server, and the app is pointed at it the way a chosen server
     * is kept: stored for the (not yet signed-in) current user and set as the server in use.
     */
    private fun chooseLocalServer() {
        val tokens = object : TokenAccessor {
            override fun getToken() = store.token
            override fun setToken(token: DradaNixToken) = store.setToken(token)
        }
        store.setServerSettings(store.getCurrentUserName(), server.settings())
        ServerConfig.settings = server.settings()
        DradaNixServices.init(DradanixApiClient(ServerConfig.settings, AuthManager.createOAuthClient(), tokens, false, null), ServerConfig.settings, null, false)
        val configuration = ChatApp.appComponent.configurationStore
        AuthManager(configuration, app, ApiRegistry(configuration, NetworkEventHub()), ConnectionLifecycle(), Schedulers.trampoline())
            .signUp2("anna", "secret-1", "en", object : SkipListener {
                override fun onSkip() {}
                override fun onFailed(message: String) = throw AssertionError(message)
            })
    }

    @Test
    fun anAccountSignsInFromTheLoginFormAndTheMainScreenOpens() {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val main = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        val onboardingIntent = shadowOf(main).nextStartedActivity
        assertEquals(OnboardingNavigationActivity::class.java.name, onboardingIntent.component!!.className)
        chooseLocalServer()
        val onboarding = Robolectric.buildActivity(OnboardingNavigationActivity::class.java, onboardingIntent).setup().get()
        ShadowLooper.idleMainLooper()
        // The start screen sets the default server; the choice of server comes after it.
        ChatApp.appComponent.configurationSettings.setServerSettings(server.settings())

        onboarding.findViewById<View>(R.id.btn_continue)!!.performClick()
        ShadowLooper.idleMainLooper()
        onboarding.type(R.id.username_input, "anna")
        onboarding.type(R.id.password_input, "wrong-password")
        onboarding.findViewById<View>(R.id.submit_button_3)!!.performClick()
        settle { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.invalid_username_or_password), ShadowToast.getTextOfLatestToast())

        onboarding.type(R.id.password_input, "secret-1")
        onboarding.findViewById<View>(R.id.submit_button_3)!!.performClick()
        var opened: Intent? = null
        settle { shadowOf(onboarding).nextStartedActivity?.also { opened = it } != null }
        assertEquals(MainActivity::class.java.name, opened!!.component!!.className)
        // The account is stored: the next start goes straight to the main screen.
        assertTrue(ChatApp.appComponent.configurationStore.currentUserId.isNotEmpty())
    }
}
