package app.map.markers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.core.graphics.createBitmap
import app.extensions.dpToPx
import app.util2.truncate
import org.oscim.android.canvas.AndroidBitmap
import org.oscim.layers.marker.MarkerSymbol
import app.resources2.MarkerColors
import app.resources2.MarkerDimens
import app.resources2.MarkerDrawables

/**
 * Рендерер пользовательских маркеров с аватаром и подписью username.
 *
 * Создаёт визуальное представление пользователя на карте в виде:
 * - Фоновой иконки маркера
 * - Фото пользователя или иконки по умолчанию
 * - Подписи с именем пользователя (обрезается до 9 символов)
 *
 * @param context Контекст приложения для доступа к ресурсам
 * @param defaultUserDrawable Иконка пользователя по умолчанию (используется если photo == null)
 */
class UserIconRenderer(
    private val context: Context,
    defaultUserDrawable: Drawable
) {
    /** Размер аватара пользователя в пикселях */
    private val avatarSize = 32.dpToPx()

    private val textOffsetY =
        context.resources?.getDimensionPixelSize(MarkerDimens.userLabelOffset) ?: 15
    /**
     * Property initializers run top to bottom. avatarSize and textSize must stay above
     * defaultAvatar and the paints that read them, or those would see 0. The fallbacks apply only
     * when resources is null.
     */
    private val textSize  = context.resources?.getDimensionPixelSize(MarkerDimens.userTextSize) ?: 16

    /** Битмап иконки по умолчанию для аватара */
    private var defaultAvatar = createFittedBitmap(defaultUserDrawable, avatarSize, avatarSize)

    /** Кисть для контурной части подписи имени пользователя */
    private val strokePaint = Paint().apply {
        color = ContextCompat.getColor(context, MarkerColors.stroke)
        isAntiAlias = true
        textSize = this@UserIconRenderer.textSize.toFloat()
        // With CENTER alignment x is the horizontal middle of the text.
        textAlign = Paint.Align.CENTER     // центрирование
        style = Paint.Style.STROKE
        strokeWidth = 2.dpToPx().toFloat()
    }

    /** Кисть для заливки подписи имени пользователя (белый цвет) */
    private val fillPaint = Paint().apply {
        color = Color.WHITE
        isAntiAlias = true
        textSize = this@UserIconRenderer.textSize.toFloat()
        textAlign = Paint.Align.CENTER
    }

    /**
     * Масштабирует drawable с сохранением пропорций внутри заданных размеров.
     *
     * @param drawable Drawable для отрисовки
     * @param targetWidth Целевая ширина в пикселях
     * @param targetHeight Целевая высота в пикселях
     * @return Bitmap с отрисованным drawable
     */
    private fun createFittedBitmap(
        drawable: Drawable,
        targetWidth: Int,
        targetHeight: Int
    ): Bitmap {
        val aspect = drawable.intrinsicWidth.toFloat() / drawable.intrinsicHeight
        // Fits the longer side to the target. Example: a 64×32 drawable in 64×64 gets 64×32
        // bounds.
        val (w, h) = if (aspect > 1) {
            targetWidth to (targetWidth / aspect).toInt()
        } else {
            (targetHeight * aspect).toInt() to targetHeight
        }

        // Bounds start at 0,0, so a fitted drawable sits in the top-left corner and the rest of
        // the bitmap stays transparent.
        drawable.setBounds(0, 0, w, h)
        return createBitmap(targetWidth, targetHeight).also {
            drawable.draw(Canvas(it))
        }
    }

    /**
     * Создаёт композитный маркер пользователя с аватаром и подписью.
     *
     * @param username Имя пользователя (автоматически обрезается до 9 символов)
     * @param photo Битмап фото пользователя, или null для иконки по умолчанию
     * @return [MarkerSymbol] с отрендеренным маркером пользователя
     */
    fun createUserSymbol(
        username: String,
        photo: Bitmap?
    ): MarkerSymbol {
        // Loaded on every call. If it is null, the background is skipped but the avatar and name
        // are still drawn.
        val drawable = ContextCompat.getDrawable(context, MarkerDrawables.defaultAvatar)

        val resultBitmap: Bitmap = createBitmap(96.dpToPx(), 96.dpToPx())
        val canvas = Canvas(resultBitmap)

        drawable?.apply {
            // Centers the 38×48 dp background horizontally at the top. Example: at density 2, (192
            // - 76) / 2 = 58 px.
            val left = (96.dpToPx() - 38.dpToPx()) / 2
            setBounds(left, 0,left + 38.dpToPx(), 48.dpToPx())
            draw(canvas)
        }

        // A 32 dp avatar square, centered horizontally 3 dp from the top, inside the background.
        // drawBitmap with a destination rect stretches a photo of any size to fit.
        val circleLeft = (96.dpToPx() - avatarSize) / 2
        val circleTop = 3.dpToPx()
        val circleRight = (96.dpToPx() + avatarSize) / 2
        val circleBottom = 3.dpToPx() + avatarSize
        canvas.drawBitmap(
            photo ?: defaultAvatar, null, RectF(
                circleLeft.toFloat(),
                circleTop.toFloat(),
                circleRight.toFloat(),
                circleBottom.toFloat()
            ), null)

        val nameTruncate = username.truncate(9)

        // The baseline is textOffsetY below the vertical center. Stroke is drawn before fill so
        // the outline stays underneath.
        canvas.drawText(nameTruncate, resultBitmap.width / 2f, resultBitmap.height / 2f + textOffsetY, strokePaint)
        canvas.drawText(nameTruncate, resultBitmap.width / 2f, resultBitmap.height / 2f + textOffsetY, fillPaint)

        // CENTER places the map point at 48 dp down, the bottom edge of the 48 dp background.
        return MarkerSymbol(AndroidBitmap(resultBitmap), MarkerSymbol.HotspotPlace.CENTER)
    }
}
