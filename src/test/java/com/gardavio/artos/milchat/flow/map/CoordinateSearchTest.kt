package com.gardavio.artos.milchat.flow.map

import android.view.View
import android.widget.Button
import app.map.search.UtmSearchFragment
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.flow.activity.main.MainActivity
import com.gardavio.artos.milchat.flow.map.maps.MapFirstFragment
import com.gardavio.artos.milchat.flow.settle
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Coordinates typed in the main map's coordinate search move the map's centre to the point. */
@RunWith(RobolectricTestRunner::class)
class CoordinateSearchTest {

    private lateinit var main: MainActivity
    private lateinit var map: MapFirstFragment
    private lateinit var form: View

    /** Opens the Map tab's coordinate search on its UTM form. */
    private fun openUtmSearch() {
        openMapTab().let { (activity, mainMap) -> main = activity; map = mainMap }
        map.requireView().findViewById<View>(R.id.map_search_button)!!.performClick()
        settle {
            form = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<UtmSearchFragment>().firstOrNull()?.view ?: return@settle false
            true
        }
    }

    private fun typeUtm(zone: String, easting: String, northing: String) {
        form.findViewById<TextInputLayout>(R.id.phone_input)!!.editText!!.setText(zone)
        form.findViewById<TextInputLayout>(R.id.name_input_3)!!.editText!!.setText(easting)
        form.findViewById<TextInputLayout>(R.id.address_input)!!.editText!!.setText(northing)
        form.findViewById<Button>(R.id.second_button_2)!!.performClick()
    }

    @Test
    fun utmCoordinatesMoveTheMapCentreToThePoint() {
        openUtmSearch()
        // 36N 321456 5592345: the point computed independently with the Krüger series (Karney 2011).
        typeUtm("36", "321456", "5592345")
        settle { main.supportFragmentManager.backStackEntryCount == 0 && map.map().mapPosition.latitude > 50 }

        val centre = map.map().mapPosition
        assertEquals(50.455902007, centre.latitude, 1e-6)
        assertEquals(30.484685710, centre.longitude, 1e-6)
    }

    @Test
    fun aZoneOutOfRangeIsRefusedWithTheScreensMessage() {
        openUtmSearch()
        typeUtm("61", "321456", "5592345")

        val zone = form.findViewById<TextInputLayout>(R.id.phone_input)!!
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.utm_zone_out_of_range), zone.error.toString())
        assertEquals(1, main.supportFragmentManager.backStackEntryCount)
    }
}
