package com.gardavio.artos.milchat.flow.map

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.map.search.WgsSearchFragment
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.flow.activity.main.MainActivity
import com.gardavio.artos.milchat.flow.map.coordinates.WGS84DecimalInputPanelView
import com.gardavio.artos.milchat.flow.map.maps.MapFirstFragment
import com.gardavio.artos.milchat.flow.map.maps.search.SearchByCoordinatesFragment
import com.gardavio.artos.milchat.flow.settle
import com.gardavio.artos.milchat.widget.button.map.FenmeVikButtonState
import com.gardavio.artos.milchat.widget.button.map.FenmeVikButtonView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The main map's ruler measures the path from where it starts through the points added to it. */
@RunWith(RobolectricTestRunner::class)
class RulerTest {

    private lateinit var main: MainActivity
    private lateinit var map: MapFirstFragment

    /** Moves the map's centre with the map's coordinate search (WGS84 degrees). */
    private fun moveTo(latitude: Double, longitude: Double) {
        map.requireView().findViewById<View>(R.id.map_search_button)!!.performClick()
        settle { main.supportFragmentManager.fragments.any { it is SearchByCoordinatesFragment && it.view != null } }
        val search = main.supportFragmentManager.fragments.single { it is SearchByCoordinatesFragment }
        val buttons = ArrayList<View>()
        search.requireView().findViewsWithText(buttons, "WGS84", View.FIND_VIEWS_WITH_TEXT)
        buttons.first { it is Button }.performClick()
        var form: View? = null
        settle { form = search.childFragmentManager.fragments.filterIsInstance<WgsSearchFragment>().firstOrNull()?.view; form != null }
        val panel = form!!.findViewById<WGS84DecimalInputPanelView>(R.id.decimal_panel)!!
        panel.latitudeInput()!!.setText(latitude.toString())
        panel.longitudeInput()!!.setText(longitude.toString())
        form!!.findViewById<Button>(R.id.apply_button)!!.performClick()
        settle { main.supportFragmentManager.backStackEntryCount == 0 && Math.abs(map.map().mapPosition.latitude - latitude) < 1e-6 }
    }

    @Test
    fun twoRulerPointsMeasureTheGeodesicDistanceBetweenThem() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 48.4647; longitude = 35.0462; time = System.currentTimeMillis()
        })
        openMapTab().let { (activity, mainMap) -> main = activity; map = mainMap }
        settle { Math.abs(map.map().mapPosition.latitude - 48.4647) < 1e-6 }

        // The ruler starts at the centre; the line follows the centre to the second point, which
        // the mode button's add action fixes; then the centre moves on to a third place.
        map.requireView().findViewById<View>(R.id.map_ruler_button)!!.performClick()
        moveTo(48.4672, 35.0503)
        val modeButton = main.findViewById<FenmeVikButtonView>(R.id.featured_map_btn)!!
        (modeButton.fenmeVikButtonState as FenmeVikButtonState.FiveActionState).buttonAction3Of5.performClick()
        moveTo(48.4651, 35.0539)

        // Geodesic lengths on WGS84 computed independently (Vincenty's inverse formula):
        // 411.35 m from the start to the added point, 354.13 m on to the centre.
        val panel = map.requireView().findViewById<TextView>(R.id.measure_panel)!!
        assertEquals(View.VISIBLE, panel.visibility)
        assertEquals(app.getString(R.string.polyline_distance_meters, "765"), panel.text.toString())
    }
}
