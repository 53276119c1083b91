/*
 * Tests how maps reach the maps manager and the map tab: through the map store, which downloads
 * from a LocalDradaNixServer, or through a document picked from a file. The store path goes store
 * row, then download dialog, then MapFileLoadingAndroidService, which the test builds itself from
 * the intent the app started. Results are read back from the configuration store's offlineMaps,
 * elevationMaps and enabledMaps, and from the files those maps point to. RecyclerViews are
 * measured and laid out by hand before rows are read, and settle polls for each asynchronous step.
 */
package com.gardavio.artos.milchat.flow.settings.maps

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.gardavio.artos.milchat.data.db.entity.map.common.MapType
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import android.content.Context
import app.chat.signUpOnLocalServer
import app.config.DefaultChatConstants
import com.gardavio.artos.milchat.service.configuration.ConfigurationHolder
import com.gardavio.artos.dradanix.model.dto.user.UserReferenceWithEmailDTO
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.flow.activity.main.MainActivity
import com.gardavio.artos.milchat.flow.settings.SettingsPresenter
import com.gardavio.artos.milchat.flow.settings.maps.manager.MapsManagerFragment
import com.gardavio.artos.milchat.flow.settings.maps.manager.store.MapStoreFragment
import com.gardavio.artos.milchat.flow.settle
import com.gardavio.artos.milchat.flow.map.elevationAtlas
import com.gardavio.artos.milchat.flow.map.maps.map_selection.MapSelectorDialogFragment
import com.gardavio.artos.milchat.flow.map.openMapTab
import com.gardavio.artos.milchat.service.map.store.download.MapFileLoadingAndroidService
import com.gardavio.artos.milchat.widget.DownloadButtonView
import java.io.File
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.UUID
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.LocalDradaNixServer
import server.ServerConfig

/** Maps reach the maps manager from the store (downloaded from the server replacement) or from a picked file. */
@RunWith(RobolectricTestRunner::class)
class MapStoreTest {

    /**
     * A fresh server for each test instance, shut down in stop.
     */
    private val server = LocalDradaNixServer().start()

    @After
    fun stop() = server.shutdown()

