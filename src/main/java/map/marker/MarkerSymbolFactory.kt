/*
 * Turns drawable resources into map marker symbols. createSymbol tints the loaded drawable
 * directly. createThemedSymbol instead uses the tint to choose a theme and loads the drawable
 * under that theme. Both paths draw the drawable at its intrinsic size and then scale it to a
 * square whose side comes from a dimension resource. Both return null when the drawable resource
 * cannot be loaded.
 */
package map.marker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import org.oscim.android.canvas.AndroidBitmap
import org.oscim.layers.marker.MarkerSymbol
import app.resources2.MarkerColors
import themes.MarkerIcons

class MarkerSymbolFactory(
    private val context: Context
) {
    /**
     * Returns null when the drawable cannot be loaded. With no tint, the drawable keeps its own
     * colours.
     */
    fun createSymbol(
        resId: Int,
        sizeResId: Int,
        hotspotPlace: MarkerSymbol.HotspotPlace = MarkerSymbol.HotspotPlace.CENTER,
        tint: Int? = null,
    ): MarkerSymbol? {
        // Create Marker symbol from bitmap
        val markerBitmap = createBitmapFromResource(resId, tint)

        return markerBitmap?.let {
            val initialMarkerSize = context.resources.getDimensionPixelSize(sizeResId)
            // Scaling to the same width and height makes the symbol square, and filter=false uses
            // nearest-neighbour sampling.
            val markerSize = Bitmap.createScaledBitmap(it, initialMarkerSize, initialMarkerSize, false)
            val markerSource = AndroidBitmap(markerSize)
            MarkerSymbol(markerSource, hotspotPlace)
        }
    }

    /**
     * Создание символа с тонировкой, используя ресурсы с темами MarkerIcons
     */
    fun createThemedSymbol(
        resId: Int,
        sizeResId: Int,
        hotspotPlace: MarkerSymbol.HotspotPlace,
        tint: Int?
    ): MarkerSymbol? {
        // Определяем тему на основе цвета
        val themeId = mapColorToSymbol(tint ?: 0)
        // Theme attributes referenced inside the drawable resolve against this theme, which
        // carries the marker colour.
        val themedContext = ContextThemeWrapper(context, themeId)

        // Загружаем drawable с применением темы
        val drawable = ResourcesCompat.getDrawable(
            context.resources,
            resId,
            themedContext.theme
        ) ?: return null

        // The bitmap comes from the themed drawable, and no extra tint is applied on this path.
        return createBitmapFromDrawable(drawable)?.let { bitmap ->
            val initialMarkerSize = context.resources.getDimensionPixelSize(sizeResId)
            val markerSize = Bitmap.createScaledBitmap(bitmap, initialMarkerSize, initialMarkerSize, false)
            val markerSource = AndroidBitmap(markerSize)
            MarkerSymbol(markerSource, hotspotPlace)
        }
    }

    /**
     * Tints the drawable before it is drawn, so the tint appears in the bitmap.
     */
    private fun createBitmapFromResource(resId: Int, tint: Int?): Bitmap? {
        return ContextCompat.getDrawable(context, resId)?.let { drawable ->
            tint?.let { DrawableCompat.setTint(drawable, it) }
            createBitmapFromDrawable(drawable)
        }
    }

    /**
     * Needs a positive intrinsic width and height, because Bitmap.createBitmap rejects sizes of
     * zero or less.
     */
    private fun createBitmapFromDrawable(drawable: Drawable): Bitmap {
        return Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        ).also { bitmap ->
            val canvas = Canvas(bitmap)
            // Sets the bounds to the full canvas, so the drawable fills the bitmap before it is
            // drawn.
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
        }
    }

    // Each tint colour selects the theme at the same position
    private fun mapColorToSymbol(color: Int): Int =
        when (color) {
            // The first matching branch wins. A null tint arrives as 0 and matches only if a
            // resolved colour equals 0; otherwise it falls back to the fourth theme.
            ContextCompat.getColor(context, MarkerColors.sixthTint) -> MarkerIcons.sixthTintTheme
            ContextCompat.getColor(context, MarkerColors.fifthTint) -> MarkerIcons.fifthTintTheme
            ContextCompat.getColor(context, MarkerColors.seventhTint) -> MarkerIcons.seventhTintTheme
            ContextCompat.getColor(context, MarkerColors.secondTint) -> MarkerIcons.secondTintTheme
            ContextCompat.getColor(context, MarkerColors.thirdTint) -> MarkerIcons.thirdTintTheme
            ContextCompat.getColor(context, MarkerColors.firstTint) -> MarkerIcons.firstTintTheme
            ContextCompat.getColor(context, MarkerColors.fourthTint) -> MarkerIcons.fourthTintTheme
            else -> MarkerIcons.fourthTintTheme
        }
}
