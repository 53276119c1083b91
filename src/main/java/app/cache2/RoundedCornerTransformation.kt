/*
 * Picasso transformation that redraws a bitmap into a new ARGB_8888 copy with rounded corners,
 * leaving the area outside the corners transparent.
 */
package app.cache2

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.squareup.picasso.Transformation

class RoundedCornerTransformation(private val cornerRadius: Float) : Transformation {

    override fun transform(source: Bitmap): Bitmap {
        val paint = Paint().apply {
            isAntiAlias = true
            // The shader is drawn at the bitmap's own size, so each source pixel lands at the same
            // position in the output.
            shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }

        val output = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)

        val rect = RectF(0f, 0f, source.width.toFloat(), source.height.toFloat())
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)

        // Picasso requires the input to be recycled when a different bitmap is returned.
        if (source != output) {
            source.recycle()
        }

        return output
    }

    /**
     * Picasso caches results by this key, and including the radius keeps results for different
     * radii apart.
     */
    override fun key(): String = "corner(radius=$cornerRadius)"
}
