/*
 * Holds a single attached playback panel view and forwards show, hide, play-state and progress
 * calls to it, remembering which message the panel is showing; until attachPanel runs, every call
 * only updates that remembered message id or does nothing.
 */
package app.audio

import timber.log.Timber
import android.view.View
import com.gardavio.artos.milchat.widget.AudioPlaybackPanelView
import java.io.File

object AudioPanelController {
    private var panelView: AudioPlaybackPanelView? = null
    private var currentMessageId: String? = null
    var visibilityCallback: ((Boolean) -> Unit)? = null

    /**
     * Replaces any previously attached view and hides it at once, so a newly attached panel starts
     * hidden with no current message.
     */
    fun attachPanel(panelView: AudioPlaybackPanelView) {
        this.panelView = panelView
        hidePanel()
    }

    fun hidePanel() {
        panelView?.apply {
            visibility = View.GONE
            reset()
        }
        currentMessageId = null
    }

    fun show(
        file: File,
        author: String,
        messageId: String,
        duration: String,
        durationMs: Int? = null,
        position: Int = 0
    ) {
        Timber.d("show: file - $file, author - $author, messageId - $messageId, duration - $duration")
        currentMessageId = messageId
        panelView?.apply {
            visibility = View.VISIBLE
            // The third argument is always passed as true from here.
            bind(file, author, true, duration, durationMs, position)
        }
    }

    fun setPlaying(playing: Boolean) {
        panelView?.setPlaying(playing)
    }

    fun setCurrentLabel(currentLabel: String) {
        panelView?.setCurrentLabel(currentLabel)
    }

    /**
     * The label is moved from first to last argument when forwarded to the view.
     */
    fun updateProgress(label: String?, progress: Int, max: Int?) {
        panelView?.updateProgress(progress, max, label)
    }

}
