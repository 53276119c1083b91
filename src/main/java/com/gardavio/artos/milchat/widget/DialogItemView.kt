package com.gardavio.artos.milchat.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 * One action row of a bottom dialog, followed by a thin divider. The last visible row of a dialog
 * hides its divider with [setDividerVisibility].
 */
class DialogItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val divider = View(context).apply {
        setBackgroundColor(0x1F000000)
    }

    init {
        orientation = VERTICAL
        isClickable = true
        isFocusable = true
        addView(divider, LayoutParams(LayoutParams.MATCH_PARENT, resources.displayMetrics.density.toInt().coerceAtLeast(1)))
    }

    fun setDividerVisibility(visible: Boolean) {
        divider.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
