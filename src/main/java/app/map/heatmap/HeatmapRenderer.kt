/*
 * Keeps the latest heatmap bitmap with its geographic corners and paints it onto a canvas,
 * stretched over the screen rectangle those corners project to. draw does nothing until
 * updateBitmap has run once. After that it can be called on every map move without rebuilding the
 * bitmap. One earlier bitmap stays alive until the next update or clear recycles it.
 */
package app.map.heatmap

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.RectF
import org.oscim.core.BoundingBox
import org.oscim.core.GeoPoint
import org.oscim.core.Point
import org.oscim.map.Viewport

class HeatmapRenderer {

    private var bitmap: Bitmap? = null
    private var previousBitmap: Bitmap? = null
    private var topLeft: GeoPoint? = null
    private var bottomRight: GeoPoint? = null
    private var bounds: BoundingBox? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        isFilterBitmap = true
    }
    private val destRect = RectF()

    fun clear(canvas: Canvas?) {
        canvas?.drawColor(0, PorterDuff.Mode.CLEAR)
        bitmap?.recycle()
        bitmap = null
        previousBitmap?.recycle()
        previousBitmap = null
    }

    fun updateBitmap(colors: IntArray, cols: Int, rows: Int, bounds: BoundingBox) {
        val newBitmap = Bitmap.createBitmap(cols, rows, Bitmap.Config.ARGB_8888)
        // colors is read row by row with a stride of cols, so it must hold at least cols × rows
        // entries.
        newBitmap.setPixels(colors, 0, cols, 0, 0, cols, rows)

        // Recycle old bitmap
        previousBitmap?.recycle()
        // The replaced bitmap is kept as previous instead of being recycled at once, and goes on
        // the following update.
        previousBitmap = bitmap
        bitmap = newBitmap

        // Corner points of the bounds
        topLeft = GeoPoint(bounds.maxLatitude, bounds.minLongitude)
        // North-west and south-east corners: the highest latitude is at the top of the screen.
        bottomRight = GeoPoint(bounds.minLatitude, bounds.maxLongitude)
        this.bounds = bounds
    }

    fun draw(canvas: Canvas?, viewport: Viewport?) {
        if (canvas == null || viewport == null) return
        val current = bitmap ?: return
        val topLeft = topLeft ?: return
        val bottomRight = bottomRight ?: return

        // Convert geographic coordinates to screen coordinates
        val topLeftPoint = Point()
        val bottomRightPoint = Point()
        viewport.toScreenPoint(topLeft, false, topLeftPoint)
        viewport.toScreenPoint(bottomRight, false, bottomRightPoint)

        // Clear previous content
        canvas.drawColor(0, PorterDuff.Mode.CLEAR)

        // Draw heatmap stretched over the projected screen rectangle
        destRect.set(
            topLeftPoint.x.toFloat(),
            topLeftPoint.y.toFloat(),
            bottomRightPoint.x.toFloat(),
            bottomRightPoint.y.toFloat()
        )
        // A null source rectangle draws the whole bitmap scaled into destRect. Bitmap filtering
        // smooths the coarse sample grid when it is enlarged.
        canvas.drawBitmap(current, null, destRect, paint)
    }

    fun getBounds(): BoundingBox? {
        return bounds
    }
}
