package com.gardavio.artos.milchat.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar

/**
 * A download button: a download icon while [State.NOT_DOWNLOADED], a progress ring with a cancel
 * icon while [State.DOWNLOADING]. A tap calls the action listener; what it does (start or cancel)
 * is up to the caller, which reads [state].
 */
class DownloadButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    enum class State { NOT_DOWNLOADED, DOWNLOADING }

    private val progressView = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
        max = 100
        visibility = View.GONE
    }

    private val iconView = ImageView(context)

    private var currentState = State.NOT_DOWNLOADED

    val state: State
        get() = currentState

    init {
        addView(progressView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        addView(iconView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        setState(State.NOT_DOWNLOADED)
    }

    fun setState(state: State) {
        currentState = state
        val downloading = state == State.DOWNLOADING
        if (!downloading) progressView.progress = 0
        progressView.visibility = if (downloading) View.VISIBLE else View.GONE
        iconView.setImageResource(
            if (downloading) android.R.drawable.ic_menu_close_clear_cancel else android.R.drawable.stat_sys_download
        )
    }

    /** Progress in percent, 0..100. */
    fun setProgress(progress: Int) {
        progressView.progress = progress.coerceIn(0, 100)
    }

    fun setOnActionButtonClickListener(listener: OnClickListener) {
        setOnClickListener(listener)
    }
}
