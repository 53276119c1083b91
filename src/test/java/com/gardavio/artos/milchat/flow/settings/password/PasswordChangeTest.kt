/*
 * Tests the password screen end to end against a LocalDradaNixServer. The test initialises
 * DradaNixServices with a token accessor backed by the app's preferences, signs anna up, and
 * stores a password-grant token before building MainActivity and opening PasswordFragment. grant
 * asks the server for a token with a given password, so the test checks on the server which
 * password is valid after each submission from the screen.
 */
package com.gardavio.artos.milchat.flow.settings.password

import com.gardavio.artos.milchat.flow.settle
import android.content.Context
import android.util.Base64
import android.view.View
import android.widget.TextView
import app.account.AuthManager
import app.config.DefaultChatConstants
import app.di.providers2.DradanixApiClient
import app.net.TokenAccessor
import app.network2.DradaNixServices
import com.gardavio.artos.dradanix.api.dradanix.OAuthApi
import com.gardavio.artos.dradanix.model.DradaNixToken
import com.gardavio.artos.dradanix.model.dto.user.UserReferenceWithEmailDTO
import app.network.AuthHeaders
import com.gardavio.artos.dradanix.api.dradanix.RegisterApi
import com.gardavio.artos.dradanix.model.dto.user.UserDTO
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.flow.activity.main.MainActivity
import com.gardavio.artos.milchat.service.configuration.ConfigurationHolder
import com.google.android.material.textfield.TextInputLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import server.LocalDradaNixServer
import server.ServerConfig

/** The password changed on its screen against the local server replacement: a wrong old password is refused. */
@RunWith(RobolectricTestRunner::class)
class PasswordChangeTest {

    /**
     * The cast throws if the application is not ChatApp.
     */
    private val app get() = RuntimeEnvironment.getApplication() as ChatApp
    private val server = LocalDradaNixServer().start()

    @After
    fun stop() = server.shutdown()

    /**
     * A basic-auth client header, sent on both the token and the sign-up requests.
     */
    private val client = AuthHeaders.basicAuth("milchat", "secret")

    /**
     * Builds an OAuthApi client without the user token, using only the client header. The
     * credential is "SBasic " followed by the Base64 of user, password and "android" joined by
     * colons, with NO_WRAP so no line breaks enter the header. The caller checks isSuccessful on
     * the response.
     */
    private fun grant(password: String) =
        DradaNixServices.getInstance().newPlainBuilder(OAuthApi::class.java).setApiConfig(ServerConfig.settings)
            .setCustomHeaders(true).setAuthHeader(client).create()
            .getAccessToken("SBasic " + Base64.encodeToString("anna:$password:android".toByteArray(), Base64.NO_WRAP), "mil_pass", -1)
            .blockingGet()

    @Test
    fun theOldPasswordIsCheckedByTheServerBeforeTheNewOneIsSet() {
        val store = ConfigurationHolder(app.getSharedPreferences(DefaultChatConstants.instance.chatPrefix, Context.MODE_PRIVATE))
        ServerConfig.settings = server.settings()
        // Reads and writes the token through the same preferences store the test fills below.
        val tokens = object : TokenAccessor {
            override fun getToken() = store.token
            override fun setToken(token: DradaNixToken) = store.setToken(token)
        }
        // Must run before any newPlainBuilder call, since those go through
        // DradaNixServices.getInstance().
        DradaNixServices.init(DradanixApiClient(ServerConfig.settings, AuthManager.createOAuthClient(), tokens, false, null), ServerConfig.settings, null, false)
        DradaNixServices.getInstance().newPlainBuilder(RegisterApi::class.java).setApiConfig(ServerConfig.settings)
            .setCustomHeaders(true).setAuthHeader(client).create().signUp(UserDTO("anna", "", "old-pass-1", "anna"), "en").blockingGet()
        // The !! throws if the initial password is refused, so a failed sign-up stops the test
        // here.
        store.setToken(grant("old-pass-1").body()!!)
        val configuration = ChatApp.appComponent.configurationStore
        configuration.setLoggedInUser(UserReferenceWithEmailDTO("", "anna", "Anna", false, "anna"))
        configuration.setActiveUser("anna")
        configuration.setServerSettings("anna", server.settings())
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val screen = PasswordFragment.create()
        main.openFragment(screen, addToBackStack = true)
        ShadowLooper.idleMainLooper()
        val root = screen.requireView()
        // The fields with ids et_email, et_password and second_button receive the old password,
        // the new one and the new one again, and bt_login submits them.
        fun submit(old: String, new: String) {
            root.findViewById<TextView>(R.id.et_email)!!.text = old
            root.findViewById<TextView>(R.id.et_password)!!.text = new
            root.findViewById<TextView>(R.id.second_button)!!.text = new
            root.findViewById<View>(R.id.bt_login)!!.performClick()
        }
        val oldLayout = root.findViewById<TextInputLayout>(R.id.et_email_layout)!!

        submit("wrong-pw", "Fresh-pass-7")
        // A wrong old password shows up as an error on the old-password field's layout.
        settle { oldLayout.error != null }
        assertEquals(app.getString(R.string.password_changed_incorrect_password), oldLayout.error)
        // The refused change must leave the original password working on the server.
        assertTrue(grant("old-pass-1").isSuccessful)

        submit("old-pass-1", "Fresh-pass-7")
        settle { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.updated), ShadowToast.getTextOfLatestToast())
        // After the accepted change the new password is granted a token.
        assertTrue(grant("Fresh-pass-7").isSuccessful)
    }
}
