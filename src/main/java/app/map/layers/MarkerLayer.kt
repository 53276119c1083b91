/*
 * Draws one marker icon into the inherited off-screen bitmap. setPosition stores a coordinate, and
 * each updateMarker call first erases the previously drawn icon with a CLEAR paint rectangle. It
 * then draws the icon centred on the screen point obtained for that coordinate and remembers where
 * it went. I0 triggers updateMarker for two event values, and i releases the icon and the view.
 */
package app.map.layers

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import app.map.R
import app.util.reflect.ReflectionFields
import org.oscim.android.MapView

/**
 * Draws a marker icon at a geographic position on the map
 * and allows for marker icon customization.
 */
class MarkerLayer(view: MapView?, bitmap: Bitmap? = null) : BitmapLayer(view) {

    private var icon: Bitmap? = null
    private var mapView: MapView? = null
    private val paint: Paint = Paint()

    /**
     * Set only by setPosition; while it is null, updateMarker erases the old icon and draws
     * nothing new.
     */
    private var position: nd.c_2? = null
    /**
     * Top-left corner of the icon as last drawn, already offset by half the icon size, so the
     * clear rectangle covers exactly that icon; null when nothing is drawn.
     */
    private var screenPosition: nd.h_2? =
        null

    init {
        // Assigned before the icon is built because createDefaultIcon reads resources through it.
        this.mapView = view

        this.icon = if (bitmap != null) {
            createScaledIcon(bitmap)
        } else {
            createDefaultIcon()
        }

        // Set the paint to CLEAR mode for erasing
        paint.color = Color.TRANSPARENT // Transparent color for erasing
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) // Clear mode
    }

    /**
     * Falls back to 48 pixels per side when mapView or its resources are null, and returns null if
     * the drawable cannot be decoded.
     */
    private fun createDefaultIcon(): Bitmap? {
        return BitmapFactory.decodeResource(
            mapView?.context?.resources, R.drawable.ic_marker
        )?.let {
            Bitmap.createScaledBitmap(
                it,
                mapView?.resources?.getDimensionPixelSize(R.dimen.marker_size) ?: 48,
                mapView?.resources?.getDimensionPixelSize(R.dimen.marker_size) ?: 48, true
            )
        }
    }

    private fun createScaledIcon(bitmap: Bitmap): Bitmap {
        return Bitmap.createScaledBitmap(
            bitmap,
            bitmap.width, bitmap.height, true
        )
    }

    override fun i() {
        super.i()

        icon?.recycle()
        icon = null
        mapView = null

        ReflectionFields.takeField(
            org.oscim.layers.d_2::class.java,
            this,
            "mMap"
        )
    }

    override fun I0(
        e: od.a_2,
        mapPosition: nd.f_2
    ) {
        // For sd.d_2.k_2 the marker is always redrawn; for sd.d_2.p it is drawn only while
        // screenPosition is null, which places the first icon.
        if (e == sd.d_2.k_2) {
            if (getBitmapCanvas() != null) updateMarker(mapPosition)
        } else if (e == sd.d_2.p) {
            if (screenPosition == null && getBitmapCanvas() != null) updateMarker(mapPosition)
        }
    }

    fun updateMarker(
        mapPosition: nd.f_2
    ) {
        if (getBitmapCanvas() == null) return

        // Erasing, drawing and recording screenPosition happen under one lock, so two callers
        // cannot interleave and leave a stale icon behind.
        synchronized(this) {
            if (this.screenPosition != null) {
                // clear the previously drawn marker
                val current = this.screenPosition

                val canvas = getCanvas()
                if (canvas != null) {
                    canvas.drawRect(
                        current!!.a.toFloat(),
                        current.b.toFloat(),
                        current.a.toFloat() + icon!!.width,
                        current.b.toFloat() + icon!!.height,
                        paint
                    ) // paint to draw the rectangle
                }

            }

            this.screenPosition = null
            if (this.position == null) return@synchronized

            val projection = q?.E()
            val screen = nd.h_2()
            projection?.p(position, false, screen)

            // Shifting by half the icon centres it on the computed point: a 48 × 48 icon at a=100,
            // b=200 is drawn from 76,176 to 124,224.
            screen.a -= icon!!.width / 2.0
            screen.b -= icon!!.height / 2.0

            val canvas = getCanvas()
            if (canvas != null) {
                canvas.drawBitmap(
                    this.icon!!, screen.a.toFloat(),
                    screen.b.toFloat(), null
                )
            }

            this.screenPosition = screen
        }

        val renderer = getRenderer()
        renderer?.k()
    }

    fun setPosition(lat: Double, lon: Double) {
        this.position = nd.c_2(lat, lon)
    }

    companion object
}