    /** Each test keeps its maps in a realm of its own. */
    @Before
    fun realm() = Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("maps-${UUID.randomUUID()}.realm").build())

    /**
     * Collects every TextView text under a view depth-first; a view that is neither a TextView nor
     * a ViewGroup gives nothing.
     */
    private fun texts(view: View): List<String> =
        if (view is TextView) listOf(view.text.toString())
        else (view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList()

    /** Signs alice up on the server replacement, as the app's account. */
    private fun signIn() {
        // Unlike the token, the user reference, active user and server settings all use the
        // literal id "alice".
        val app = RuntimeEnvironment.getApplication()
        ConfigurationHolder(app.getSharedPreferences(DefaultChatConstants.instance.chatPrefix, Context.MODE_PRIVATE)).setToken(signUpOnLocalServer("alice"))
        val configuration = ChatApp.appComponent.configurationStore
        val alice = UserReferenceWithEmailDTO("", "alice", "Alice", false, "alice")
        configuration.setLoggedInUser(alice)
        SettingsPresenter().userRepository.setUser(alice)
        configuration.setActiveUser("alice")
        configuration.setServerSettings("alice", server.settings())
    }

    /** Downloads a store row's map "by the app": the download runs in the app's loading service, which the store starts. */
    private fun downloadByApp(row: View) {
        val app = RuntimeEnvironment.getApplication()
        // The download button opens a dialog asking where the download should run.
        row.findViewById<DownloadButtonView>(R.id.download_button)!!.performClick()
        val byApp = app.getString(R.string.n_map_dialog_download_application)
        // Finds the first TextView, depth-first, whose text equals the "download by application"
        // label; the !! below fails if the dialog shows no such option.
        fun find(v: View): View? = if (v is TextView && v.text == byApp) v else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(ShadowDialog.getLatestDialog().window!!.decorView)!!.performClick()
        // Started services are not run by Robolectric, so the started-service queue is drained
        // until the loading service's intent appears. Any other intents are discarded, and first
        // throws if the queue runs out without one.
        val intent = generateSequence { shadowOf(app).nextStartedService }
            .first { it.component!!.className == MapFileLoadingAndroidService::class.java.name }
        // Creates the service from the captured intent and delivers its start with flags 0 and
        // start id 1, which sets the download going.
        Robolectric.buildService(MapFileLoadingAndroidService::class.java, intent).create().startCommand(0, 1)
    }

    /**
     * Nullable: null means the container is empty, which the elevation test waits for once the
     * manager is closed.
     */
    private fun MainActivity.screen() = supportFragmentManager.findFragmentById(R.id.activity_main_container)

    @Test
    fun anElevationMapSwitchedOnInTheMapsManagerGivesTheOpenMapItsHeights() {
        ServerConfig.settings = server.settings()
        server.addMap("Atlas", ".elev", elevationAtlas().readBytes())
        // openMapTab runs signIn and returns the main activity and the map fragment.
        val (main, map) = openMapTab(server) { signIn() }
        // The map's source picker opens the maps manager, whose store downloads the elevation.
        map.requireView().findViewById<View>(R.id.map_sources_button)!!.performClick()
        var picker: MapSelectorDialogFragment? = null
        // Each poll re-reads the picker from the map's child fragments until it is attached and
        // its view exists.
        settle { picker = map.childFragmentManager.fragments.filterIsInstance<MapSelectorDialogFragment>().firstOrNull(); picker?.view != null }
        picker!!.requireView().findViewById<View>(R.id.action_open_map_manager)!!.performClick()
        settle { main.screen() is MapsManagerFragment }
        main.screen()!!.requireView().findViewById<View>(R.id.maps_manager_store)!!.performClick()
        settle { main.screen() is MapStoreFragment }
        // buttonOne is clicked before the list is read; the download that follows ends up in
        // elevationMaps, not in offlineMaps.
        main.screen()!!.requireView().findViewById<View>(R.id.buttonOne)!!.performClick()
        val list = main.screen()!!.requireView().findViewById<RecyclerView>(R.id.map_store_list)!!
        settle { list.adapter!!.itemCount > 0 }
        // Without a layout pass the RecyclerView has no child views, so it is measured and laid
        // out at 1080 by 1920 pixels first.
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        // In aStoreMapIsDownloadedAndListedInTheMapsManager the rows read "R" and then "Region",
        // so child 0 is the letter row and child 1 is the first map.
        downloadByApp(list.getChildAt(1))
        settle { ChatApp.appComponent.configurationStore.elevationMaps.isNotEmpty() }

        // Switched on ("Show" behind the row's swipe) and back on the map, the map reads its heights.
        main.supportFragmentManager.popBackStack()
        settle { main.screen() is MapsManagerFragment }
        val rows = main.screen()!!.requireView().findViewById<RecyclerView>(R.id.maps_manager_list)!!
        settle { rows.adapter!!.itemCount == 1 }
        rows.measure(1080, 1920); rows.layout(0, 0, 1080, 1920)
        // Only one row is listed, the downloaded elevation.
        rows.getChildAt(0).findViewById<View>(R.id.right_actions)!!.performClick()
        main.screen()!!.requireView().findViewById<View>(R.id.maps_manager_back)!!.performClick()
        // Closing the manager empties the container, which leaves the map tab in view again.
        settle { main.screen() == null }
        // Latitude 48.46 and longitude 35.04 at a scale of 2 to the 14th, which is 16384.
        map.map().setMapPosition(48.46, 35.04, (1 shl 14).toDouble())
        // The panel must show the height read from the downloaded atlas at that point.
        settle { map.requireView().findViewById<TextView>(R.id.height_panel)!!.text.toString() == "430 m" }
    }

    @Test
    fun aStoreMapIsDownloadedAndListedInTheMapsManager() {
        val app = RuntimeEnvironment.getApplication()
        // The permissions are granted before the download writes its file to the documents
        // directory.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        ServerConfig.settings = server.settings()
        // 200,000 bytes where byte i is i mod 241, for example index 300 gives 59, so a truncated
        // or shifted copy fails the byte comparison.
        val data = ByteArray(200_000) { (it % 241).toByte() }
        server.addMap("Region", ".map", data)
        // A 10-byte elevation named Alps, which the maps list must not show.
        server.addMap("Alps", ".elev", ByteArray(10))
        signIn()
        val configuration = ChatApp.appComponent.configurationStore
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        // The map-source picker opens the maps manager over the main screen; it holds no map yet.
        main.openFragment(MapsManagerFragment.newInstance(), addToBackStack = true)
        settle { main.supportFragmentManager.findFragmentById(R.id.activity_main_container) is MapsManagerFragment }
        val manager = main.supportFragmentManager.findFragmentById(R.id.activity_main_container)!!.requireView()
        // The empty view shows because the user has no map yet.
        assertEquals(View.VISIBLE, manager.findViewById<View>(R.id.maps_manager_empty)!!.visibility)

        manager.findViewById<View>(R.id.maps_manager_store)!!.performClick()
        settle { main.supportFragmentManager.findFragmentById(R.id.activity_main_container) is MapStoreFragment }
        val store = main.supportFragmentManager.findFragmentById(R.id.activity_main_container)!!.requireView()
        val list = store.findViewById<RecyclerView>(R.id.map_store_list)!!
        // The maps tab lists the server's maps, not its elevations.
        settle { list.adapter!!.itemCount > 0 }
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        // Keeps only the three names of interest: "R" and "Region" must appear, in that order, and
        // "Alps" must not.
        assertEquals(listOf("R", "Region"), (0 until list.childCount).flatMap { texts(list.getChildAt(it)) }.filter { it == "R" || it == "Region" || it == "Alps" })

        downloadByApp(list.getChildAt(1))

        // The expected file is Region.map in a Maps folder under the app's external documents
        // directory.
        val saved = File(File(app.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "Maps"), "Region.map")
        settle { configuration.offlineMaps.isNotEmpty() }
        assertArrayEquals(data, saved.readBytes())
        assertEquals(listOf("Region" to 1), configuration.offlineMaps.map { it.name to it.remoteMapId })
        // The offline map's url is the saved file's path, so the map is read from the downloaded
        // copy.
        assertEquals(saved.path, configuration.offlineMaps.single().url)

        // Back in the maps manager, the map stands as an offline map source.
        main.supportFragmentManager.popBackStack()
        settle { main.supportFragmentManager.findFragmentById(R.id.activity_main_container) is MapsManagerFragment }
        val rows = main.supportFragmentManager.findFragmentById(R.id.activity_main_container)!!.requireView().findViewById<RecyclerView>(R.id.maps_manager_list)!!
        settle { rows.adapter!!.itemCount == 1 }
        rows.measure(1080, 1920); rows.layout(0, 0, 1080, 1920)
        assertTrue(texts(rows.getChildAt(0)).contains("Region"))
        // The saved map is a source of the map; "Hide" behind its swipe takes it off.
        assertEquals(listOf("Region"), configuration.enabledMaps.map { it.name })
        rows.getChildAt(0).findViewById<View>(R.id.left_actions)!!.performClick()
        assertEquals(emptyList<String>(), configuration.enabledMaps.map { it.name })
    }

    @Test
    fun acknowledgingThatAnotherMapIsLoadingLetsThatLoadBeSaved() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        ServerConfig.settings = server.settings()
        server.addMap("Region", ".map", ByteArray(200_000) { (it % 241).toByte() })
        server.addMap("Coast", ".map", ByteArray(1_000))
        signIn()
        val configuration = ChatApp.appComponent.configurationStore
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.openFragment(MapStoreFragment.createInstance(), addToBackStack = true)
        settle { main.supportFragmentManager.findFragmentById(R.id.activity_main_container) is MapStoreFragment }
        val list = main.supportFragmentManager.findFragmentById(R.id.activity_main_container)!!.requireView().findViewById<RecyclerView>(R.id.map_store_list)!!
        // Both maps must be listed before rows are looked up by name.
        settle { list.adapter!!.itemCount > 1 }
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        // Searches only the child views that have been laid out, returning the first one whose
        // texts contain the name.
        fun row(name: String) = (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).contains(name) }

        // While Region loads, Coast is refused with a dialog; "Got it" only closes it.
        downloadByApp(row("Region"))
        // The Coast download is asked for while the Region service started by downloadByApp is
        // still running.
        row("Coast").findViewById<DownloadButtonView>(R.id.download_button)!!.performClick()
        // Clicks the first TextView with the given text in the latest dialog, so each call acts on
        // whichever dialog opened last.
        fun click(text: String) {
            fun find(v: View): View? = if (v is TextView && v.text == text) v else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
            find(ShadowDialog.getLatestDialog().window!!.decorView)!!.performClick()
        }
        click(app.getString(R.string.n_map_dialog_download_application))
        // Choosing the app download for Coast opens another dialog that describes the map already
        // loading.
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains(app.getString(R.string.n_map_dialog_description_active_map)))
        click(app.getString(R.string.got_it))

        settle { configuration.offlineMaps.isNotEmpty() }
        // Only Region is saved: dismissing the dialog neither cancels Region nor queues Coast.
        assertEquals(listOf("Region"), configuration.offlineMaps.map { it.name })
    }

    @Test
    fun aPickedMapFileIsAddedAndOtherFilesAreRefused() {
        val app = RuntimeEnvironment.getApplication()
        // Bob is set as the user with no sign-up or server settings, since adding a file needs no
        // server.
        val configuration = ChatApp.appComponent.configurationStore
        val bob = UserReferenceWithEmailDTO("", "bob", "Bob", false, "bob")
        configuration.setLoggedInUser(bob)
        configuration.setActiveUser("bob")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.openFragment(MapsManagerFragment.newInstance(), addToBackStack = true)
        settle { main.supportFragmentManager.findFragmentById(R.id.activity_main_container) is MapsManagerFragment }
        val manager = main.supportFragmentManager.findFragmentById(R.id.activity_main_container)!!.requireView()
        // Each pick clicks Add file, checks that a document picker was started, and answers it
        // with the file's URI.
        fun pick(file: File) {
            manager.findViewById<View>(R.id.maps_manager_add_file)!!.performClick()
            val picker = shadowOf(main).nextStartedActivityForResult
            assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
            shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        }
        // 5000 bytes where byte i is i converted to a byte, so it wraps every 256, for example
        // index 300 gives 44.
        val tiles = ByteArray(5_000) { it.toByte() }

        pick(File(app.cacheDir, "notes.txt").apply { writeText("not a map") })
        // The looper is idled here because the refusal toast is read at once; the second pick is
        // awaited by the settle below.
        ShadowLooper.idleMainLooper()
        assertEquals(app.getString(R.string.maps_manager_wrong_file, "notes.txt"), ShadowToast.getTextOfLatestToast())
        pick(File(app.cacheDir, "Hills.mbtiles").apply { writeBytes(tiles) })

        settle { configuration.offlineMaps.isNotEmpty() }
        val map = configuration.offlineMaps.single()
        // The name is the file name without its extension, the type is the MB_FILE ordinal, and
        // the remote id is -1 because the map did not come from the store.
        assertEquals(listOf("Hills", MapType.MB_FILE.ordinal, -1), listOf(map.name, map.type, map.remoteMapId))
        // The file at the map's url must hold exactly the picked bytes.
        assertArrayEquals(tiles, File(map.url).readBytes())
        val rows = manager.findViewById<RecyclerView>(R.id.maps_manager_list)!!
        settle { rows.adapter!!.itemCount == 1 }
        rows.measure(1080, 1920); rows.layout(0, 0, 1080, 1920)
        assertTrue(texts(rows.getChildAt(0)).contains("Hills"))
    }
}
