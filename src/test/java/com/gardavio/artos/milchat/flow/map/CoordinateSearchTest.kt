/*
 * Robolectric tests that drive the Map tab's coordinate search from end to end. Every test opens
 * the search screen through openSearch and switches to one coordinate system's form. Most then
 * fill its fields, press its button and check where the map's centre ended up or which error the
 * field shows. The helpers share three lateinit fields, so openSearch must run before typeUtm,
 * assertCentre or any lookup on form. A successful search shows as the search screen leaving the
 * back stack. A refused one shows as one entry still on the back stack and the field's error
 * matching the app's own string resource.
 */
package com.gardavio.artos.milchat.flow.map

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import app.geo.GeolocationPoint
import app.map.search.MgrsInputFragment
import app.map.search.Sk42SearchFragment
import app.map.search.USK2000SearchFragment
import app.map.search.WgsSearchFragment
import app.map.search.UtmSearchFragment
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.data.repository.user.UserConfigurationRepository
import com.gardavio.artos.milchat.flow.activity.main.MainActivity
import com.gardavio.artos.milchat.flow.map.coordinates.MGRSInputPanelView
import com.gardavio.artos.milchat.flow.map.coordinates.SK42InputPanelView
import com.gardavio.artos.milchat.flow.map.coordinates.USK2000InputPanelView
import com.gardavio.artos.milchat.flow.map.coordinates.WGS84DMSInputPanelView
import com.gardavio.artos.milchat.flow.map.coordinates.WGS84DecimalInputPanelView
import com.gardavio.artos.milchat.flow.map.maps.MapFirstFragment
import com.gardavio.artos.milchat.flow.map.maps.search.SearchByCoordinatesFragment
import com.gardavio.artos.milchat.flow.settle
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Coordinates typed in the main map's coordinate search move the map's centre to the point. */
@RunWith(RobolectricTestRunner::class)
class CoordinateSearchTest {

    /**
     * Set by openSearch; assertCentre reads its fragment manager to see whether the search screen
     * has closed.
     */
    private lateinit var main: MainActivity
    private lateinit var map: MapFirstFragment
    /**
     * The chosen coordinate system's form view, through which every field and button lookup in a
     * test goes; the square-switch test assigns it again when it reopens the search.
     */
    private lateinit var form: View

    /** Opens the Map tab's coordinate search on the form of [system]. */
    private inline fun <reified F : Fragment> openSearch(system: String) {
        // The pair from openMapTab is unpacked so later helpers reach both the activity and the
        // map fragment without passing them around.
        openMapTab().let { (activity, mainMap) -> main = activity; map = mainMap }
        map.requireView().findViewById<View>(R.id.map_search_button)!!.performClick()
        // The click only schedules the fragment transaction, so this waits for the search fragment
        // to have a view; only then is it looked up with single, which throws if there are none or
        // several.
        settle { main.supportFragmentManager.fragments.any { it is SearchByCoordinatesFragment && it.view != null } }
        val search = main.supportFragmentManager.fragments.single { it is SearchByCoordinatesFragment }
        val buttons = ArrayList<View>()
        // FIND_VIEWS_WITH_TEXT collects every view whose text contains [system], ignoring case and
        // including labels, so the first Button among them is taken as that system's choice.
        search.requireView().findViewsWithText(buttons, system, View.FIND_VIEWS_WITH_TEXT)
        buttons.first { it is Button }.performClick()
        settle {
            // The block returns false until a child fragment of type F has a view, so form is
            // assigned only once that system's form is actually shown.
            form = search.childFragmentManager.fragments.filterIsInstance<F>().firstOrNull()?.view ?: return@settle false
            true
        }
    }

