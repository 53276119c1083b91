/*
 * Checks the map tab's opening position, its online and offline tile sources, the grid layer, and
 * the overlay panels. Each test starts the screen through openMapTab; some pass a configure block
 * that stores settings before the activity is built. Each test then polls with settle until the
 * map, the local server's request log or a panel reflects those settings. pickMaps drives the
 * source picker dialog for the source and grid tests. Tile checks use x = y = 32768 at zoom 16: of
 * the 65,536 tiles per side, this one touches (0, 0), where the map opens.
 */
package com.gardavio.artos.milchat.flow.map

import android.Manifest
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.flow.map.maps.MapFirstFragment
import com.gardavio.artos.milchat.flow.map.maps.map_selection.MapSelectorDialogFragment
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.data.db.entity.map.common.Map
import com.gardavio.artos.milchat.data.db.entity.map.common.MapType
import com.gardavio.artos.milchat.data.db.entity.map.common.ElevationMap
import com.gardavio.artos.milchat.data.repository.user.UserConfigurationRepository
import com.gardavio.artos.milchat.model.CoordinateSystem
import app.track.style.TrackStyle
import layer.GridLayer
import com.gardavio.artos.milchat.flow.settle
import com.gardavio.artos.milchat.model.map.OnlineMapType
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.oscim.layers.tile.MapTile
import org.oscim.layers.tile.bitmap.BitmapTileLayer
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.LocalDradaNixServer

