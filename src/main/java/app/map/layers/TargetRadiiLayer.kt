/*
 * Draws filled, optionally outlined circles for a list of targets onto the layer's bitmap canvas.
 * Map update and position-change events call drawTargets, which does nothing unless the position
 * moved past small tolerances. When it does draw, it clears the canvas and draws each target at
 * its projected center with a radius converted to pixels. setTargets swaps the list, drops the
 * stored snapshot to force a redraw, and draws at once when a canvas exists.
 */
package app.map.layers

import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.util.Log
import core.GeoPoint2
import core.MapPoint
import core.MapPosition
import engine.Map2
import event.MapEvent
import geo.MercatorProjection
import kotlin.math.abs
import org.oscim.android.MapView

class TargetRadiiLayer(
    mapView: MapView,
    private var targets: List<TargetRadiusItem>,
    private var drawOutline: Boolean = true
) : BitmapLayer(mapView) {

    /**
     * A new paint is built for each circle drawn, from the target's color pair.
     */
    private fun fillPaint(color: Int): Paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        this.color = color
    }

    private fun strokePaint(color: Int): Paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeWidth = 3f
        this.color = color
    }

    private var lastMapPosition: MapPosition? = null
    private var lastScale: Any? = null
    /**
     * Reused for every target; each toPixels call overwrites it, so its values hold only until the
     * next target.
     */
    private val tempPoint = MapPoint()

    private val positionTolerance = 1e-6
    private val rotationTolerance = 0.01

    private fun pixelRadius(radius: Float, latitude: Double): Float {
        val map = map() ?: return 0f

        // On-screen vertical distance between the latitude and a point `radius` away from it
        val projection = map.projection
        val mercatorPoint = MercatorProjection.toPoint(latitude, 0.0, 0.0, radius)
        val radiusPoint = GeoPoint2(mercatorPoint.x, mercatorPoint.y)
        val centerPoint = GeoPoint2(latitude, 0.0)
        val mapPoint = MapPoint()
        val endPoint = MapPoint()
        projection.toPixels(centerPoint, false, mapPoint)
        projection.toPixels(radiusPoint, false,  endPoint)

        // Only the vertical distance counts because both points share longitude 0, so the result
        // depends on latitude and map scale, not on the target's longitude.
        return abs(mapPoint.y - endPoint.y).toFloat()
    }

    /**
     * A null snapshot means nothing has been drawn yet, or setTargets asked for a redraw. Position
     * counts as changed past 1e-6 on x or y, 0.01 on bearing, or any change of scale.
     */
    private fun positionChanged(mapPosition: MapPosition): Boolean {
        val last = lastMapPosition ?: return true
        // Example: a move of 5e-7 on x alone keeps the old drawing, while 2e-6 redraws.
        return abs(last.x - mapPosition.x) > positionTolerance ||
                abs(last.y - mapPosition.y) > positionTolerance ||
                abs(last.bearing - mapPosition.bearing) > rotationTolerance ||
                lastScale != mapPosition.scale
    }

    override fun onMapEvent(event: MapEvent, mapPosition: MapPosition) {
        if ((event == Map2.POSITION_CHANGE || event == Map2.UPDATE) && bitmapCanvas() != null) {
            drawTargets(mapPosition)
        }
    }

    fun drawTargets(mapPosition: MapPosition) {
        if (!positionChanged(mapPosition)) return
        // Copies the compared fields, so later changes to the passed object cannot affect
        // the next comparison.
        lastMapPosition = MapPosition(
            mapPosition.x,
            mapPosition.y,
            mapPosition.bearing
        )
        lastScale = mapPosition.scale

        val canvas = canvas() ?: return
        val map = map() ?: return
        val projection = map.projection ?: return
        // CLEAR mode wipes the previous circles so moved targets leave no trail.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

        for (target in targets) {
            if (target.radius <= 0f) continue

            projection.toPixels(GeoPoint2(target.latitude, target.longitude), false, tempPoint)

            val centerX = tempPoint.x.toFloat()
            val centerY = tempPoint.y.toFloat()
            val radiusPx = pixelRadius(target.radius, target.latitude)

            canvas.drawCircle(centerX, centerY, radiusPx, fillPaint(target.color.fillColor))
            // The outline is drawn over the fill with the same radius and a 3 px stroke.
            if (drawOutline) canvas.drawCircle(centerX, centerY, radiusPx, strokePaint(target.color.strokeColor))
        }
    }

    fun setTargets(newTargets: List<TargetRadiusItem>) {
        Log.d("TargetRadiiLayer", "updateTargets: newTargets - ${newTargets.size}")
        this.targets = newTargets
        // Clearing the snapshot makes positionChanged report true, so the new list is drawn even
        // if the map has not moved.
        lastMapPosition = null

        // Without a canvas the new list waits for the next map event.
        if (canvas() != null) {
            map()?.mapPosition?.let {
                drawTargets(it)
            }
        }
    }
}
