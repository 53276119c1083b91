/*
 * Drives the account screen of the settings tab and the devices, storage, backup and Google
 * screens it opens, in Robolectric against a LocalDradaNixServer started for each test. signIn
 * puts Ira's token and user into the app's configuration and returns an ApiRegistry, which the
 * tests use to seed and check server data outside the UI. openAccount must run after signIn: it
 * builds MainActivity and clicks through to the account screen. click, screen and texts then read
 * whichever fragment fills the main container, and settle polls until the asynchronous results
 * reach the views.
 */
package com.gardavio.artos.milchat.flow.settings.account

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.chat.signUpOnLocalServer
import app.config.DefaultChatConstants
import app.di.providers2.ApiRegistry
import app.di.providers2.NetworkEventHub
import app.injection.main.MainTab
import app.layer.RealmLayerRepository
import com.gardavio.artos.dradanix.model.device.DeviceAttributes
import com.gardavio.artos.dradanix.model.dto.user.UserReferenceWithEmailDTO
import com.gardavio.artos.dradanix.model.media.AttachmentType
import com.gardavio.artos.dradanix.model.media.SingleMediaMessage
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.flow.activity.main.MainActivity
import com.gardavio.artos.milchat.flow.settings.SettingsFragment
import com.gardavio.artos.milchat.flow.settings.devices.DevicesFragment
import com.gardavio.artos.milchat.flow.settings.media.storage.StorageFragment
import com.gardavio.artos.milchat.flow.settle
import com.gardavio.artos.milchat.service.configuration.ConfigurationHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import server.LocalDradaNixServer
import server.ServerConfig
import java.io.File

