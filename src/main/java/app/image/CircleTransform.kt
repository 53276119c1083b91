/*
 * Picasso transformation that crops a bitmap to its centered square and paints it as an
 * anti-aliased circle on a new bitmap.
 */
package app.image

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import com.squareup.picasso.Transformation
import kotlin.math.min

internal class CircleTransform : Transformation {

    override fun transform(source: Bitmap): Bitmap {
        val length = min(source.width, source.height)
        // Offsets center the square: a 400x300 source gives length 300, x offset 50 and y offset
        // 0.
        val firstPass = Bitmap.createBitmap(source, (source.width - length) / 2, (source.height - length) / 2, length, length)
        // createBitmap may hand back the source itself when nothing is cropped, so the source is
        // recycled only when a new bitmap was made.
        if (firstPass != source) {
            source.recycle()
        }

        val result = Bitmap.createBitmap(length, length, firstPass.config ?: Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        val paint = Paint()
        paint.shader = BitmapShader(firstPass, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        paint.isAntiAlias = true

        val r = length / 2f
        canvas.drawCircle(r, r, r, paint)
        firstPass.recycle()
        return result
    }

    /**
     * Picasso uses this key in its cache keys.
     */
    override fun key(): String {
        return "circle"
    }

}
