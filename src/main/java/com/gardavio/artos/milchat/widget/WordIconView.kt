package com.gardavio.artos.milchat.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton

/**
 * An icon control whose picture is a placeholder: it writes its word (its content description) over
 * the picture, in white edged with black so it reads on any colour, and grows to fit the word. It is an
 * image button without the button style (no background of its own), so bindings typed ImageButton take it.
 */
class WordIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageButton(context, attrs, defStyleAttr) {

    private val padding = (8 * resources.displayMetrics.density).toInt()

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        typeface = Typeface.DEFAULT_BOLD
        textSize = 14 * resources.displayMetrics.scaledDensity
        setShadowLayer(3f, 0f, 0f, Color.BLACK)
    }

    private val word get() = contentDescription?.toString().orEmpty()

    /** A new word is measured and drawn again. */
    override fun setContentDescription(contentDescription: CharSequence?) {
        super.setContentDescription(contentDescription)
        requestLayout()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val line = paint.fontMetricsInt.let { it.descent - it.ascent }
        setMeasuredDimension(
            resolveSize(maxOf(measuredWidth, paint.measureText(word).toInt() + 2 * padding), widthMeasureSpec),
            resolveSize(maxOf(measuredHeight, line + 2 * padding), heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val metrics = paint.fontMetrics
        canvas.drawText(word, (width - paint.measureText(word)) / 2, (height - metrics.ascent - metrics.descent) / 2, paint)
    }
}
