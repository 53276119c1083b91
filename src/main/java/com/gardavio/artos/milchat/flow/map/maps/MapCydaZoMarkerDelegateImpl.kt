package com.gardavio.artos.milchat.flow.map.maps

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.gardavio.artos.milchat.model.map.`object`.MilSymbol
import com.gardavio.artos.milchat.model.map.`object`.CydazoTarget
import com.gardavio.artos.milchat.util.app.dpToPx
import geo.LatLng
import mapobjects.MarkerItem
import markers.MilStdMarkerLayer.BitmapProvider
import cydazo.SymbolImage
import org.oscim.layers.marker.d_2
import symbology.SymbolRenderer

/**
 * Builds marker items and their bitmaps for CydaZo targets. Rendered bitmaps are cached in the
 * view's cache by symbol code.
 */
class MapCydaZoMarkerDelegateImpl : DefaultLifecycleObserver {

    private var view: CydaZoMarkerView? = null

    fun attach(view: CydaZoMarkerView, lifecycle: Lifecycle) {
        this.view = view

        lifecycle.addObserver(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Without a view, getMarkerBitmap skips the cache lookup and put, and returns null.
        this.view = null
    }

    fun toMarker(obj: CydazoTarget): MarkerItem {
        return MarkerItem(
            obj.symbolId,
            obj.targetId,
            obj.remoteId,
            obj.title,
            obj.notes,
            LatLng(obj.location.latitude, obj.location.longitude)
        )
    }

    /**
     * Created once, so every caller gets the same provider instance.
     */
    private val bitmapProvider: BitmapProvider = BitmapProvider { getMarkerBitmap(it) }

    fun getBitmapProvider(): BitmapProvider = bitmapProvider

    /**
     * Markers that share a symbol code share one cached bitmap. Any other marker type gives null.
     */
    private fun getMarkerBitmap(marker: d_2): Bitmap? {
        if (marker is MarkerItem) {
            val symbolCode = marker.symbolCode
            view?.bitmapCache?.get(symbolCode)
                ?.let { cachedBitmap -> return cachedBitmap }

            return SymbolRenderer.createBitmap(MilSymbol.get(symbolCode), dpToPx(32))
                ?.let { milSymbolBitmap ->
                    view?.bitmapCache?.put(symbolCode, renderMarkerBitmap(milSymbolBitmap))
                    view?.bitmapCache?.get(symbolCode)
                }
        }
        return null
    }

    private fun renderMarkerBitmap(symbolImage: SymbolImage): Bitmap {
        val bmpIcon = symbolImage.bitmap
        // Twice the larger side fits the icon for any anchor inside it. For example, a 40x30 icon
        // with anchor (10,25) gives an 80x80 bitmap, drawn at (30,15), with the anchor at (40,40).
        val resultBitmapSize =
            if (bmpIcon.width > bmpIcon.height) bmpIcon.width else bmpIcon.height
        val resultBitmap = Bitmap.createBitmap(
            2 * resultBitmapSize,
            2 * resultBitmapSize,
            bmpIcon.config ?: Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(resultBitmap)
        canvas.drawBitmap(
            bmpIcon,
            // places the symbol's anchor point at the center of the result
            (resultBitmapSize - symbolImage.anchorPoint.x).toFloat(),
            (resultBitmapSize - symbolImage.anchorPoint.y).toFloat(),
            Paint()
        )
        return resultBitmap
    }
}
