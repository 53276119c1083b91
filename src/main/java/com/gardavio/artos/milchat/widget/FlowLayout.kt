/*
 * Flows children into rows. onMeasure and onLayout walk the children in the same order and skip
 * GONE children. Both start a new row when the next child would pass the right edge. Because the
 * rule matches, the laid-out positions fit the measured size.
 */
package com.gardavio.artos.milchat.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

/**
 * Lays its children out in rows, left to right, starting a new row when the next child would not
 * fit the width (the filter chips of the object filter).
 */
class FlowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ViewGroup(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width left for children once padding is taken off.
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        // With an UNSPECIFIED width the size carries no limit, so measuring keeps all children on
        // one row.
        val unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
        var x = 0
        var rowHeight = 0
        var height = 0
        var width = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            // The x > 0 test keeps a child wider than the whole row on its own row instead of
            // leaving an empty row before it; for example, with maxWidth 100, children of 60 and
            // 50 go on two rows.
            if (!unbounded && x > 0 && x + child.measuredWidth > maxWidth) {
                height += rowHeight
                x = 0
                rowHeight = 0
            }
            x += child.measuredWidth
            rowHeight = maxOf(rowHeight, child.measuredHeight)
            // The measured width is that of the widest row.
            width = maxOf(width, x)
        }
        height += rowHeight
        // resolveSize keeps the result within an EXACTLY or AT_MOST limit from the parent.
        setMeasuredDimension(
            resolveSize(width + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(height + paddingTop + paddingBottom, heightMeasureSpec),
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Right bound in the view's own coordinates; x starts at paddingLeft, so this is the same
        // wrap rule that onMeasure uses.
        val right = r - l - paddingRight
        var x = paddingLeft
        var y = paddingTop
        var rowHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            if (x > paddingLeft && x + child.measuredWidth > right) {
                x = paddingLeft
                y += rowHeight
                rowHeight = 0
            }
            child.layout(x, y, x + child.measuredWidth, y + child.measuredHeight)
            x += child.measuredWidth
            rowHeight = maxOf(rowHeight, child.measuredHeight)
        }
    }
}
