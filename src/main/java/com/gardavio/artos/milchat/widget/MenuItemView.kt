package com.gardavio.artos.milchat.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * One row of a menu screen (account, settings, help...). Callers only place it and listen for
 * clicks, so the row itself is clickable and draws no more than its background.
 */
class MenuItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        isClickable = true
        isFocusable = true
    }
}