@RunWith(RobolectricTestRunner::class)
class MapTabTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun theMapTabOpensCentredOnTheDevicesLocation() {
        // The permission, an enabled GPS provider and one simulated fix must be in place before
        // the tab opens.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 48.4647; longitude = 35.0462; time = System.currentTimeMillis()
        })

        val map = openMapTab().second
        // Waits until the latitude leaves 0.0, the map's opening position.
        settle { map.map().mapPosition.latitude != 0.0 }

        val centre = map.map().mapPosition
        assertEquals(48.4647, centre.latitude, 1e-6)
        assertEquals(35.0462, centre.longitude, 1e-6)
    }

    @Test
    fun aMapSourcePickedInThePickerIsDrawnWithTilesAskedOfThisMachine() {
        val server = LocalDradaNixServer().start()
        // OpenStreetMap is stored as the online source before the screen starts, so the first tile
        // requests use its URL form.
        val map = openMapTab(server) { ChatApp.instance.storage().setOnlineMapType(OnlineMapType.OPEN_STREET_MAP) }.second
        // The map opens at the default zoom 16 on (0, 0), a corner of tile 32768/32768.
        settle { server.requestLog.any { it.startsWith("GET /16/32768/32768.png") } }

        pickMaps(map, R.id.online_tab, "Google Maps Satellite")

        // The new source asks the same local server for the same tile, now in the lyrs/x/y/z form.
        settle { server.requestLog.any { it.startsWith("GET /vt/lyrs=s&x=32768&y=32768&z=16") } }
        // The picker's choice is also written to storage.
        assertEquals(OnlineMapType.GOOGLE_MAPS_SATELLITE, ChatApp.instance.storage().onlineMapType)
    }

    /** Opens the map's source picker, taps the maps titled [titles] on [tab] and confirms. */
    private fun pickMaps(map: MapFirstFragment, tab: Int, vararg titles: String) {
        map.requireView().findViewById<View>(R.id.map_sources_button)!!.performClick()
        var picker: MapSelectorDialogFragment? = null
        // The picker is a child fragment of the map; the wait lasts until its view exists.
        settle { picker = map.childFragmentManager.fragments.filterIsInstance<MapSelectorDialogFragment>().firstOrNull(); picker?.view != null }
        picker!!.requireView().findViewById<View>(tab)!!.performClick()
        val list = picker!!.requireView().findViewById<RecyclerView>(R.id.map_list)!!
        // Laying out the list makes its rows exist, so their titles can be read.
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        (0 until list.childCount).map { list.getChildAt(it) }
            .filter { it.findViewById<TextView>(R.id.titleView)!!.text in titles }.forEach { it.performClick() }
        picker!!.requireView().findViewById<View>(R.id.map_selector_confirm)!!.performClick()
    }

    @Test
    fun anOfflineMapPickedInThePickerIsDrawnFromItsSqliteFile() {
        // A SQLite tile file (zoom stored as 17 - zoom) holding the tile at the map's opening
        // place, (0, 0) at zoom 16.
        val file = File(app.filesDir, "area.sqlitedb")
        // A blank 256 x 256 PNG serves as the tile image.
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(256, 256, BufferedImage.TYPE_INT_ARGB), "png", it) }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE tiles (x INTEGER, y INTEGER, z INTEGER, s INTEGER, image BLOB)")
            // The z column holds 1 because zoom is stored as 17 - zoom, and 17 - 16 = 1.
            db.execSQL("INSERT INTO tiles VALUES (?, ?, ?, 0, ?)", arrayOf<Any>(32768, 32768, 1, png.toByteArray()))
        }
        // The offline map entry points at the SQLite file by path and has type SQL_FILE.
        val map = openMapTab { ChatApp.instance.storage().setOfflineMaps(listOf(Map(MapType.SQL_FILE.ordinal, "Area", false, file.path))) }.second

        pickMaps(map, R.id.offline_tab, "Area")

        var offline: BitmapTileLayer? = null
        // Waits until two BitmapTileLayer instances exist, then takes the last one as the offline
        // layer.
        settle { offline = map.map().layers().filterIsInstance<BitmapTileLayer>().takeIf { it.size == 2 }?.last(); offline != null }
        // A tile counts as loaded when its state is NEW_DATA or READY.
        settle { offline!!.manager.getTile(32768, 32768, 16)?.state(MapTile.State.NEW_DATA.toInt() or MapTile.State.READY.toInt()) == true }

        // One loader cancels its job; the layer's loaders share the file, so the tile drawn anew still comes from it.
        val drawn = offline!!.manager.getTile(32768, 32768, 16)
        offline!!.tileSource.dataSource.cancel()
        map.map().clearMap()
        // The !== check requires a new tile object, so the tile was really loaded again after
        // clearMap.
        settle { offline!!.manager.getTile(32768, 32768, 16)?.let { it !== drawn && it.state(MapTile.State.NEW_DATA.toInt() or MapTile.State.READY.toInt()) } == true }
    }

    @Test
    fun theGridSettingsShowTheMgrsGridOverTheMap() {
        // The grid is enabled in stored settings before the screen starts.
        val map = openMapTab { ChatApp.instance.storage().setGridSettings(TrackStyle(color = 4, thickness = 1, enabled = true)) }.second

        var grid: GridLayer? = null
        settle { grid = map.map().layers().filterIsInstance<GridLayer>().firstOrNull(); grid != null }
        // Waits for the grid's tile at the opening place to be loaded.
        settle { grid!!.manager.getTile(32768, 32768, 16)?.state(MapTile.State.NEW_DATA.toInt() or MapTile.State.READY.toInt()) == true }
        // Another map source keeps the grid.
        pickMaps(map, R.id.online_tab, "Google Maps Satellite")
        settle { ChatApp.instance.storage().onlineMapType == OnlineMapType.GOOGLE_MAPS_SATELLITE }
        // After the source switch there is still exactly one GridLayer, equal to the one found
        // before.
        assertEquals(listOf(grid), map.map().layers().filterIsInstance<GridLayer>())
    }

    @Test
    fun theOverlayPanelsShowTheZoomTheCentreInTheChosenSystemAndTheHeightThereAsTheMapMoves() {
        val atlas = elevationAtlas()
        val map = openMapTab {
            // In WGS84D the coordinate panel shows decimal degrees, for example "48.46, 35.04".
            UserConfigurationRepository.setCoordinateSystem(CoordinateSystem.WGS84D)
            UserConfigurationRepository.addElevationMap(ElevationMap(name = "Atlas", enabled = true, url = atlas.path))
        }.second
        val overlay = map.requireView()

        // The scale 1 shl 14 = 16384 corresponds to zoom 14, which the zoom button then shows.
        map.map().setMapPosition(48.46, 35.04, (1 shl 14).toDouble())

        // The panels update asynchronously, so the coordinate text is polled before the zoom and
        // height checks.
        settle { overlay.findViewById<TextView>(R.id.coordinate_panel)!!.text.toString() == "48.46, 35.04" }
        assertEquals("Zoom 14", overlay.findViewById<TextView>(R.id.zoom_button)!!.text.toString())
        // 30 % of the way from the 400 m cell centres in the west to the 500 m ones in the east.
        assertEquals("430 m", overlay.findViewById<TextView>(R.id.height_panel)!!.text.toString())
    }
}
