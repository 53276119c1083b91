package com.gardavio.artos.milchat.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The panel of an ongoing call; its screen fills it with the call's video and buttons.
 */
class WebRtcCallView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr)
