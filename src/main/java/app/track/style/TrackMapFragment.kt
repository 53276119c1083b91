/*
 * Map fragment for track styling. It lists its overlay views for the base class and can reorder
 * layers: it removes MGRS tile layers and moves the track layer to the end of the list. It
 * replaces map-state saving with a log line.
 */
package app.track.style

import android.view.View
import app.binding.MapOverlayBinding
import app.mgrs.MgrsTileDataSource
import com.gardavio.artos.milchat.flow.map.maps.MapBaseFragment
import Hd.a_2
import org.oscim.layers.h_2

open class TrackMapFragment : MapBaseFragment() {
    override fun collectViews(binding: MapOverlayBinding?): Array<View?> {
        return arrayOf(
            binding?.icon15,
            binding?.icon1,
            binding?.icon2,
            binding?.icon3,
            binding?.icon13,
            binding?.temperatureButton,
            binding?.coordinatePanel,
            binding?.heightPanel,
            binding?.measurePanel,
            binding?.icon16
        )
    }

    fun moveTrackLayerToTop() {
        var trackIndex = -1
        for ((index, layer) in map().r().withIndex()) {
            if (layer is h_2<*>) {
                trackIndex = index
                break
            }
        }
        // Matching layers are collected first and removed in a second loop, because removing from
        // the list while iterating over it would break the iteration.
        val mgrsLayers: MutableList<pd.a_2> = mutableListOf()
        for (layer in map().r()) {
            if (layer is pd.a_2) {
                mgrsLayers += layer
            }
        }
        // drop the tile layers backed by the MGRS source
        for (layer in mgrsLayers) {
            // Only pd.a_2 layers whose n() is an MgrsTileDataSource are removed; other layers of
            // that type stay.
            if (layer.n() is MgrsTileDataSource) {
                map().r().remove(layer)
            }
        }
        // Removing the track layer and adding it again puts it last in the layer list; with no
        // track layer the order is left as it is.
        trackLayer()?.let {
            map().r().remove(it)
            map().r().add(it)
        }
        map().f()
        mapView()?.onResume()
    }

    /**
     * Overridden to only log, so this fragment skips the base class's map-state saving.
     */
    override fun saveMapState() {
        a_2.a.a("saveMapState: false")
    }
}
