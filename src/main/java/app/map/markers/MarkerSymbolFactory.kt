package app.map.markers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.core.graphics.createBitmap
import app.extensions.dpToPx
import androidx.core.graphics.drawable.DrawableCompat
import org.oscim.android.canvas.AndroidBitmap
import org.oscim.layers.marker.MarkerSymbol
import app.resources2.MarkerDrawables

/**
 * Фабрика для создания символов маркеров на карте.
 *
 * @param context контекст для доступа к ресурсам
 *
 * @constructor Создание фабрики с заранее созданными символами маленького, среднего и большого размеров.
 */
class MarkerSymbolFactory(
    private val context: Context,
    currentMarkerType: Int
) {

    /** Символ маркера маленького размера */
    private val smallSymbol = createSymbol(MarkerDrawables.small, 35,currentMarkerType)

    /** Символ маркера среднего размера */
    private val mediumSymbol = createSymbol(MarkerDrawables.medium, 40,currentMarkerType)

    /** Символ маркера большого размера */
    private val largeSymbol = createSymbol(MarkerDrawables.big, 45,currentMarkerType)

    /**
     * Создаёт символ маркера заданного размера и центрирует его.
     *
     * @param drawableId идентификатор Drawable в ресурсах
     * @param sizeDp размер маркера в dp
     * @return созданный символ [MarkerSymbol] или null, если не удалось получить Drawable
     */
    private fun createSymbol(drawableId: Int, sizeDp: Int, currentMarkerType: Int): MarkerSymbol? {
        // Returns null when the drawable cannot be loaded, and selectSymbol then returns null for
        // that size.
        val symbol = renderDrawable(drawableId)

        return symbol?.let {
            val px =  sizeDp.dpToPx()

            // Scaled to a px × px square whatever the drawable's proportions. filter=false means
            // nearest-neighbour scaling.
            val scaledSymbol = Bitmap.createScaledBitmap(it, px, px, false)

            // CENTER puts the bitmap's middle on the map point.
            MarkerSymbol(AndroidBitmap(scaledSymbol), MarkerSymbol.HotspotPlace.CENTER)
        }
    }

    /**
     * Подготавливает изображение маркера и при желании окрашивает его.
     *
     * @param drawableId идентификатор Drawable в ресурсах
     * @param color цвет для окрашивания иконки (опционально)
     * @return отрисованный Bitmap или null, если не удалось получить Drawable
     */
    private fun renderDrawable(drawableId: Int, color: String? = null): Bitmap? {
        val drawable = ContextCompat.getDrawable(context, drawableId)

        // The tint is applied before drawing, so it ends up in the bitmap. Color.parseColor throws
        // IllegalArgumentException on an unrecognised color string.
        return drawable?.let { d ->
            color?.let { DrawableCompat.setTint(d, Color.parseColor(it)) }

            // A drawable with no intrinsic size reports -1, and createBitmap throws for
            // non-positive dimensions.
            val bitmap = createBitmap(d.intrinsicWidth, d.intrinsicHeight)
            val bitmapCanvas = Canvas(bitmap)

            d.setBounds(0, 0, bitmapCanvas.width, bitmapCanvas.height)
            d.draw(bitmapCanvas)

            bitmap
        }
    }

    /**
     * Выбирает подходящий символ в зависимости от количества точек в кластере.
     *
     * @param pointNumber количество точек в кластере
     * @return [MarkerSymbol] подходящий маркер
     */
    fun selectSymbol(pointNumber: Int): MarkerSymbol? = when {
        // 0–32 points get small, 33–127 medium, 128 and more large. Negative counts get small.
        pointNumber < 33 -> smallSymbol
        pointNumber < 128 -> mediumSymbol
        else -> largeSymbol
    }
}
