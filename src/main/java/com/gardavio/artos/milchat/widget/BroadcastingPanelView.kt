package com.gardavio.artos.milchat.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The panel that shows an ongoing location broadcast; filled by its screen.
 */
class BroadcastingPanelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr)
