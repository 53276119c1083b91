/*
 * Groups a polyline and a marker layer so a route and its start marker are added to the map
 * together. setPath replaces the line's points on every call. The marker is placed only once, at
 * the first point of the first non-empty path, and stays there on later calls.
 */
package app.map.layers

import android.content.Context
import androidx.annotation.ColorInt
import core.GeoPoint2
import engine.Map2
import graphics.CanvasPaint
import map.marker.MarkerSymbolFactory
import map.marker.ToggleMarkerItem
import org.oscim.layers.GroupLayer
import org.oscim.layers.PathLayer
import org.oscim.layers.marker.ItemizedLayer
import app.resources2.MarkerDimens
import app.resources2.MarkerDrawables
import styles.LineStyle

class RouteLayer(
    map: Map2,
    context: Context,
    @ColorInt
    color: Int,
    private var strokeWidth: Float
) : GroupLayer(map) {

    private val markerStyle = MarkerSymbolFactory(context).createBitmapFromResource(
        bitmapResId = MarkerDrawables.routeMarker,
        sizeDim = MarkerDimens.routeMarkerSize
    )

    /**
     * Butt caps end the line flush at its first and last points.
     */
    private val pathLayer = PathLayer(
        map,
        LineStyle(
            /* color = */ color,
            /* width = */ strokeWidth,
            /* cap = */ CanvasPaint.Cap.BUTT
        )
    )
    private val markerLayer = ItemizedLayer(
        /* map = */ map,
        /* symbol = */ markerStyle
    )

    init {
        layers.add(pathLayer)
        layers.add(markerLayer)
    }

    private fun updateMarker(geoPoint: GeoPoint2) {
        markerLayer.addItem(
            ToggleMarkerItem(
                /* symbol = */ markerStyle,
                /* title = */ null,
                /* geoPoint = */ geoPoint
            )
        )
    }

    fun setPath(
        pointList: List<GeoPoint2>
    ) {
        pathLayer.setPoints(pointList)
        // An empty path list adds no marker, so a later non-empty one still can.
        if(markerLayer.itemList.isEmpty()) {
            pointList.firstOrNull()?.let { updateMarker(it) }
        }
    }
}
