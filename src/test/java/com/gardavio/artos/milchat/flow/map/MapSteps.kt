package com.gardavio.artos.milchat.flow.map

import android.content.Context
import android.view.ViewGroup
import app.config.DefaultChatConstants
import app.config.OnlineMapSources
import app.injection.main.MainTab
import app.weather.WeatherService
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.data.repository.user.UserConfigurationRepository
import com.gardavio.artos.milchat.flow.activity.main.MainActivity
import com.gardavio.artos.milchat.flow.map.maps.MapFirstFragment
import com.gardavio.artos.milchat.flow.settle
import com.gardavio.artos.milchat.service.configuration.ConfigurationHolder
import io.realm.Realm
import io.realm.RealmConfiguration
import java.io.File
import java.util.UUID
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import map.marker.MarkerObjectItem
import org.oscim.layers.marker.ItemizedLayer
import org.robolectric.Robolectric
import server.LocalDradaNixServer
import org.robolectric.RuntimeEnvironment

/**
 * Starts the main screen of a signed-in account (with its stored configuration, which [configure]
 * may change first) and opens its Map tab, whose tiles and weather [tiles] serves; returns the main map.
 */
fun openMapTab(tiles: LocalDradaNixServer = LocalDradaNixServer().start(), configure: () -> Unit = {}): Pair<MainActivity, MapFirstFragment> {
    val app = RuntimeEnvironment.getApplication()
    OnlineMapSources.tileServer = tiles.settings().url
    WeatherService.server = tiles.settings().url + "/"
    Realm.init(app)
    Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("map-${UUID.randomUUID()}.realm").build())
    UserConfigurationRepository.ensureUserConfiguration()
    configure()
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
    return main to map!!
}

/** The map's object markers. */
fun MapFirstFragment.objectMarkers(): List<MarkerObjectItem> =
    map().layers().filterIsInstance<ItemizedLayer>().flatMap { it.itemList }.filterIsInstance<MarkerObjectItem>()

/**
 * An elevation map's file: one tile of 2 x 2 cells over 48.4-48.5 N, 35.0-35.1 E, 400 m in the west
 * cells and 500 m in the east ones (base height 100 + 300 / 400).
 */
fun elevationAtlas(): File {
    val atlas = File(RuntimeEnvironment.getApplication().filesDir, "atlas.zip")
    ZipOutputStream(atlas.outputStream()).use { zip ->
        zip.putNextEntry(ZipEntry("48/35/4_0.json"))
        zip.write("""{"cols":2,"rows":2,"lat_min":48.4,"lng_min":35.0,"step_lat":0.05,"step_lng":0.05,"base_height":100,"bytes_per_point":2}""".toByteArray())
        zip.putNextEntry(ZipEntry("48/35/4_0.data"))
        zip.write(byteArrayOf(44, 1, 144.toByte(), 1, 44, 1, 144.toByte(), 1))
    }
    return atlas
}
