package com.gardavio.artos.milchat.flow.map

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.util.LruCache
import android.widget.TextView
import app.elevation2.ElevationProvider
import app.map.layers.HeadingArcLayer
import app.map.search.WgsSearchFragment
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.flow.activity.main.MainActivity
import com.gardavio.artos.milchat.flow.map.coordinates.WGS84DecimalInputPanelView
import com.gardavio.artos.milchat.flow.map.maps.MapFirstFragment
import com.gardavio.artos.milchat.flow.map.maps.search.SearchByCoordinatesFragment
import com.gardavio.artos.milchat.flow.map.tracks.metadata.TrackMetadataBottomSheetDialog
import com.gardavio.artos.milchat.data.db.entity.map.common.ElevationMap
import com.gardavio.artos.milchat.data.repository.user.UserConfigurationRepository
import com.github.mikephil.charting.charts.LineChart
import com.gardavio.artos.milchat.flow.settle
import com.gardavio.artos.milchat.widget.button.map.FenmeVikButtonState
import com.gardavio.artos.milchat.widget.button.map.FenmeVikButtonView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.oscim.renderer.BitmapRenderer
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

    private val app get() = RuntimeEnvironment.getApplication()

    /** Opens the Map tab centred on the device's location and starts the ruler there. */
    private fun startRulerAt(latitude: Double, longitude: Double) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude; this.longitude = longitude; time = System.currentTimeMillis()
        })
        openMapTab().let { (activity, mainMap) -> main = activity; map = mainMap }
        settle { Math.abs(map.map().mapPosition.latitude - latitude) < 1e-6 }
        map.requireView().findViewById<View>(R.id.map_ruler_button)!!.performClick()
    }

    private val actions get() = main.findViewById<FenmeVikButtonView>(R.id.featured_map_btn)!!.fenmeVikButtonState as FenmeVikButtonState.FiveActionState

    @Test
    fun twoRulerPointsMeasureTheGeodesicDistanceBetweenThem() {
        // The ruler starts at the centre; the line follows the centre to the second point, which
        // the mode button's add action fixes; then the centre moves on to a third place.
        startRulerAt(48.4647, 35.0462)
        moveTo(48.4672, 35.0503)
        actions.buttonAction3Of5.performClick()
        moveTo(48.4651, 35.0539)

        // Geodesic lengths on WGS84 computed independently (Vincenty's inverse formula):
        // 411.35 m from the start to the added point, 354.13 m on to the centre.
        val panel = map.requireView().findViewById<TextView>(R.id.measure_panel)!!
        assertEquals(View.VISIBLE, panel.visibility)
        assertEquals(app.getString(R.string.polyline_distance_meters, "765"), panel.text.toString())
    }

    @Test
    fun theSectorRedrawnAsTheCentreMovesIsHandedToItsRenderer() {
        startRulerAt(48.4647, 35.0462)
        moveTo(48.4672, 35.0503)
        val sector = map.map().layers().filterIsInstance<HeadingArcLayer>().single()
        val pending = BitmapRenderer::class.java.getDeclaredField("mUpdateBitmap").apply { isAccessible = true }
        assertEquals(true, pending.getBoolean(sector.getRenderer()))
    }

    @Test
    fun aMeasuredPathIsSavedAsANamedRoute() {
        startRulerAt(48.4647, 35.0462)
        moveTo(48.4672, 35.0503)
        assertEquals(false, actions.buttonAction1Of5.isEnabled)
        actions.buttonAction3Of5.performClick()
        assertEquals(true, actions.buttonAction1Of5.isEnabled)

        actions.buttonAction1Of5.performClick()
        var dialog: TrackMetadataBottomSheetDialog? = null
        settle { dialog = map.parentFragmentManager.fragments.filterIsInstance<TrackMetadataBottomSheetDialog>().firstOrNull(); dialog?.view != null }
        val form = dialog!!.requireView() as ViewGroup
        (form.getChildAt(0) as EditText).setText("Ridge")
        form.getChildAt(1).performClick()

        settle { ChatApp.appComponent.trackUseCase.getAllTracks().any { it.title == "Ridge" } }
        val route = ChatApp.appComponent.trackUseCase.getAllTracks().single { it.title == "Ridge" }
        assertEquals(2, route.points.size)
        listOf(48.4647 to 35.0462, 48.4672 to 35.0503).zip(route.points).forEach { (expected, point) ->
            assertEquals(expected.first, point.geoPoint.latitude, 1e-6)
            assertEquals(expected.second, point.geoPoint.longitude, 1e-6)
        }
        // Saving ends the ruler.
        assertEquals(View.GONE, map.requireView().findViewById<View>(R.id.measure_panel)!!.visibility)
    }

    @Test
    fun theChartButtonOpensTheRouteInfoWhoseElevationChartHoldsTheMeasuredPoints() {
        startRulerAt(48.4647, 35.0462)
        moveTo(48.4672, 35.0503)
        actions.buttonAction3Of5.performClick()
        moveTo(48.4651, 35.0539)
        actions.buttonAction3Of5.performClick()
        // An enabled elevation map, 400 m in the west and 500 m in the east.
        val atlas = elevationAtlas()
        UserConfigurationRepository.addElevationMap(ElevationMap(name = "Atlas", enabled = true, url = atlas.path))
        actions.buttonAction4Of5.performClick()

        var chart: LineChart? = null
        settle { chart = main.findViewById(R.id.elevation_chart); chart != null }
        // The route's three points by their distance along it (411.35 m, then 354.13 m on, as
        // above), at the ground's height under them as the elevation map gives it (between the
        // 400 m and 500 m cells).
        val ground = ElevationProvider(listOf(atlas), LruCache(16))
        val route = chart!!.data.getDataSetByIndex(0).values
        listOf(0f, 411.35f, 765.48f).zip(route).forEach { (distance, entry) -> assertEquals(distance, entry.x, 0.5f) }
        listOf(48.4647 to 35.0462, 48.4672 to 35.0503, 48.4651 to 35.0539).zip(route).forEach { (point, entry) ->
            val height = ground.getElevation(point.first, point.second)
            assertEquals(true, height > 400 && height < 500)
            assertEquals(height.toFloat(), entry.y, 0.5f)
        }
        assertEquals(3, route.size)
        // The whole profile also holds the samples about every 10 m between them.
        assertEquals(true, chart!!.data.getDataSetByIndex(1).values.containsAll(route))
        assertEquals(79, chart!!.data.getDataSetByIndex(1).entryCount)
    }
}
