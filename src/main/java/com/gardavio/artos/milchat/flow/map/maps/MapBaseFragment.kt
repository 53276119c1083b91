package com.gardavio.artos.milchat.flow.map.maps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.MapOverlayBinding
import android.widget.Toast
import app.config.OnlineMapSources
import app.tiling.TileDataSource
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.data.db.entity.map.common.MapType
import moxy.MvpAppCompatFragment
import org.oscim.android.MapView
import org.oscim.android.tiling.source.mbtiles.MBTilesBitmapTileSource
import org.oscim.layers.tile.bitmap.BitmapTileLayer
import org.oscim.map.Map
import org.oscim.tiling.source.bitmap.BitmapTileSource

/**
 * A screen that shows the map (layout map_overlay): the tiles of the user's online map source and
 * the offline maps chosen over it, at
 * the saved zoom level; it hides the overlay's views that [collectViews] names, follows the
 * screen's lifecycle and saves the map's state when it pauses.
 */
open class MapBaseFragment : MvpAppCompatFragment() {

    protected var overlayBinding: MapOverlayBinding? = null

    fun mapView(): MapView? = overlayBinding?.mapView

    fun map(): Map = mapView()!!.map()

    /** The overlay's views this screen does not use; they are hidden. */
    open fun collectViews(binding: MapOverlayBinding?): Array<View?> = emptyArray()

    /** Keeps the zoom level for the next map screen. */
    open fun saveMapState() {
        ChatApp.instance.storage().setZoomLevel(map().mapPosition.zoom.toFloat())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        overlayBinding = MapOverlayBinding.inflate(inflater, container, false)
        return overlayBinding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        collectViews(overlayBinding).forEach { it?.visibility = View.GONE }
        showMapSource()
        val position = map().mapPosition
        position.setZoom((ChatApp.instance.storage().zoomLevel ?: DEFAULT_ZOOM).toDouble())
        map().mapPosition = position
    }

    /** Draws the tiles of the user's online map source, in place of those drawn before. */
    fun showMapSource() {
        val online = OnlineMapSources().getMap(ChatApp.instance.storage().onlineMapType)
        val tiles = BitmapTileSource.builder().url(OnlineMapSources.tileServer ?: online.url).tilePath(online.tilePath)
            .zoomMin(online.minZoom).zoomMax(online.maxZoom).build()
        map().layers().filterIsInstance<BitmapTileLayer>().forEach { map().layers().remove(it); it.onDetach() }
        map().setBaseMap(BitmapTileLayer(map(), tiles))
        // The offline maps chosen in the picker lie over it, the first on top.
        ChatApp.instance.storage().offlineMaps.filter { it.enabled }.asReversed().forEach { offline ->
            val source = when (offline.type) {
                MapType.SQL_FILE.ordinal -> TileDataSource(offline.url, null, null) { showOfflineMapError() }
                MapType.MB_FILE.ordinal -> MBTilesBitmapTileSource(offline.url)
                else -> null
            }
            source?.let { map().layers().add(BitmapTileLayer(map(), it)) }
        }
        map().clearMap()
    }

    private fun showOfflineMapError() {
        activity?.runOnUiThread { Toast.makeText(activity, R.string.map_offline_damaged, Toast.LENGTH_SHORT).show() }
    }

    override fun onResume() {
        super.onResume()
        mapView()?.onResume()
    }

    override fun onPause() {
        saveMapState()
        mapView()?.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        mapView()?.onDestroy()
        overlayBinding = null
        super.onDestroyView()
    }

    companion object {
        const val DEFAULT_ZOOM = 16f
    }
}