    /**
     * Both wait conditions are needed: the back stack empties when the search screen closes, and a
     * latitude of exactly 0.0 counts as the map not having moved yet, so a target on the equator
     * would never pass this wait. The default tolerance of 1e-6 degrees is about 0.11 m of
     * latitude.
     */
    private fun assertCentre(latitude: Double, longitude: Double, tolerance: Double = 1e-6) {
        settle { main.supportFragmentManager.backStackEntryCount == 0 && map.map().mapPosition.latitude != 0.0 }
        val centre = map.map().mapPosition
        assertEquals(latitude, centre.latitude, tolerance)
        assertEquals(longitude, centre.longitude, tolerance)
    }

    /**
     * On the UTM form the zone, easting and northing go into the fields with ids phone_input,
     * name_input_3 and address_input, in that order, before second_button_2 is pressed.
     */
    private fun typeUtm(zone: String, easting: String, northing: String) {
        form.findViewById<TextInputLayout>(R.id.phone_input)!!.editText!!.setText(zone)
        form.findViewById<TextInputLayout>(R.id.name_input_3)!!.editText!!.setText(easting)
        form.findViewById<TextInputLayout>(R.id.address_input)!!.editText!!.setText(northing)
        form.findViewById<Button>(R.id.second_button_2)!!.performClick()
    }

    // 36N 321456 5592345 (MGRS 36U UA 21456 92345): the point computed independently with the
    // Krüger series (Karney 2011).
    private val latitude = 50.455902007
    private val longitude = 30.484685710

    @Test
    fun utmCoordinatesMoveTheMapCentreToThePoint() {
        // Zone 36, easting 321456 m and northing 5592345 m must land within 1e-6 degrees of the
        // independently computed latitude and longitude above.
        openSearch<UtmSearchFragment>("UTM")
        typeUtm("36", "321456", "5592345")
        assertCentre(latitude, longitude)
    }

    @Test
    fun wgs84DegreesMinutesSecondsMoveTheMapCentreToThePoint() {
        openSearch<WgsSearchFragment>("WGS84")
        // Both DMS tests press clear_button before touching dms_panel, while the decimal tests
        // write to decimal_panel without it.
        form.findViewById<Button>(R.id.clear_button)!!.performClick()
        val panel = form.findViewById<WGS84DMSInputPanelView>(R.id.dms_panel)!!
        // The latitude uses spaces as separators and the longitude uses degree, minute and second
        // signs, so one test covers both notations.
        panel.latitudeInput()!!.setText("50 27 21.25")
        panel.longitudeInput()!!.setText("30°29′4.87″")
        form.findViewById<Button>(R.id.apply_button)!!.performClick()
        // Worked: 50 + 27/60 + 21.25/3600 = 50 + 0.45 + 0.0059028 = 50.4559028, and 30 + 0.4833333
        // + 0.0013528 = 30.4846861, within about a tenth of a metre of the UTM point above.
        assertCentre(50 + 27 / 60.0 + 21.25 / 3600, 30 + 29 / 60.0 + 4.87 / 3600)
    }

    @Test
    fun aPointShownInDegreesMinutesSecondsJustBelowAWholeMinuteReadsBack() {
        openSearch<WgsSearchFragment>("WGS84")
        form.findViewById<Button>(R.id.clear_button)!!.performClick()
        val panel = form.findViewById<WGS84DMSInputPanelView>(R.id.dms_panel)!!
        // 50.4999999 is 50°29′59.99964″, just below 50°30′. After a set and a read back through
        // the panel it must stay within 1e-6 of 50.5, so rounding the seconds may not shift the
        // value by a whole minute (about 0.0167 degrees).
        panel.setGeolocationPoint(GeolocationPoint(50.4999999, 30.25))
        val point = panel.getGeolocationPoint()!!
        assertEquals(50.5, point.latitude, 1e-6)
        assertEquals(30.25, point.longitude, 1e-6)
    }

