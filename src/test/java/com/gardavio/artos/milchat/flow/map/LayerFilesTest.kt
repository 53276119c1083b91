/*
 * Robolectric tests of the Map tab's layers list handling files. KML and encrypted scene files
 * reach it through a simulated document picker and go through the import screen into the Realm
 * store or onto the map, and a stored layer is written back out as KML through a create-document
 * result. Both the picker and the create-document step are faked the same way: the test takes the
 * activity's next started-for-result intent and answers it with a file Uri in the app's cache
 * directory. Results are checked on the screens, in the default Realm and, for exports, by reading
 * the written file back with KmlReader.
 */
package com.gardavio.artos.milchat.flow.map

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.layer.RealmLayerRepository
import app.export.JsonSceneWriter
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.data.db.entity.map.layer.Layer
import com.gardavio.artos.milchat.flow.activity.main.MainActivity
import com.gardavio.artos.milchat.flow.map.layers.add.LayerImportFragment
import com.gardavio.artos.milchat.flow.map.maps.MapFirstFragment
import com.gardavio.artos.milchat.flow.settle
import com.gardavio.artos.milchat.flow.type
import com.gardavio.artos.milchat.model.map.layer.port.LayerFilePortedDto
import com.gardavio.artos.milchat.model.map.layer.port.ObjectFilePortedDto
import com.gardavio.artos.milchat.service.map.port.reader.KmlReader
import com.google.android.material.textfield.TextInputLayout
import io.realm.Realm
import java.io.ByteArrayOutputStream
import java.io.File
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Layer files on the layers list (Map tab -> Layers): picked files imported, a layer exported, a scene file's password. */
@RunWith(RobolectricTestRunner::class)
class LayerFilesTest {

    /**
     * This is a getter, so each use asks Robolectric for the application of the test being run.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * A test can pass in a tab it opened itself and keep its map fragment for its own checks; the
     * wait ends once the layers screen's Import button exists.
     */
    private fun openLayers(tab: Pair<MainActivity, MapFirstFragment> = openMapTab()): MainActivity {
        val main = tab.first
        main.findViewById<View>(R.id.map_layers_button)!!.performClick()
        settle { main.findViewById<View>(R.id.layers_import) != null }
        return main
    }

