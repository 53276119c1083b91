package com.gardavio.artos.milchat.widget.dot_selector

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.gardavio.artos.milchat.widget.dot_selector.DotSelectorAdapter.DotStatus

/**
 * One stop of a dot selector: a dot on a line that joins its neighbours, with the item's label
 * under it. The first stop draws no line to its left, the last none to its right; the selected
 * stop's dot is filled.
 */
class DotSelectorItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val label = TextView(context).apply { gravity = Gravity.CENTER }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = label.currentTextColor }

    private val radius = 6 * resources.displayMetrics.density

    private var position = DotStatus.INSIDE

    private var selection = DotStatus.UNACTIVE

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        setWillNotDraw(false)
        setPadding(0, (radius * 3).toInt(), 0, 0)
        addView(label, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    /** The stop's place in the row (FIRST, INSIDE, END) and whether it is selected (ACTIVE). */
    fun setDotStatus(status: Pair<DotStatus, DotStatus>) {
        position = status.first
        selection = status.second
        invalidate()
    }

    fun setItem(item: String) {
        label.text = item
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        val cy = radius * 1.5f
        paint.strokeWidth = radius / 3
        if (position != DotStatus.FIRST) canvas.drawLine(0f, cy, cx - radius, cy, paint)
        if (position != DotStatus.END) canvas.drawLine(cx + radius, cy, width.toFloat(), cy, paint)
        paint.style = if (selection == DotStatus.ACTIVE) Paint.Style.FILL else Paint.Style.STROKE
        canvas.drawCircle(cx, cy, radius, paint)
    }
}
