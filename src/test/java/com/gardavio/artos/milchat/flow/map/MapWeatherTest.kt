/*
 * Drives the main map's weather sheet in Robolectric against a local server that returns the
 * readings each test gives it. Each test opens the map tab, waits with settle for the asynchronous
 * UI to catch up, taps the temperature button and checks the sheet by the text its views show.
 * openWeather and the shows extension are the shared steps. The first test picks a place by the
 * map centre and pages the forecast by local day; the second checks the sheet's empty state when
 * the server has no weather.
 */
package com.gardavio.artos.milchat.flow.map

import android.view.View
import android.widget.TextView
import app.weather.sheet.WeatherMapSheet
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.flow.map.maps.MapFirstFragment
import com.gardavio.artos.milchat.flow.settle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import server.LocalDradaNixServer
import server.LocalWeather.Reading

/** The main map's temperature button: the weather at the map's centre and its forecast by day. */
@RunWith(RobolectricTestRunner::class)
class MapWeatherTest {

    /** Taps the map's temperature button and returns the view of the weather sheet it opens. */
    private fun openWeather(map: MapFirstFragment): View {
        // The click opens the sheet asynchronously, so it is not there yet right after this line;
        // the polling below waits for it.
        map.requireView().findViewById<View>(R.id.temperature_button)!!.performClick()
        var sheet: WeatherMapSheet? = null
        // The sheet is a child fragment of the map, so it is looked up in the map's
        // childFragmentManager. Polling goes on until it has inflated its view, because
        // requireView below would throw before that.
        settle { sheet = map.childFragmentManager.fragments.filterIsInstance<WeatherMapSheet>().firstOrNull(); sheet?.view != null }
        return sheet!!.requireView()
    }

    /**
     * True only if some matching view is on screen: isShown also checks every ancestor, so rows of
     * a hidden day don't count. FIND_VIEWS_WITH_TEXT matches by case-insensitive containment, so
     * "14:00" also matches a longer label that holds it.
     */
    private fun View.shows(text: String) =
        ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.any { it.isShown }

    @Test
    fun theTemperatureButtonShowsTheNearerPlacesTemperatureAndOpensItsForecastByDay() {
        val server = LocalDradaNixServer().start()
        val noon = 1768046400L // Saturday 10 January 2026, 12:00 UTC
        // Dnipro is given first and would show 12 °C; the button is later expected to show -2 °C,
        // so the place it uses is the nearer one, not the first one given.
        server.weather.give("Dnipro", 48.4647, 35.0462, Reading(noon, 12.0, "clear sky"), listOf(Reading(noon, 13.0, "clear sky")))
        // Kyiv, at UTC+2: its forecast's steps are on the 10th at 14:00 and 17:00 and on the 11th at 11:00.
        server.weather.give("Kyiv", 50.4501, 30.5234, Reading(noon, -2.4, "light snow", 600, "13d"), listOf(
            Reading(noon, -1.4, "light snow", 600, "13d", pressure = 1008.0, humidity = 85.0, windSpeed = 4.0, windDegrees = 250.0),
            Reading(noon + 3 * 3600, -3.0, "overcast clouds", 804, "04d"),
            Reading(noon + 21 * 3600, -6.2, "clear sky")), timezone = 7200)
        // openMapTab(server) returns a pair whose second element is the map fragment.
        val map = openMapTab(server).second

        // Nearer Kyiv than Dnipro.
        map.map().setMapPosition(50.2, 31.0, (1 shl 12).toDouble())
        val button = map.requireView().findViewById<TextView>(R.id.temperature_button)!!
        // Kyiv's -2.4 °C is shown as a whole degree; the wait covers the lookup that follows the
        // move of the centre.
        settle { button.text.toString() == "-2 °C" }

        val sheet = openWeather(map)
        // The sheet opens on the first forecast day in the place's own time, where the 7200 s
        // offset puts the first two steps on the 10th.
        settle { sheet.shows("Sat, 10 Jan") }
        // Only the first day's steps are shown: -1.4 °C reads -1 °C, and the wind line is built
        // from the first step's windSpeed and windDegrees.
        listOf("14:00", "17:00", "-1 °C", "Light snow", "Wind 4.0 m/s, 250°").forEach { assertEquals(it, true, sheet.shows(it)) }
        // The step 21 h after noon UTC is 11:00 on the 11th locally, so it must not show on the
        // first day.
        assertEquals(false, sheet.shows("11:00"))
        // Next is found by its text inside dateChanger; single() fails unless exactly one view
        // matches.
        sheet.findViewById<View>(R.id.dateChanger)!!.let { changer -> ArrayList<View>().also { changer.findViewsWithText(it, "Next", View.FIND_VIEWS_WITH_TEXT) }.single().performClick() }
        settle { sheet.shows("Sun, 11 Jan") }
        listOf("11:00", "-6 °C", "Clear sky").forEach { assertEquals(it, true, sheet.shows(it)) }
        assertEquals(false, sheet.shows("14:00"))
    }

    @Test
    fun withNoWeatherForAnyPlaceTheSheetSaysSo() {
        val server = LocalDradaNixServer().start()
        val map = openMapTab(server).second

        val sheet = openWeather(map)
        // The forecast request in the server's log shows the sheet has asked; draining the main
        // looper then lets the empty answer reach the views.
        settle { server.requestLog.any { it.startsWith("GET /data/2.5/forecast") } }
        ShadowLooper.idleMainLooper()

        assertEquals(true, sheet.shows("No weather forecast for this place"))
        // With nothing to show, the readings panel stays hidden and only the message is visible.
        assertEquals(false, sheet.findViewById<View>(R.id.weather_panel)!!.isShown)
    }
}
