/*
 * Draws a single location marker on the layer's bitmap canvas at a stored geographic anchor. It
 * shows a plain icon when no heading is set, or an arrow turned by the heading plus the map's
 * rotation. Both bitmaps are decoded and scaled once at construction. Map update and
 * position-change events keep the latest map position and call updateLayer. updateLayer clears the
 * canvas, projects the anchor to pixels and draws under a lock, then asks the renderer to refresh.
 * setGeoPoint, clearGeoPoint and rotation take effect only at the next updateLayer.
 */
package app.map.layers

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import app.util.reflect.ReflectionFields
import core.GeoPoint2
import core.MapPoint
import core.MapPosition
import engine.Map2
import event.MapEvent
import org.oscim.android.MapView
import org.oscim.layers.Layer
import app.resources2.MarkerDimens
import app.resources2.MarkerDrawables

class HeadingIndicatorLayer(mapView: MapView) : BitmapLayer(mapView) {
    /**
     * Heading in degrees; null shows the icon instead of the arrow.
     */
    var rotation: Float? = null
    private var anchorGeoPoint: GeoPoint2? = null
    private var mapPosition: MapPosition? = null
    private var mapView: MapView? = mapView

    private val clearPaint = Paint()
    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    private var iconBitmap: Bitmap? = null
    private var arrowBitmap: Bitmap? = null

    init {
        val resources = this.mapView?.context?.resources
        val iconRaw = BitmapFactory.decodeResource(
            /* res = */ resources,
            /* id = */ MarkerDrawables.locationIcon
        )

        iconBitmap = iconRaw?.let {
            // 48 px applies only when no view resources are reachable; the one dimension sets both
            // sides, so the icon is square.
            val px = this.mapView?.resources?.getDimensionPixelSize(MarkerDimens.locationIconSize) ?: 48

            val scaledBitmap = Bitmap.createScaledBitmap(
                /* src = */ it,
                /* dstWidth = */ px,
                /* dstHeight = */ px,
                /* filter = */ true
            )
            scaledBitmap
        }

        val iconRawArrow = BitmapFactory.decodeResource(
            /* res = */ this.mapView?.context?.resources,
            /* id = */ MarkerDrawables.headingArrow
        )

        arrowBitmap = iconRawArrow?.let {
            // Width and height come from separate dimensions, so the arrow need not be square.
            val arrowSizeWidth = this.mapView?.resources?.getDimensionPixelSize(MarkerDimens.headingArrowWidth) ?: 236
            val arrowSizeHeight = this.mapView?.resources?.getDimensionPixelSize(MarkerDimens.headingArrowHeight) ?: 236

            val scaledBitmap = Bitmap.createScaledBitmap(
                /* src = */ it,
                /* dstWidth = */ arrowSizeWidth,
                /* dstHeight = */ arrowSizeHeight,
                /* filter = */ true
            )
            scaledBitmap
        }

        clearPaint.color = Color.TRANSPARENT
        clearPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    private fun clearCanvas() {
        val canvas = canvas()
        // Multiplying by fully transparent zeroes every pixel, wiping the previous marker.
        canvas?.drawColor(Color.TRANSPARENT, PorterDuff.Mode.MULTIPLY)
    }

    private fun drawIcon(point: MapPoint) {
        iconBitmap?.let {
            // Shifts the caller's point in place so the bitmap's center sits on the anchor;
            // updateLayer therefore passes a copy.
            point.x -= it.width / 2.0
            point.y -= it.height / 2.0
            val canvas = canvas()
            canvas?.drawBitmap(
                it,
                point.x.toFloat(),
                point.y.toFloat(),
                null
            )
        }
    }

    private fun drawRotatedArrow(point: MapPoint, angle: Float) {
        val canvas = canvas()
        canvas?.save()

        arrowBitmap?.let {
            // Rotating about the anchor before offsetting spins the arrow around its own center; a
            // 236 by 236 arrow's top-left lands 118 px left of and above the anchor.
            canvas?.rotate(
                angle,
                point.x.toFloat(),
                point.y.toFloat()
            )
            point.x -= it.width / 2.0
            point.y -= it.height / 2.0

            canvas?.drawBitmap(
                /* bitmap = */ it,
                /* left = */ point.x.toFloat(),
                /* top = */ point.y.toFloat(),
                /* paint = */ bitmapPaint
            )
        }

        canvas?.restore()
    }

    override fun onMapEvent(event: MapEvent, mapPosition: MapPosition) {
        this.mapPosition = mapPosition

        if ((event == Map2.UPDATE || event == Map2.POSITION_CHANGE) && bitmapCanvas() != null) {
            updateLayer(mapPosition)
        }
    }

    override fun onDetach() {
        super.onDetach()

        // Nulling the recycled bitmaps makes the draw helpers skip drawing after detach.
        iconBitmap?.recycle()
        iconBitmap = null
        arrowBitmap?.recycle()
        arrowBitmap = null
        mapView = null
        ReflectionFields.takeField(Layer::class.java, this, "mMap")
    }

    fun clearGeoPoint() {
        anchorGeoPoint = null
    }

    fun setGeoPoint(geoPoint: GeoPoint2) {
        anchorGeoPoint = geoPoint
    }

    fun updateLayer(mapPosition: MapPosition) {
        if (bitmapCanvas() == null) return

        // One lock covers clearing and redrawing, so concurrent calls cannot interleave their
        // drawing.
        synchronized(this) {
            clearCanvas()
            val anchor = anchorGeoPoint
            if (anchor != null) {
                val map = mMap
                val point = MapPoint()
                val mapProjection = map?.projection

                if(mapProjection != null) {
                    mapProjection.toPixels(
                        GeoPoint2(
                            anchor.latitude,
                            anchor.longitude
                        ),
                        false,
                        point
                    )
                }

                val currentRotation = rotation
                // The icon is drawn only without a heading, and the next block draws the arrow
                // only with one, so at most one of them is drawn.
                currentRotation.let {
                    if (it == null) {
                        drawIcon(
                            point = MapPoint(
                                point.x,
                                point.y
                            )
                        )
                    }

                }

                currentRotation?.let {
                    val arrowPoint = MapPoint(point.x, point.y)
                    // Example: heading 30 with map rotation 15 gives 45 degrees; with no stored
                    // position the map rotation counts as 0.
                    val arrowRotation = this.mapPosition?.rotation ?: 0f
                    drawRotatedArrow(
                        point = arrowPoint,
                        angle = it + arrowRotation
                    )
                }
            }
        }

        // Also reached when the anchor is null, so the cleared canvas is shown.
        renderer?.update()
    }
}