    @Test
    fun aLatitudeBeyondThePoleIsRefusedWithTheScreensMessage() {
        openSearch<WgsSearchFragment>("WGS84")
        val panel = form.findViewById<WGS84DecimalInputPanelView>(R.id.decimal_panel)!!
        // 91.5 is beyond the 90-degree limit of a latitude while the longitude is in range, so
        // only the latitude can cause the refusal.
        panel.latitudeInput()!!.setText("91.5")
        panel.longitudeInput()!!.setText("30.5")
        form.findViewById<Button>(R.id.apply_button)!!.performClick()

        // The panel's second child is taken as the latitude's TextInputLayout, and its error must
        // be exactly the app's invalid-format string.
        val field = panel.getChildAt(1) as TextInputLayout
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_invalid_coordinates_format), field.error.toString())
        // One entry left on the back stack means the search screen is still open, so the map was
        // not moved.
        assertEquals(1, main.supportFragmentManager.backStackEntryCount)
    }

    @Test
    fun sk42CoordinatesMoveTheMapCentreToTheirWgs84Point() {
        openSearch<Sk42SearchFragment>("SK42")
        val panel = form.findViewById<SK42InputPanelView>(R.id.vsk_input_view)!!
        // X is the northing; Y puts the Gauss-Krüger zone number in front of the easting. Worked:
        // 6321456 splits into zone 6 (central meridian 33°E) and 321456 m, which is 178544 m west
        // of the 500000 m false easting, near 30.5°E.
        panel.getXEditText()!!.setText("5592345")
        panel.getYEditText()!!.setText("6321456")
        // The wider tolerance of 1e-5 degrees, about 1.1 m of latitude, leaves room for the
        // metre-level difference noted below.
        form.findViewById<Button>(R.id.save_button)!!.performClick()
        // Gauss-Krüger on Krasovsky, then the 7-parameter Helmert shift of GOST 51794 to WGS84,
        // computed independently; the app's Molodensky formulas agree to about a metre.
        assertCentre(50.434774421, 30.485128959, 1e-5)
    }

    @Test
    fun usk2000CoordinatesMoveTheMapCentreToTheirWgs84Point() {
        openSearch<USK2000SearchFragment>("USK2000")
        val panel = form.findViewById<USK2000InputPanelView>(R.id.vsk_input_view)!!
        // The X and Y are the same as in the SK42 test, yet the expected centres differ by about
        // 4.5 m north and 5 m east, which is the gap between the two datums' shifts to WGS84.
        panel.getXEditText()!!.setText("5592345")
        panel.getYEditText()!!.setText("6321456")
        form.findViewById<Button>(R.id.save_button)!!.performClick()
        // Gauss-Krüger on Krasovsky, then USK-2000's shift to WGS84, computed independently.
        assertCentre(50.434814648, 30.485198955, 1e-5)
    }

    @Test
    fun mgrsCoordinatesMoveTheMapCentreToThePoint() {
        openSearch<MgrsInputFragment>("MGRS")
        // The MGRS reference goes through a single text field and btnSubmit, and must land on the
        // same centre as the UTM test.
        form.findViewById<MGRSInputPanelView>(R.id.mgrsInputPanel)!!.editText!!.setText("36U UA 21456 92345")
        form.findViewById<Button>(R.id.btnSubmit)!!.performClick()
        assertCentre(latitude, longitude)
    }

    @Test
    fun aMalformedMgrsReferenceIsRefusedWithTheScreensMessage() {
        openSearch<MgrsInputFragment>("MGRS")
        // The northing has four digits against the easting's five, so the numeric part cannot be
        // split into two equal halves as an MGRS reference requires.
        form.findViewById<MGRSInputPanelView>(R.id.mgrsInputPanel)!!.editText!!.setText("36U UA 21456 9234")
        form.findViewById<Button>(R.id.btnSubmit)!!.performClick()

        val field = form.findViewById<MGRSInputPanelView>(R.id.mgrsInputPanel)!!.getChildAt(1) as TextInputLayout
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_invalid_coordinates_format), field.error.toString())
        assertEquals(1, main.supportFragmentManager.backStackEntryCount)
    }

    @Test
    fun coordinatesCopiedToTheClipboardArePastedIntoTheFormAndFound() {
        // The clipboard holds the UTM point inside ordinary words, so the paste has to pick the
        // zone, easting and northing out of the sentence.
        val app = RuntimeEnvironment.getApplication()
        (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
            .setPrimaryClip(ClipData.newPlainText("point", "Meet at 36N 321456 5592345 at noon"))
        openSearch<UtmSearchFragment>("UTM")
        form.findViewById<TextInputLayout>(R.id.name_input_3)!!.editText!!.requestFocus()
        // After the easting field takes focus, the main looper is advanced by 400 ms of virtual
        // time so that whatever the focus posts has run before the latest popup window is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))

        shadowOf(app).latestPopupWindow!!.contentView.performClick()
        // Only the search button is pressed after the one click on the popup, so that click must
        // have filled all three fields for the centre to match.
        form.findViewById<Button>(R.id.second_button_2)!!.performClick()
        assertCentre(latitude, longitude)
    }

    @Test
    fun theSearchBySquareSwitchFillsInTheMapsSquareAndIsRemembered() {
        openSearch<WgsSearchFragment>("WGS84")
        var panel = form.findViewById<WGS84DecimalInputPanelView>(R.id.decimal_panel)!!
        panel.latitudeInput()!!.setText("-33.8688")
        panel.longitudeInput()!!.setText("151.2093")
        form.findViewById<Button>(R.id.apply_button)!!.performClick()
        // The first search leaves the map at -33.8688, 151.2093, a point south of the equator and
        // east of Greenwich, so the square that follows carries a negative latitude.
        assertCentre(-33.8688, 151.2093)

        map.requireView().findViewById<View>(R.id.map_search_button)!!.performClick()
        // The search is reopened by hand and no system is chosen; the form shown is whatever the
        // screen opens with, which the test expects to hold decimal_panel.
        settle { main.supportFragmentManager.fragments.any { it is SearchByCoordinatesFragment && it.view != null } }
        val search = main.supportFragmentManager.fragments.single { it is SearchByCoordinatesFragment }
        settle { search.childFragmentManager.fragments.firstOrNull()?.view != null }
        // single throws if the screen has more than one child fragment, so exactly one form must
        // be attached.
        form = search.childFragmentManager.fragments.single().requireView()
        panel = form.findViewById(R.id.decimal_panel)!!
        assertEquals("", panel.latitudeInput()!!.text.toString())
        // Worked: -33.8688 and 151.2093 give -33. and 151.; the latitude keeps its sign and drops
        // its fraction instead of rounding down to -34.
        form.findViewById<SwitchCompat>(R.id.settings_switch)!!.performClick()
        // The map's square (its whole degrees), to be completed by the user.
        assertEquals("-33.", panel.latitudeInput()!!.text.toString())
        assertEquals("151.", panel.longitudeInput()!!.text.toString())
        // The switch's state is read back from UserConfigurationRepository right after the click.
        assertEquals(true, UserConfigurationRepository.getSearchCoordinatesBySquareMap())
        // Appending one digit to each field completes -33.9 and 151.3, the centre expected after
        // this search.
        panel.latitudeInput()!!.append("9")
        panel.longitudeInput()!!.append("3")
        form.findViewById<Button>(R.id.apply_button)!!.performClick()
        assertCentre(-33.9, 151.3)
    }

    @Test
    fun aZoneOutOfRangeIsRefusedWithTheScreensMessage() {
        openSearch<UtmSearchFragment>("UTM")
        // Zone 61 is past UTM's 60 zones, so the error is set on the zone field and the search
        // screen stays on the back stack.
        typeUtm("61", "321456", "5592345")

        val zone = form.findViewById<TextInputLayout>(R.id.phone_input)!!
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.utm_zone_out_of_range), zone.error.toString())
        assertEquals(1, main.supportFragmentManager.backStackEntryCount)
    }
}
