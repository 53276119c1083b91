/*
 * Tests the Scan code flow for the server settings screen and for the onboarding server list. scan
 * takes the intent the activity started for result, sets the QR picture the scanner view will
 * read, builds SimpleScannerActivity from that intent and, once it finishes, hands its result code
 * and intent back to the starting activity. Two LocalDradaNixServer instances let the test tell
 * the server it signed in on apart from the one the scanned code names, and ServerConfig.settings
 * together with the stored per-user settings show which server was taken.
 */
package com.gardavio.artos.milchat.flow.settings.server

import android.app.Activity
import android.view.View
import android.widget.TextView
import app.injection.main.MainTab
import com.gardavio.artos.milchat.flow.activity.navigation.onboarding.OnboardingNavigationActivity
import org.robolectric.RuntimeEnvironment
import com.gardavio.artos.dradanix.model.dto.ServerSettingsDto
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.flow.activity.SimpleScannerActivity
import com.gardavio.artos.milchat.flow.activity.main.MainActivity
import com.gardavio.artos.milchat.flow.click
import com.gardavio.artos.milchat.flow.openTab
import com.gardavio.artos.milchat.flow.qrPicture
import com.gardavio.artos.milchat.flow.screen
import com.gardavio.artos.milchat.flow.settings.SettingsFragment
import com.gardavio.artos.milchat.flow.settle
import com.gardavio.artos.milchat.flow.signInOnLocalServer
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import me.dm7.barcodescanner.zxing.ZXingScannerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.LocalDradaNixServer
import server.ServerConfig

/** The server settings screen's Scan code: the scanner reads a server's code and the app takes that server. */
@RunWith(RobolectricTestRunner::class)
class ServerCodeTest {

    private val server = LocalDradaNixServer().start()
    /**
     * The second server, which the scanned code switches to.
     */
    private val field = LocalDradaNixServer().start()

    @After
    fun stop() {
        server.shutdown()
        field.shutdown()
    }

    /** The screen's Scan code with [code] in front of the camera; the scanner's answer goes back to the screen. */
    private fun MainActivity.scanServerCode(code: String) {
        screen<ServerSettingsFragment>().click(R.id.server_scan_code)
        scan(code)
    }

    /** The scanner this activity started, with [code] in front of the camera; its answer goes back. */
    private fun Activity.scan(code: String) {
        val scan = shadowOf(this).nextStartedActivityForResult.intent
        // The picture has to be set before the scanner is built, since the scanner reads it from
        // the camera view.
        ZXingScannerView.picture = qrPicture(code)
        val scanner = Robolectric.buildActivity(SimpleScannerActivity::class.java, scan).setup().get()
        // The scanner finishes by itself once it has read a code, so waiting for isFinishing waits
        // for the read.
        settle { scanner.isFinishing }
        // Passes on the scanner's own result code and intent, so a cancelled or failed scan would
        // reach the screen unchanged.
        shadowOf(this).receiveResult(scan, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        settle { true }
    }

    @Test
    fun aScannedServerCodeSetsTheServer() {
        // Signs Ira in on the first server; her user id keys the stored server settings checked at
        // the end.
        val me = signInOnLocalServer(server, "ira")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.openTab(MainTab.SETTINGS)
        main.screen<SettingsFragment>().click(R.id.menu_server)

        // A code that holds no server configuration leaves the server as it was.
        main.scanServerCode("kim")
        // "kim" is not a server configuration, so the URL stays on the first server and the URL
        // field shows invalid_server_url.
        assertEquals(server.settings().url, ServerConfig.settings.url)
        val urlLayout = main.screen<ServerSettingsFragment>().requireView().findViewById<TextInputLayout>(R.id.input_layout_email)!!
        assertEquals(main.getString(R.string.invalid_server_url), urlLayout.error)

        // The app's URL check wants a dotted host: the other server is named by its loopback address.
        val url = field.settings().url.replace("localhost", "127.0.0.1")
        // The code is the JSON of a ServerSettingsDto holding name, URL and WebSocket URL.
        main.scanServerCode(Gson().toJson(ServerSettingsDto("Field", url, field.settings().wsUrl)))
        assertEquals(url, ServerConfig.settings.url)
        // The scanned server is stored for Ira's user id as well as set in ServerConfig.
        val stored = ChatApp.appComponent.configurationStore.getServerSettings(me.userId)
        assertEquals("Field" to url, stored.name to stored.url)
    }

    @Test
    fun aServerCodeScannedFromTheSignInFormsServerListIsChosen() {
        // Started with the launcher intent, MainActivity opens onboarding next, because no one is
        // signed in.
        val launch = RuntimeEnvironment.getApplication().let { it.packageManager.getLaunchIntentForPackage(it.packageName)!! }
        val main = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        val onboarding = Robolectric.buildActivity(OnboardingNavigationActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        settle { true }
        // Continue, then the helper text, then Add server: the clicks that lead from the sign-in
        // form to its server list.
        onboarding.findViewById<View>(R.id.btn_continue)!!.performClick()
        settle { true }
        onboarding.findViewById<View>(R.id.helper_text)!!.performClick()
        settle { true }
        onboarding.findViewById<View>(R.id.servers_add)!!.performClick()

        // Here the WebSocket URL is empty and the host is not a running server; choosing the
        // server from the code alone is enough.
        onboarding.scan(Gson().toJson(ServerSettingsDto("Field", "https://field.example", "")))
        // The helper text names the chosen server through the servers_line string.
        assertEquals(onboarding.getString(R.string.servers_line, "Field"), onboarding.findViewById<TextView>(R.id.helper_text)!!.text.toString())
        assertEquals("https://field.example", ServerConfig.settings.url)
    }
}
