/*
 * Keeps an optional ExoPlayer and the name of the file last passed to setVideo, which loads that
 * path into the player only when one has been assigned.
 */
package app.broadcast.views

import android.widget.RelativeLayout
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import app.analytics2.Logger
/**
 * A view that holds an ExoPlayer and the name of the file being played.
 */
class VideoPlayerView protected constructor() : RelativeLayout(null) {

    var player: ExoPlayer? = null
    var filename: String? = null

    fun release() {
        Logger.trackError("release: $filename")
        throw NullPointerException()
    }

    fun setVideo(path: String) {
        Logger.trackError("Play file: $path")
        // Keeps the text after the last slash, so "/sdcard/a.mp4" gives "a.mp4"; a path with no
        // slash is kept whole.
        filename = path.substringAfterLast("/")
        val player = this.player
        if (player != null) {
            player.setMediaItem(MediaItem.fromUri(path))
            player.prepare()
        }
    }
}
