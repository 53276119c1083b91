package com.gardavio.artos.milchat.flow.map

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import app.config.DefaultChatConstants
import app.injection.main.MainTab
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.flow.activity.main.MainActivity
import com.gardavio.artos.milchat.flow.map.maps.MapFirstFragment
import com.gardavio.artos.milchat.flow.settle
import com.gardavio.artos.milchat.service.configuration.ConfigurationHolder
import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MapTabTest {

    private val app get() = RuntimeEnvironment.getApplication()

    /** Opens the main screen's Map tab and returns its main map. */
    private fun openMapTab(): MapFirstFragment {
        ConfigurationHolder(app.getSharedPreferences(DefaultChatConstants.instance.chatPrefix, Context.MODE_PRIVATE))
            .setActiveUser("alice")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<ViewGroup>(R.id.main_page_menu_footer)!!.getChildAt(MainTab.MAP.ordinal).performClick()
        var map: MapFirstFragment? = null
        settle {
            map = main.supportFragmentManager.fragments.filterIsInstance<MapManagerFragment>().firstOrNull()
                ?.childFragmentManager?.fragments?.filterIsInstance<MapFirstFragment>()?.firstOrNull()
            map?.view != null
        }
        return map!!
    }

    @Test
    fun theMapTabOpensCentredOnTheDevicesLocation() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 48.4647; longitude = 35.0462; time = System.currentTimeMillis()
        })

        val map = openMapTab()
        settle { map.map().mapPosition.latitude != 0.0 }

        val centre = map.map().mapPosition
        assertEquals(48.4647, centre.latitude, 1e-6)
        assertEquals(35.0462, centre.longitude, 1e-6)
    }
}
