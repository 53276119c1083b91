package com.gardavio.artos.milchat.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The panel of the voice message being played; filled by its screen.
 */
class AudioPlaybackPanelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr)
