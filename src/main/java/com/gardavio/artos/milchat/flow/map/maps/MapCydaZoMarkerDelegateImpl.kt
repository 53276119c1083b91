/*
 * Turns CydazoTarget records into map marker items and supplies a bitmap provider that draws each
 * marker from its symbol code, reusing bitmaps kept in the attached view's cache. The view is held
 * from attach until the lifecycle's destroy callback, and the provider reads it on every call.
 * Once the view is cleared, cache reads and writes are skipped, so the provider returns null for
 * every marker.
 */
package com.gardavio.artos.milchat.flow.map.maps

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.gardavio.artos.milchat.model.map.`object`.MilSymbol
import com.gardavio.artos.milchat.data.db.entity.map.`object`.CydazoTarget
import app.extensions.dpToPx
import app.map.markers.MarkerBitmapProvider.MarkerBitmapSource as BitmapProvider
import armyc2.c2sd.renderer.utilities.ImageInfo as SymbolImage
import e9.SymbolImageCache
import map.marker.MarkerObjectItem
import org.oscim.core.GeoPoint
import org.oscim.layers.marker.MarkerItem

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
        this.view = null
    }

    fun toMarker(obj: CydazoTarget): MarkerObjectItem {
        return MarkerObjectItem(
            obj.symbolId,
            obj.targetId,
            obj.remoteId,
            obj.title,
            obj.notes,
            GeoPoint(obj.location.latitude, obj.location.longitude)
        )
    }

    /**
     * Created once, so each caller of getBitmapProvider gets the same instance, and it always
     * delegates to getMarkerBitmap.
     */
    private val bitmapProvider: BitmapProvider = BitmapProvider { getMarkerBitmap(it) }

    fun getBitmapProvider(): BitmapProvider = bitmapProvider

    /**
     * Returns null for any marker that is not a MarkerObjectItem and for any symbol that the image
     * cache cannot resolve.
     */
    private fun getMarkerBitmap(marker: MarkerItem): Bitmap? {
        if (marker is MarkerObjectItem) {
            val symbolCode = marker.symbol
            view?.bitmapCache?.get(symbolCode)
                ?.let { cachedBitmap -> return cachedBitmap }

            // On a cache miss, the symbol image is resolved at 32 dp, rendered onto a centred
            // canvas and stored under its symbol code before it is returned.
            return SymbolImageCache.lookupEntry(MilSymbol.get(symbolCode), 32.dpToPx())
                ?.let { milSymbolBitmap ->
                    view?.bitmapCache?.put(symbolCode, renderMarkerBitmap(milSymbolBitmap))
                    // The bitmap is read back from the cache rather than returned directly, so a
                    // null view yields null here even though rendering has already happened.
                    view?.bitmapCache?.get(symbolCode)
                }
        }
        return null
    }

    private fun renderMarkerBitmap(symbolImage: SymbolImage): Bitmap {
        val bmpIcon = symbolImage.image
        // The canvas is twice the icon's larger side, so the icon still fits whatever its anchor
        // offset. For example, a 40x30 icon with its anchor at (10,15) gives an 80x80 canvas and
        // is drawn at (30,25), which puts the anchor at (40,40).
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
            (resultBitmapSize - symbolImage.centerPoint.x).toFloat(),
            (resultBitmapSize - symbolImage.centerPoint.y).toFloat(),
            Paint()
        )
        return resultBitmap
    }
}
