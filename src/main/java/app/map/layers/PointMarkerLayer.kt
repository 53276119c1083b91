/*
 * Draws one track as a line with a start and an end marker, and turns taps on that line into a
 * callback carrying this layer's index. Markers are built once from the constructor points: a
 * single point gets both markers at the same place, and an empty list gets none.
 */
package app.map.layers

import android.content.Context
import androidx.core.content.ContextCompat
import app.resources2.MarkerColors
import app.resources2.MarkerDimens
import app.resources2.MarkerDrawables
import app.util2.containsTile
import canvas.Paint
import engine.Map2
import event.BaseCoordinatesInput
import event.GeoLayerListener
import event.Gesture
import geo.GeoPoint2
import map.marker.MarkerSymbolFactory
import map.marker.ToggleMarkerItem
import org.oscim.layers.GroupLayer
import org.oscim.layers.PathLayer
import org.oscim.layers.marker.ItemizedLayer
import style.LineStyle

class PointMarkerLayer(
    private val map: Map2,
    context: Context,
    points: List<GeoPoint2> = emptyList(),
    color: Int = ContextCompat.getColor(context, MarkerColors.track),
    val index: Int? = null,
    strokeWidth: Float = 4f
) : GroupLayer(map), GeoLayerListener {

    private val symbolCreator = MarkerSymbolFactory(context)
    private val startSymbol = symbolCreator.createSymbol(MarkerDrawables.trackStart, MarkerDimens.track)
    private val endSymbol = symbolCreator.createSymbol(MarkerDrawables.trackEnd, MarkerDimens.track)


    private var onTapListener: TapListener? = null

    /**
     * Both layers are declared above init, so they exist before addMarkers runs; Kotlin runs
     * property initializers and init blocks in declaration order.
     */
    private val lineLayer =
        PathLayer(map, LineStyle(color, strokeWidth, Paint.Cap.BUTT)).apply { layers.add(this) }
    private val markerLayer =
        ItemizedLayer(map, startSymbol).apply { layers.add(this) }

    init {
        addMarkers(points)
    }

    private fun addEndMarker(point: GeoPoint2) {
        markerLayer.addItem(
            ToggleMarkerItem(endSymbol, null, point)
        )
    }

    private fun addStartMarker(point: GeoPoint2) {
        markerLayer.addItem(
            ToggleMarkerItem(startSymbol, null, point)
        )
    }

    private fun addMarkers(points: List<GeoPoint2>) {
        lineLayer.k(points)

        points.firstOrNull()
            ?.let { addStartMarker(it) }

        points.lastOrNull()
            ?.let { addEndMarker(it) }
    }


    override fun onGesture(who: Gesture?, tile: BaseCoordinatesInput?): Boolean {
        if (who != Gesture.TAP) {
            return false
        }

        // Without an index the layer never consumes taps; when containsTile(lineLayer, tile) is
        // false the tap is left to other listeners.
        if (index == null || !containsTile(lineLayer, tile)) {
            return false
        }

        // The tap is consumed even when no listener is set.
        onTapListener?.onTap(index)

        return true
    }

    fun setOnTapListener(listener: TapListener?) {
        onTapListener = listener
    }



}
