package audio

import app.audio.AudioPanelController
import app.audio.AudioPlayerManager
import com.gardavio.artos.milchat.widget.AudioPlaybackPanelView

/**
 * Joins a chat screen's audio playback panel to the voice message player: the panel shows the
 * message that plays, and the player stops when the screen lets go of it.
 */
class AudioPlaybackDelegate {

    private var listener: AudioPlaybackListener? = null

    fun bind(listener: AudioPlaybackListener, panel: AudioPlaybackPanelView) {
        this.listener = listener
        AudioPanelController.attachPanel(panel)
    }

    fun release() {
        AudioPlayerManager.release()
        AudioPanelController.hidePanel()
        listener = null
    }
}