    /** Picks [file] in the document picker that the layers list's Import opens. */
    private fun MainActivity.pick(file: File) {
        findViewById<View>(R.id.layers_import)!!.performClick()
        // The import click must have started an activity for result; its intent is checked to be
        // an open-document request and then answered as if the user had picked [file].
        val picker = shadowOf(this).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        shadowOf(this).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    /**
     * Null while the import screen is not attached or has no view, which lets the tests see it
     * open and close.
     */
    private fun MainActivity.importScreen(): View? =
        supportFragmentManager.fragments.filterIsInstance<LayerImportFragment>().firstOrNull()?.view

    private fun MainActivity.layerRows(): List<View> {
        // The list is measured and laid out at 1080 by 1920 so the RecyclerView binds its rows
        // before they are read, and index 0 is skipped as the list's header.
        val list = findViewById<RecyclerView>(R.id.layers_list)!!.apply { measure(1080, 1920); layout(0, 0, 1080, 1920) }
        return (1 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Opens the default Realm and closes it after reading; findFirst()!! fails the test if no
     * layer has [title]. Each object becomes [title, latitude, longitude] so the result compares
     * directly with a list of expected points.
     */
    private fun layerObjects(title: String) = Realm.getDefaultInstance().use { realm ->
        realm.where(Layer::class.java).equalTo("title", title).findFirst()!!.milstObjects
            .map { listOf(it.title, it.location.latitude, it.location.longitude) }
    }

    private fun Dialog.click(text: String) {
        // A depth-first search for a shown TextView whose text equals [text]; the first match in
        // child order is clicked, and a missing one ends in a NullPointerException.
        fun find(v: View): View? = if (v is TextView && v.text == text && v.isShown) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(window!!.decorView)!!.performClick()
    }

    @Test
    fun aKmlImportedFromTheMapsLayersButtonPutsItsMarkersOnTheMap() {
        // The tab is opened here and passed on so that its map fragment can be asked for markers
        // after the import.
        val tab = openMapTab()
        val main = openLayers(tab)
        main.pick(File(app.cacheDir, "Ford.kml").apply {
            // KML writes coordinates as longitude, latitude, altitude, so this placemark lies at
            // latitude 50.35, longitude 30.7.
            writeText("""<?xml version="1.0" encoding="UTF-8"?><kml xmlns="http://www.opengis.net/kml/2.2"><Document>
                <Placemark><name>Ford</name><Point><coordinates>30.7,50.35,0</coordinates></Point></Placemark></Document></kml>""")
        })
        settle { main.importScreen() != null }
        main.importScreen()!!.findViewById<View>(R.id.layer_import_button)!!.performClick()
        // The wait needs the import screen gone and the map's markers to be exactly one titled
        // Ford, which a duplicate import would fail.
        settle { main.importScreen() == null && tab.second.objectMarkers().map { it.title } == listOf("Ford") }
    }

    @Test
    fun aKmlImportedFromTheLayersListIsExportedAgainWithItsPoints() {
        val main = openLayers()
        val kml = File(app.cacheDir, "Posts.kml").apply {
            writeText("""<?xml version="1.0" encoding="UTF-8"?><kml xmlns="http://www.opengis.net/kml/2.2"><Document>
                <Placemark><name>North post</name><Point><coordinates>30.5123,50.4567,0</coordinates></Point></Placemark>
                <Placemark><name>Bridge</name><Point><coordinates>30.6,50.5,0</coordinates></Point></Placemark>
                <Placemark><name>Ford</name><Point><coordinates>30.7,50.35,0</coordinates></Point></Placemark>
                </Document></kml>""")
        }
        main.pick(kml)
        settle { main.importScreen() != null }
        val screen = main.importScreen()!!
        // The import screen offers the file name without its .kml extension as the title and
        // counts the three placemarks.
        assertEquals("Posts", screen.findViewById<TextView>(R.id.layer_import_title)!!.text.toString())
        assertEquals(main.getString(R.string.object_count_v1, 3), screen.findViewById<TextView>(R.id.layer_import_count)!!.text.toString())
        // The title is changed before import, so both the stored layer and the exported file name
        // must use the typed title, not the file's name.
        main.type(R.id.layer_import_title, "Posts north")
        screen.findViewById<View>(R.id.layer_import_button)!!.performClick()
        settle { main.importScreen() == null && main.findViewById<View>(R.id.layers_list) != null }

        // The expected points are in latitude, longitude order, the reverse of KML's longitude,
        // latitude in the file above, and every value is compared exactly.
        val points = listOf(listOf("North post", 50.4567, 30.5123), listOf("Bridge", 50.5, 30.6), listOf("Ford", 50.35, 30.7))
        assertEquals(points, layerObjects("Posts north"))
        val row = main.layerRows().single()
        assertEquals("Posts north", row.findViewById<TextView>(R.id.layer_title)!!.text.toString())

        // Held, the layer's row offers the file types; KML is written where the picked document is.
        row.findViewById<View>(R.id.content_view)!!.performLongClick()
        ShadowDialog.getLatestDialog().click(main.getString(R.string.exp_kml))
        val create = shadowOf(main).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.intent.action)
        // The suggested document name is the layer title followed by .kml.
        assertEquals("Posts north.kml", create.intent.getStringExtra(Intent.EXTRA_TITLE))
        val out = File(app.cacheDir, "exported.kml")
        shadowOf(main).receiveResult(create.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(out)))

        // Reading the exported file back with KmlReader requires names and coordinates to survive
        // the round trip unchanged and in order.
        assertEquals(points, KmlReader(out.inputStream()).read().map { listOf(it.name, it.latitude, it.longitude) })
    }

    @Test
    fun aLayerExportedWhereNoFileCanBeWrittenReportsAnError() {
        // The layer is created through the repository in openMapTab's argument, without any file
        // import, so only the export path runs.
        val main = openLayers(openMapTab { RealmLayerRepository().createLayer("alice", "Outpost", "north ridge") })
        main.layerRows().single().findViewById<View>(R.id.content_view)!!.performLongClick()
        ShadowDialog.getLatestDialog().click(main.getString(R.string.exp_kml))
        val create = shadowOf(main).nextStartedActivityForResult
        // The Uri points into a cache subdirectory that the test never creates, so the export has
        // nowhere to write.
        shadowOf(main).receiveResult(create.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(File(app.cacheDir, "gone/Outpost.kml"))))
        assertEquals(main.getString(R.string.error_general), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aSceneFileOpensOnlyWithItsPassword() {
        val main = openLayers()
        val scene = ByteArrayOutputStream().also {
            // Two objects in a layer titled Ridge are written as JSON into memory, then encrypted
            // with the password secret before being saved as the picked file.
            JsonSceneWriter(it).writeTo(LayerFilePortedDto("Ridge", null, "alice", listOf(
                ObjectFilePortedDto("Tank", null, null, "alice", "10031000001211000000", 50.45, 30.52, 0.0),
                ObjectFilePortedDto("Mortar", null, null, "alice", "10031000001211000000", 50.46, 30.53, 0.0))))
        }.toByteArray()
        main.pick(File(app.cacheDir, "Ridge.scene").apply { writeBytes(encrypt(scene, "secret")) })

        // A picked .scene file opens the password dialog before any import screen appears.
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(main.getString(R.string.layer_password_title), dialog.findViewById<TextView>(R.id.input_dialog_message)!!.text.toString())
        dialog.findViewById<TextView>(R.id.input_dialog_input)!!.text = "wrong"
        dialog.click(main.getString(R.string.ok))
        // After a wrong password the dialog stays open, shows the invalid-password error on its
        // field, and no import screen opens.
        assertTrue(dialog.isShowing)
        assertEquals(main.getString(R.string.invalid_password), dialog.findViewById<TextInputLayout>(R.id.input_password_layout)!!.error.toString())
        assertEquals(null, main.importScreen())

        dialog.findViewById<TextView>(R.id.input_dialog_input)!!.text = "secret"
        dialog.click(main.getString(R.string.ok))
        settle { main.importScreen() != null }
        assertTrue(!dialog.isShowing)
        val screen = main.importScreen()!!
        assertEquals("Ridge", screen.findViewById<TextView>(R.id.layer_import_title)!!.text.toString())
        screen.findViewById<View>(R.id.layer_import_button)!!.performClick()
        settle { main.importScreen() == null }
        // The stored objects keep their titles, coordinates and order from the scene file.
        assertEquals(listOf(listOf("Tank", 50.45, 30.52), listOf("Mortar", 50.46, 30.53)), layerObjects("Ridge"))
    }

    /** A file locked as the app's file sharing locks it: 32-byte salt, PBKDF2 key over the hex-like password, IV from the salt's hash. */
    private fun encrypt(plain: ByteArray, password: String): ByteArray {
        // A fixed salt makes the encrypted bytes the same on every run; it is also written in
        // front of the ciphertext.
        val salt = ByteArray(32) { (it * 7).toByte() }
        // Each password byte b becomes two letters, (b + 256) / 16 + 97 and (b + 256) % 16 + 97.
        // Worked: 's' is 115, and 115 + 256 = 371; 371 / 16 = 23 gives 'x' and 371 % 16 = 3 gives
        // 'd', so 's' becomes xd.
        val chars = password.toByteArray().joinToString("") { b -> (b + 256).let { "${(it / 16 + 97).toChar()}${(it % 16 + 97).toChar()}" } }
        // PBKDF2 with HMAC-SHA1, 1024 iterations and a 256-bit output yields the AES-256 key.
        val key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(PBEKeySpec(chars.toCharArray(), salt, 1024, 256)).encoded
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        // The IV is the first 16 bytes of the salt's SHA-256 digest, matching the 16-byte block
        // size that CBC needs.
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(MessageDigest.getInstance("SHA-256").digest(salt).copyOf(16)))
        // The result is the 32 salt bytes followed by the PKCS5-padded ciphertext.
        return salt + cipher.doFinal(plain)
    }
}
