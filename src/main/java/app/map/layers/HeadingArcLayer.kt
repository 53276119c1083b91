/*
 * Draws a pie-shaped wedge on a bitmap layer, centered on a fixed geographic point and pointing
 * toward the current map position. Map events reach onMapEvent, which calls the public
 * updatePosition. That projects both points to screen pixels and stores the direction and
 * distance, then drawPoint repaints the bitmap and asks the renderer to upload it. The pointValid
 * flag gates drawing: only a successful projection sets it, and setCenter or a NaN projection
 * clears it.
 */
package app.map.layers

import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.RectF
import org.oscim.core.GeoPoint as GeoPoint2
import org.oscim.core.MapPosition
import org.oscim.core.Point as MapPoint
import org.oscim.event.Event
import org.oscim.map.Map as Map2
import org.oscim.android.MapView
import kotlin.math.atan2
import kotlin.math.pow
import kotlin.math.sqrt

class HeadingArcLayer(
    mapView: MapView,
    private var fillColor: Int,
    private var strokeColor: Int


) : BitmapLayer(mapView) {

    private var pointValid = false
    private val point = MapPoint()
    private var center = GeoPoint2(0.0,0.0)
    /**
     * Replaced by the center-to-target pixel distance in each successful update, before pointValid
     * becomes true.
     */
    private var radius = 90f // screen pixels
    private var angle = 0f
    private var showFill = true
    private var showStroke = true

    /**
     * Sweep in degrees; the default 360 draws a full disc, and fromAngle subtracts half of it so
     * the wedge is centered on angle.
     */
    private var spreadAngle = 360f

    /**
     * Alpha is read once from the constructor colour and reapplied to fillPaint on every draw.
     */
    private val fillAlpha = Color.alpha(fillColor)

    private var strokeWidth = 2f

    private val fillPaint = Paint().apply {
        color = fillColor
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    private val strokePaint = Paint().apply {
        color = strokeColor
        style = Paint.Style.STROKE
        strokeWidth = 2f
        isAntiAlias = true
    }

    private val fromAngle
        get() = angle - spreadAngle / 2

    private fun updatePosition(pos: GeoPoint2) {
        // A latitude or longitude of exactly zero counts as no position; angle, radius and
        // pointValid stay as they were, so drawPoint repaints the previous wedge.
        if (pos.latitudeE6 == 0 || pos.longitudeE6 == 0) {
            return
        }
        val (p1, p2) = toScreenPoints(center, pos)
        if (p1.x.isNaN() || p1.y.isNaN() || p2.x.isNaN() || p2.y.isNaN()) {
            pointValid = false
            return
        }
        angle = computeBearing(p1, p2).toFloat()
        radius = computeRadius(p1, p2).toFloat()
        pointValid = true

    }

    private fun drawPoint() {
        if (!pointValid) return
        val canvas = getCanvas() ?: return
        // The bitmap holds nothing but the wedge, so it is wiped before each repaint.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR)
        val map = mMap ?: return
        val viewport = map.viewport() ?: return
        viewport.toScreenPoint(center, false, point)
        val x = point.x.toFloat()
        val y = point.y.toFloat()
        val currentAngle = fromAngle
        val c = canvas.save()
        canvas.rotate(currentAngle, x, y)
        try {
            val rect = RectF(x - radius, y - radius,
                x + radius, y + radius)
            // Starting the arc at the map bearing cancels the bearing subtracted in
            // computeBearing. Example: target straight below center, bearing 0, sweep 60 gives
            // angle 90, a canvas rotation of 60, and an arc from 60° to 120°, centered on the
            // target.
            val start = this.map()?.getMapPosition()?.bearing ?: 0f
            if (showFill) {
                fillPaint.color = Color.argb(fillAlpha,
                    Color.red(fillColor),
                    Color.green(fillColor),
                    Color.blue(fillColor)
                )
                // useCenter true joins both arc ends to the center, giving a pie slice rather than
                // an open curve.
                canvas.drawArc(rect, start, spreadAngle, true, fillPaint)
            }
            if (showStroke) {
                strokePaint.color = strokeColor
                strokePaint.strokeWidth = strokeWidth
                canvas.drawArc(rect, start, spreadAngle, true, strokePaint)
            }
        } finally {
            // Restoring in finally keeps the rotation from leaking into later draws even if
            // drawArc throws.
            canvas.restoreToCount(c)
        }
        // Asks the renderer to upload the redrawn bitmap.
        getRenderer()?.updateBitmap()
    }

    private fun computeRadius(p1: MapPoint, p2: MapPoint): Double {
        val dx = p2.x - p1.x
        val dy = p2.y - p1.y
        return  sqrt(dx.pow(2) + dy.pow(2))
    }

    private fun computeBearing(p1: MapPoint, p2: MapPoint): Double {
        val dx = p2.x - p1.x
        val dy = p2.y - p1.y
        // Screen y grows downward, so atan2 gives degrees clockwise from the positive x axis, the
        // same direction Canvas.rotate uses.
        val bearing = Math.toDegrees(atan2(dy, dx)) - map().getMapPosition().bearing
        return (bearing + 360) % 360
    }

    private fun toScreenPoints(pos1: GeoPoint2, pos2: GeoPoint2): Pair<MapPoint, MapPoint> {
        val p1 = MapPoint()
        val p2 = MapPoint()
        map().viewport().toScreenPoint(pos1, p1)
        map().viewport().toScreenPoint(pos2, p2)
        return p1 to p2
    }

    override fun onMapEvent(
        e: Event,
        mapPosition: MapPosition
    ) {
        // && binds tighter than ||: position events always update, move events only while no valid
        // wedge exists, and nothing runs before the bitmap canvas exists.
        if ((e == Map2.POSITION_EVENT || e == Map2.MOVE_EVENT && !pointValid) &&
            getBitmapCanvas() != null
        ) {
            updatePosition(mapPosition)
        }
    }

    fun updatePosition(mapPosition: MapPosition) {


        updatePosition(mapPosition.geoPoint)
        drawPoint()
    }

    /**
     * Only stores the sweep; it shows on the next drawPoint.
     */
    fun setSweepAngle(angle: Float) {
        if (spreadAngle == angle) {
            return
        }
        spreadAngle = angle
    }

    fun setCenter(point: GeoPoint2) {
        center = point
        // The stored angle and radius belong to the old center, so drawing stops until the next
        // update recomputes them.
        pointValid = false
    }
}
