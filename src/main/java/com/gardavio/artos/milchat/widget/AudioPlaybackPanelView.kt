/*
 * Keeps the panel of the voice message being played. An icon sits beside a column of author, label
 * and progress bar. bind fills every part from one message and stores its file and duration text.
 * updateProgress and setCurrentLabel then refresh the bar and label during playback.
 * setCurrentLabel appends the duration stored by bind, so it needs bind first; reset clears that
 * state and restores the play icon.
 */
package com.gardavio.artos.milchat.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.gardavio.artos.milchat.R
import java.io.File

/**
 * The panel of the voice message being played (driven by app.audio.AudioPanelController): who
 * recorded it, the play state, the elapsed label and the progress.
 */
class AudioPlaybackPanelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val playIcon = ImageView(context)
    private val authorText = TextView(context)
    private val labelText = TextView(context)
    private val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)

    /**
     * Set only by bind and cleared by reset, so callers can read which file the panel currently
     * shows.
     */
    var file: File? = null
        private set
    /**
     * Kept after bind so setCurrentLabel can append it to the elapsed text.
     */
    private var duration = ""

    init {
        val row = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL }
        row.addView(playIcon)
        row.addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(authorText)
            addView(labelText)
            addView(progressBar)
        }, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(row)
        // Starts the panel with the play icon, empty texts and zero progress.
        reset()
    }

    fun bind(file: File, author: String, playing: Boolean, duration: String, durationMs: Int?, position: Int) {
        this.file = file
        this.duration = duration
        authorText.text = author
        labelText.text = duration
        setPlaying(playing)
        // The label argument is null, so the label keeps the plain duration text until the first
        // setCurrentLabel; a null durationMs keeps the bar's previous max.
        updateProgress(position, durationMs, null)
    }

    fun reset() {
        file = null
        duration = ""
        authorText.text = ""
        labelText.text = ""
        progressBar.progress = 0
        setPlaying(false)
    }

    fun setPlaying(playing: Boolean) {
        playIcon.setImageResource(if (playing) R.drawable.ic_pause else R.drawable.ic_play)
    }

    fun setCurrentLabel(currentLabel: String) {
        // For example, with duration "1:20" and current "0:05" the label is "0:05 / 1:20"; after
        // reset the duration is empty and it reads just "0:05".
        labelText.text = if (duration.isEmpty()) currentLabel else "$currentLabel / $duration"
    }

    /** A null max keeps the current one; a null label keeps the shown text. */
    fun updateProgress(progress: Int, max: Int?, label: String?) {
        // The max is set before the progress because ProgressBar clamps progress to its max: with
        // an old max of 100, a progress of 3000 for a new max of 5000 would otherwise end up at
        // 100.
        max?.let { progressBar.max = it }
        progressBar.progress = progress
        label?.let { setCurrentLabel(it) }
    }
}
