package com.gardavio.artos.milchat.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The account switcher of the account menu; its screen fills it with one row per signed-in account.
 */
class MultiAccountSelector @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr)