/** The settings' account screen and the screens it opens, for an account signed in on the local server replacement. */
@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {

    /**
     * A getter, so each use fetches the application Robolectric set up for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds a new instance for each test method, so each test starts its own server here,
     * and stop shuts it down afterwards.
     */
    private val server = LocalDradaNixServer().start()
    /**
     * Set only by openAccount; any helper that reads it before then throws.
     */
    private lateinit var main: MainActivity

    @After
    fun stop() = server.shutdown()

    /** Ira is signed in; the main screen's settings tab opens her account screen. */
    private fun signIn(): ApiRegistry {
        // Must come first: the later calls take the same settings, and the sign-up reaches the
        // server through them.
        ServerConfig.settings = server.settings()
        val token = signUpOnLocalServer("ira")
        // The token goes into the preferences file named by the chat prefix, the same file that
        // PasswordChangeTest reads its token store from.
        ConfigurationHolder(app.getSharedPreferences(DefaultChatConstants.instance.chatPrefix, Context.MODE_PRIVATE)).setToken(token)
        val configuration = ChatApp.appComponent.configurationStore
        // The reference carries the server's user id from the token, so the configuration's active
        // user matches the signed-up account.
        val ira = UserReferenceWithEmailDTO("", token.userId, "Ira", false, "ira")
        configuration.setLoggedInUser(ira)
        com.gardavio.artos.milchat.flow.settings.SettingsPresenter().userRepository.setUser(ira)
        configuration.setActiveUser(token.userId)
        configuration.setServerSettings(token.userId, server.settings())
        // Built on the configuration just filled, so its device, chat and attachment calls reach
        // the same server for the same account.
        return ApiRegistry(configuration, NetworkEventHub())
    }

    private fun openAccount() {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The footer's children are clicked by MainTab ordinal, so this relies on the footer
        // keeping the MainTab order.
        main.findViewById<ViewGroup>(R.id.main_page_menu_footer)!!.getChildAt(MainTab.SETTINGS.ordinal).performClick()
        ShadowLooper.idleMainLooper()
        // single throws unless exactly one SettingsFragment is attached, which makes a missing or
        // doubled settings screen fail here.
        main.supportFragmentManager.fragments.single { it is SettingsFragment }.requireView().findViewById<View>(R.id.menu_account)!!.performClick()
        ShadowLooper.idleMainLooper()
    }

    /**
     * Returns the fragment in the container after the looper is idled, that is, the screen the
     * click led to, so callers can assert on its class.
     */
    private fun click(id: Int): Fragment {
        screen().requireView().findViewById<View>(id)!!.performClick()
        ShadowLooper.idleMainLooper()
        return screen()
    }

    /**
     * The !! throws when the container holds no fragment.
     */
    private fun screen() = main.supportFragmentManager.findFragmentById(R.id.activity_main_container)!!

    private fun texts(id: Int): List<String> {
        // Returns an empty list while the view or row is absent, so settle conditions can poll
        // before the screen is built.
        val rows = screen().view?.findViewById<View>(id) ?: return emptyList()
        // Depth-first in child order; an EditText counts as a TextView, and views of any other
        // kind give nothing.
        fun collect(view: View): List<String> = when (view) {
            is TextView -> listOf(view.text.toString())
            is ViewGroup -> (0 until view.childCount).flatMap { collect(view.getChildAt(it)) }
            else -> emptyList()
        }
        return collect(rows)
    }

    @Test
    fun theDevicesScreenListsTheAccountsDevicesAndRemovesOne() {
        val api = signIn()
        // blockingGet waits for each device to be created, so both exist on the server before the
        // screen loads them.
        listOf("Phone", "Tablet").forEach { api.device.createDevice(DeviceAttributes(clientName = it, clientVersion = "2.1")).blockingGet() }
        openAccount()

        assertEquals(DevicesFragment::class.java, click(R.id.account_devices).javaClass)
        settle { texts(R.id.devices_list).isNotEmpty() }
        val rows = screen().requireView().findViewById<LinearLayout>(R.id.devices_list)!!
        // The names must show in creation order, Phone first.
        assertEquals(listOf("Phone", "Tablet"), (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.device_name)!!.text.toString() })

        // Removes the first row, Phone, and waits only for the row count to drop to one.
        rows.getChildAt(0).findViewById<View>(R.id.device_remove)!!.performClick()
        settle { rows.childCount == 1 }
        assertEquals("Tablet", rows.getChildAt(0).findViewById<TextView>(R.id.device_name)!!.text.toString())
        // Checks the server as well, so a row that vanished only from the view would fail.
        assertEquals(listOf("Tablet"), api.device.getMyDevices().blockingGet().body()!!.map { it.deviceName })
    }

    @Test
    fun theStorageScreenShowsWhatTheMediaTakesAndClearsIt() {
        val api = signIn()
        // Sends two media messages of 3000 and 1000 bytes to "kim", so the storage screen has two
        // attachments to list.
        listOf("photo.jpg" to 3000, "notes.pdf" to 1000).forEach { (name, size) ->
            api.chat.sendMediaMessage(SingleMediaMessage(name, ByteArray(size), name, "kim", AttachmentType.FILE, 0, emptyMap(), null), null, false).blockingGet()
        }
        openAccount()
        // account_storage opens a screen in between, and its detailRow leads to StorageFragment.
        click(R.id.account_storage)
        assertEquals(StorageFragment::class.java, click(R.id.detailRow).javaClass)

        settle { texts(R.id.storage_list).size == 2 }
        assertEquals(app.getString(R.string.storage_files, 2), texts(R.id.storage_count).single())
        // Any text from " (" on is cut off and both lists are sorted, so only the file names are
        // compared and row order does not matter.
        assertEquals(listOf("photo.jpg", "notes.pdf").sorted(), texts(R.id.storage_list).map { it.substringBefore(" (") }.sorted())

        click(R.id.storage_clear)
        // The list and the count must both update before the server is checked.
        settle { texts(R.id.storage_list).isEmpty() && texts(R.id.storage_count).single() == app.getString(R.string.storage_files, 0) }
        assertEquals(emptyList<Any>(), api.attachment.userAttachmentList.blockingFirst().body())
    }

    @Test
    fun aBackupMadeFromTheSettingsIsRestoredFromItsFileAndAWrongPasswordIsRefused() {
        signIn()
        val layers = RealmLayerRepository()
        // The layer is written to the local Realm for the current user; it is what the backup has
        // to bring back.
        layers.createLayer(ChatApp.appComponent.configurationStore.currentUserId, "North", "patrol area")
        openAccount()
        click(R.id.account_backup)

        // The first backup asks for the password it is encrypted with.
        click(R.id.backup_now)
        enterPassword("north-42")
        // Formatting backup_saved with an empty argument gives the toast's fixed prefix; whatever
        // follows it is taken as the backup file's path.
        settle { ShadowToast.getTextOfLatestToast()?.startsWith(app.getString(R.string.backup_saved, "")) == true }
        val file = File(ShadowToast.getTextOfLatestToast().toString().removePrefix(app.getString(R.string.backup_saved, "")))
        // Deleting the only layer leaves nothing, so the restore's effect can be seen.
        layers.deleteLayer(layers.getAllLayers().single().layerId)

        fun restoreWith(password: String) {
            click(R.id.backup_restore)
            // Restore must start a document picker for result, and it is answered by hand with the
            // saved file's URI.
            val pick = shadowOf(main).nextStartedActivityForResult
            assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.action)
            shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
            ShadowLooper.idleMainLooper()
            enterPassword(password)
        }
        restoreWith("south-42")
        settle { ShadowToast.getTextOfLatestToast() == app.getString(R.string.warning_wrong_backup_password) }
        // A refused password must leave the layers untouched, which is still empty.
        assertEquals(emptyList<String>(), layers.getAllLayers().map { it.title })

        restoreWith("north-42")
        settle { ShadowToast.getTextOfLatestToast() == app.getString(R.string.backup_restored) }
        assertEquals(listOf("North" to "patrol area"), layers.getAllLayers().map { it.title to it.description })
    }

    @Test
    fun aGoogleSignInThatTheStandInDoesNotOfferEndsInTheScreensError() {
        signIn()
        openAccount()
        // The error view is looked up once and then watched across the click.
        val error = screen().requireView().findViewById<View>(R.id.account_social_error)!!
        assertEquals(View.GONE, error.visibility)

        click(R.id.account_google)
        settle { error.visibility == View.VISIBLE }
        // The button keeps its connect label, so no Google account became linked.
        assertEquals(app.getString(R.string.account_google_connect), screen().requireView().findViewById<TextView>(R.id.account_google)!!.text.toString())
    }

    private fun enterPassword(password: String) {
        // The cast throws unless the latest dialog is an androidx AlertDialog, which is the dialog
        // the backup screens show for the password.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.backup_password_input)!!.setText(password)
        // The positive button submits, and the looper is idled so the click's handlers run before
        // the caller checks the result.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
    }
}
