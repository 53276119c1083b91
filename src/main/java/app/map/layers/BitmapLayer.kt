package app.map.layers

import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.DisplayMetrics
import app.map.layer.MapFieldSetter
import org.oscim.android.MapView

/**
 * With a null view or no display metrics, the bitmap, canvas and renderer all stay null, and the
 * getters return null.
 */
abstract class BitmapLayer(
    view: MapView?
) : org.oscim.layers.d_2(view?.e()), sd.d_2.e_2 {

    private var bitmap: Bitmap? = null
    private var bitmapCanvas: org.oscim.android.canvas.a_2? = null
    private var canvas: Canvas? = null
    private var renderer: org.oscim.renderer.a_2? = null

    init {
        setupBuffers(view)
    }

    private fun createBitmap2(metrics: DisplayMetrics): Bitmap {
        // One full-screen ARGB_8888 buffer: 1080x2400 px at 4 bytes each is 10,368,000 bytes,
        // about 10.4 MB.
        val bitmap = Bitmap.createBitmap(
            metrics.widthPixels,
            metrics.heightPixels,
            Bitmap.Config.ARGB_8888
        )
        return bitmap
    }

    private fun setupBuffers(view: MapView?) {
        val metrics: DisplayMetrics? = view?.resources?.displayMetrics
        if (metrics != null) {
            createBitmap2(metrics).also {
                if (it != null) {
                    bitmap = it
                    canvas = Canvas(bitmap!!)
                    renderer = org.oscim.renderer.a_2()
                    r = renderer
                    bitmapCanvas = org.oscim.android.canvas.a_2(bitmap)
                    renderer?.j(bitmapCanvas, bitmap!!.width, bitmap!!.height)
                }
            }
        }
    }

    override fun i() {
        super.i()
        // The canvas is dropped before the bitmap it draws into is recycled, so getCanvas()
        // returns null from here on.
        canvas = null
        bitmap?.recycle().also { bitmap = null }
        renderer = null
        bitmapCanvas?.b()
        bitmapCanvas = null
        r = null
        MapFieldSetter.clearMap(this)
    }

    fun getCanvas(): Canvas? {
        return canvas
    }

    fun getBitmapCanvas(): org.oscim.android.canvas.a_2? {
        return bitmapCanvas
    }

    fun getRenderer(): org.oscim.renderer.a_2? {
        return renderer
    }
}
