package app.map.markers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.core.content.ContextCompat
import androidx.core.graphics.createBitmap
import app.util2.BitmapCache
import app.extensions.dpToPx
import app.util2.truncate
import org.oscim.android.canvas.AndroidBitmap
import org.oscim.layers.marker.MarkerSymbol
import app.resources2.MarkerColors
import app.resources2.MarkerDimens

/**
 * Рендерер подписей для маркеров MIL-STD.
 *
 * Создаёт изображения с символами MIL-STD и подписями с обеих сторон.
 * Подписи автоматически разбиваются на строки для лучшего отображения.
 *
 * @param context Контекст для доступа к ресурсам и настройке кисти
 * @param bitmapCache Кэш для готовых битмапов с подписями
 */
class MarkerLabelRenderer(
    private val context: Context,
    private val bitmapCache: BitmapCache
) {
    /** Размер текста подписей из ресурсов */
    private val textSize = context.resources?.getDimensionPixelSize(MarkerDimens.labelTextSize) ?: 12

    /** Предварительно созданная кисть для контурной части правой подписи */
    private val rightStrokePaint =
        Paint().apply {
            // The stroke paints are drawn first and the white fill paints on top at the same spot,
            // which outlines the text.
            color = ContextCompat.getColor(context, MarkerColors.stroke)
            isAntiAlias = true
            textSize = this@MarkerLabelRenderer.textSize.toFloat()
            // With RIGHT alignment the x passed to drawText is where the text ends, so this label
            // grows leftwards.
            textAlign = Paint.Align.RIGHT
            style = Paint.Style.STROKE
            strokeWidth = 2.dpToPx().toFloat()
        }

    /** Предварительно созданная кисть для заливки правой подписи */
    private val rightFillPaint =
        Paint().apply {
            color = Color.WHITE
            isAntiAlias = true
            textSize = this@MarkerLabelRenderer.textSize.toFloat()
            textAlign = Paint.Align.RIGHT
        }

    /** Предварительно созданная кисть для контурной части левой подписи */
    private val leftStrokePaint =
        Paint().apply {
            color = ContextCompat.getColor(context, MarkerColors.stroke)
            isAntiAlias = true
            textSize = this@MarkerLabelRenderer.textSize.toFloat()
            // With LEFT alignment x is where the text starts, so this label grows rightwards.
            textAlign = Paint.Align.LEFT
            style = Paint.Style.STROKE
            strokeWidth = 2.dpToPx().toFloat()
        }

    /** Предварительно созданная кисть для заливки левой подписи */
    private val leftFillPaint =
        Paint().apply {
            color = Color.WHITE
            isAntiAlias = true
            textSize = this@MarkerLabelRenderer.textSize.toFloat()
            textAlign = Paint.Align.LEFT
        }

    /**
     * Компонует битмап с символом, названием и описанием.
     *
     * @param symbol Символ MIL-STD в качестве основы
     * @param name Название метки
     * @param displayName Описание метки
     * @return Итоговый композитный битмап с подписями
     */
    private fun composeBitmap(
        symbol: Bitmap,
        name: String,
        displayName: String
    ): Bitmap {
        // A fixed 176 dp square. It reuses the symbol's config, falling back to ARGB_8888 when
        // that is null. A symbol larger than the square gets negative offsets and is cropped.
        val resultBitmap = createBitmap(176.dpToPx(), 176.dpToPx(), symbol.config ?: Bitmap.Config.ARGB_8888)
        val canvas = Canvas(resultBitmap)

        // Centers the symbol. Example: 176 dp at density 2 is 352 px, and a 100 px symbol is
        // placed at 126.
        val centerX = (resultBitmap.width - symbol.width) / 2.0f
        val centerY = (resultBitmap.height - symbol.height) / 2.0f
        canvas.drawBitmap(symbol, centerX, centerY, null)

        // name is drawn by drawRightLabel and description by drawLeftLabel.
        drawRightLabel(name.truncate(29), canvas, resultBitmap, symbol)
        drawLeftLabel(displayName.truncate(29), canvas, resultBitmap, symbol)

        return resultBitmap
    }

    /**
     * Отрисовывает левую подпись построчно.
     *
     * Текст автоматически разбивается на строки по 10 символов.
     */
    private fun drawLeftLabel(
        displayName: String,
        canvas: Canvas,
        resultBitmap: Bitmap,
        symbol: Bitmap
    ) {
        // The 36, 12 and 30 offsets are raw pixels, not dp, so on other densities they do not
        // scale with the dp-sized bitmap.
        val x = (resultBitmap.width + symbol.width) / 2.0f - 36
        var y = resultBitmap.height / 2.0f + 12
        // chunked(10) splits by character count. Example: 25 characters give lines of 10, 10 and
        // 5.
        for (line in displayName.chunked(10)) {
            canvas.drawText(line, x, y, leftStrokePaint)
            canvas.drawText(line, x, y, leftFillPaint)
            // y is the text baseline, so lines go downward from just below the vertical center.
            y += 30
        }
    }

    /**
     * Отрисовывает правую подпись построчно.
     *
     * Текст автоматически разбивается на строки по 10 символов.
     */
    private fun drawRightLabel(
        displayName: String,
        canvas: Canvas,
        resultBitmap: Bitmap,
        symbol: Bitmap
    ) {
        val x = (resultBitmap.width - symbol.width) / 2.0f + 36
        // The baseline sits 2 px higher than the left label's.
        var y = resultBitmap.height / 2.0f + 10
        for (line in displayName.chunked(10)) {
            canvas.drawText(line, x, y, rightStrokePaint)
            canvas.drawText(line, x, y, rightFillPaint)
            y += 30
        }
    }

    /**
     * Создаёт или получает из кэша битмап с подписями для MIL-STD.
     *
     * @param symbolBitmap Битмап символа MIL-STD
     * @param symbolId Уникальный идентификатор символа
     * @param name Название метки
     * @param description Описание метки
     * @return Итоговый [MarkerSymbol] с подписью
     */
    fun createSymbolItem(
        symbolBitmap: Bitmap,
        symbolId: String,
        name: String,
        description: String
    ): MarkerSymbol {
        // The key is built from the three strings only. symbolBitmap is used just on a cache miss,
        // so an equal key returns the earlier image.
        val key = "$symbolId:$name:$description"
        val bitmap = bitmapCache.get(key) ?: composeBitmap(symbolBitmap, name, description).also {
            bitmapCache.put(key, it)
        }
        return MarkerSymbol(AndroidBitmap(bitmap), MarkerSymbol.HotspotPlace.CENTER)
    }
}
