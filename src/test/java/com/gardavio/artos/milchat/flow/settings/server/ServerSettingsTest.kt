/*
 * Drives the server settings screen under Robolectric from start to finish. The shared-preferences
 * store is seeded with the active user "alice" and her server entry, then ServerSettingsFragment
 * is opened inside MainActivity. The test types into the URL field and reads the error its
 * TextInputLayout shows after each edit. After a valid loopback URL and a new name, tapping the
 * end icon must save both for "alice", derive the socket URL, and leave ServerConfig holding the
 * same URL.
 */
package com.gardavio.artos.milchat.flow.settings.server

import android.content.Context
import android.widget.TextView
import app.config.DefaultChatConstants
import com.gardavio.artos.dradanix.model.dto.ServerSettingsDto
import com.gardavio.artos.dradanix.model.dto.user.UserReferenceWithEmailDTO
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.flow.activity.main.MainActivity
import com.gardavio.artos.milchat.service.configuration.ConfigurationHolder
import com.google.android.material.textfield.TextInputLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import server.LocalDradaNixServer
import server.ServerConfig

/** The server setting edited on its screen: checked as typed, saved for the account and used at once. */
@RunWith(RobolectricTestRunner::class)
class ServerSettingsTest {

    /**
     * A getter, so each use reads the application Robolectric created for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as ChatApp
    /**
     * Started at construction; JUnit builds a new instance per test, so each test gets its own
     * server, which stop shuts down.
     */
    private val server = LocalDradaNixServer().start()

    @After
    fun stop() = server.shutdown()

    @Test
    fun anEditedServerIsCheckedThenSavedForTheAccountAndUsed() {
        // Opened on the same preferences file name the app uses, so the values set here are the
        // ones the screen loads.
        val store = ConfigurationHolder(app.getSharedPreferences(DefaultChatConstants.instance.chatPrefix, Context.MODE_PRIVATE))
        // The account is set through the presenter's user repository with id "alice", the same key
        // the store entries below use.
        ServerSettingsPresenter().userRepository.setUser(UserReferenceWithEmailDTO("", "alice", "Alice", false, "alice"))
        store.setActiveUser("alice")
        store.setServerSettings("alice", ServerSettingsDto("Personal", "https://server.example", "wss://server.example"))
        // setup() runs create, start and resume; after openFragment, idling the main looper lets
        // the pending transaction run so requireView has a view to return.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val screen = ServerSettingsFragment()
        main.openFragment(screen, true)
        ShadowLooper.idleMainLooper()
        val root = screen.requireView()

        val name = root.findViewById<TextView>(R.id.name_input)!!
        // The URL is typed into the field with id email_input, and its error is read from
        // input_layout_email.
        val url = root.findViewById<TextView>(R.id.email_input)!!
        val urlLayout = root.findViewById<TextInputLayout>(R.id.input_layout_email)!!
        assertEquals("https://server.example", url.text.toString())

        // Errors are read right after each text change, so validation runs as the text is set:
        // blank text gives server_uri_expected, and text that is no URL gives invalid_server_url.
        url.text = " "
        assertEquals(app.getString(R.string.server_uri_expected), urlLayout.error)
        url.text = "not a server"
        assertEquals(app.getString(R.string.invalid_server_url), urlLayout.error)
        // The check asks for a dotted host, so the local server is named by its loopback address.
        val local = server.settings().url.replace("localhost", "127.0.0.1")
        url.text = local
        assertNull(urlLayout.error)
        name.text = "Local"

        // Tapping the end icon saves; idling the looper again lets the save and any posted work
        // finish before the store is read.
        root.findViewById<android.view.View>(R.id.icon_end)!!.performClick()
        ShadowLooper.idleMainLooper()
        val saved = store.getServerSettings("alice")!!
        assertEquals("Local", saved.name)
        assertEquals(local, saved.url)
        assertEquals(local.replace("http", "ws") + "/dradanix/ws/websocket", saved.wsUrl)
        // The saved URL must also be the one ServerConfig now holds.
        assertEquals(saved.url, ServerConfig.settings.url)
    }
}
