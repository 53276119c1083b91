/*
 * Opens the map sources screen over the main activity under Robolectric and checks its list, its
 * header count and its long-press handling. openSources stores an active user, builds
 * MainActivity, pushes MapSourcesFragment and drains the main looper, so the fragment view exists
 * before each test reads it.
 */
package app.settings.mapsource

import android.content.Context
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import app.dialog.ItemListDialog
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog
import app.config.DefaultChatConstants
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.flow.activity.main.MainActivity
import com.gardavio.artos.milchat.service.configuration.ConfigurationHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The map tile sources screen lists the sources the map can show. */
@RunWith(RobolectricTestRunner::class)
class MapSourcesSettingsTest {

    private val app get() = RuntimeEnvironment.getApplication()

    /** The main screen with the map sources screen opened over it. */
    private fun openSources(): Pair<MainActivity, MapSourcesFragment> {
        // The user is stored in the preferences file named by the chat prefix before the activity
        // is built.
        ConfigurationHolder(app.getSharedPreferences(DefaultChatConstants.instance.chatPrefix, Context.MODE_PRIVATE))
            .setActiveUser("alice")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val screen = MapSourcesFragment()
        main.openFragment(screen, true)
        // Runs the pending fragment transaction; requireView would throw before it.
        ShadowLooper.idleMainLooper()
        return main to screen
    }

    @Test
    fun theTileSourcesAreListedWithTheirCount() {
        val (_, screen) = openSources()

        val root = screen.requireView()
        val list = root.findViewById<ListView>(R.id.listView)!!
        // Eight sources are expected, and the header string is formatted with that same count.
        assertEquals(8, list.adapter.count)
        assertEquals(app.getString(R.string.title_map_tile_sources, 8), root.findViewById<TextView>(R.id.headerText)!!.text.toString())

        // getView builds the fourth row straight from the adapter, without any layout pass.
        val row = list.adapter.getView(3, null, list) as ViewGroup
        assertEquals("Google Sat", row.findViewById<TextView>(R.id.titleView)!!.text.toString())
    }

    @Test
    fun aLongPressedSourceIsHighlightedInTheThemesBackgroundAndOffersItsInfo() {
        val (main, screen) = openSources()
        val list = screen.requireView().findViewById<ListView>(R.id.listView)!!
        // A ListView creates its child rows only during layout, so getChildAt(0) would be null
        // without these calls.
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)

        val row = list.getChildAt(0)
        row.performLongClick()
        ShadowLooper.idleMainLooper()
        // The attribute resolves to a colour resource id, and the highlighted row's background
        // must have that colour.
        val theme = TypedValue().also { main.theme.resolveAttribute(R.attr.theme_background, it, true) }
        assertEquals(main.getColor(theme.resourceId), (row.background as ColorDrawable).color)
        assertTrue(ShadowDialog.getLatestDialog() is ItemListDialog && ShadowDialog.getLatestDialog().isShowing)
    }
}
