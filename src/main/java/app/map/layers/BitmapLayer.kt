/*
 * Gives map layers a full-screen off-screen ARGB_8888 bitmap that subclasses draw into through
 * getCanvas. A BitmapRenderer, installed as the inherited mRenderer, is handed the same pixels as
 * an AndroidBitmap wrapper. The buffers are built once in the constructor from the view's display
 * metrics and torn down in onDetach, after which getCanvas, getBitmapCanvas and getRenderer return
 * null.
 */
package app.map.layers

import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.DisplayMetrics
import app.map.layer.MapFieldSetter
import org.oscim.android.MapView
import org.oscim.android.canvas.AndroidBitmap
import org.oscim.layers.Layer
import org.oscim.map.Map
import org.oscim.renderer.BitmapRenderer

abstract class BitmapLayer(
    view: MapView?
) : Layer(view?.map()), Map.UpdateListener {

    private var bitmap: Bitmap? = null
    private var bitmapCanvas: AndroidBitmap? = null
    private var canvas: Canvas? = null
    private var renderer: BitmapRenderer? = null

    init {
        setupBuffers(view)
    }

    /**
     * Sized to the whole display at four bytes per pixel: 1080 × 2400 gives 2,592,000 pixels,
     * about 10.4 MB.
     */
    private fun createBitmap(metrics: DisplayMetrics): Bitmap {
        return Bitmap.createBitmap(
            metrics.widthPixels,
            metrics.heightPixels,
            Bitmap.Config.ARGB_8888
        )
    }

    /**
     * With a null view or missing display metrics nothing is created, so every getter stays null
     * and subclasses must check before drawing.
     */
    private fun setupBuffers(view: MapView?) {
        val metrics: DisplayMetrics? = view?.resources?.displayMetrics
        if (metrics != null) {
            createBitmap(metrics).also {
                if (it != null) {
                    bitmap = it
                    canvas = Canvas(bitmap!!)
                    renderer = BitmapRenderer()
                    mRenderer = renderer
                    bitmapCanvas = AndroidBitmap(bitmap)
                    renderer?.setBitmap(bitmapCanvas, bitmap!!.width, bitmap!!.height)
                }
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        canvas = null
        bitmap?.recycle().also { bitmap = null }
        renderer = null
        bitmapCanvas?.recycle()
        bitmapCanvas = null
        mRenderer = null
        MapFieldSetter.setMap(this)
    }

    fun getCanvas(): Canvas? {
        return canvas
    }

    fun getBitmapCanvas(): AndroidBitmap? {
        return bitmapCanvas
    }

    override fun getRenderer(): BitmapRenderer? {
        return renderer
    }
}
