/*
 * Plays one audio file at a time through a single shared MediaPlayer, remembers which path and
 * message it belongs to, and publishes progress, playing and completed state through StateFlows.
 * play() either builds and asynchronously prepares a new player for a different message id or
 * resumes the existing one for the same id. Once playback starts, a coroutine polls position and
 * duration every 100 ms into progressFlow. release() drops the player and clears the identity
 * fields, and the reset callback lets the previous caller's UI be reset when another play begins.
 */
package app.audio

import timber.log.Timber
import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.io.File

object AudioPlayerManager {
    private var player: MediaPlayer? = null
    /**
     * Both read the live player and are null when no player exists.
     */
    val durationMs: Int? get() = player?.duration
    val currentPosition: Int? get() = player?.currentPosition
    var currentPath: String? = null
        private set
    var currentMessageId: String? = null
        private set
    var currentDuration: String? = null
        private set
    var currentIndex: Int? = null
        private set
    /**
     * Holds the onResetPrevious passed to the latest play(); it runs at the start of the next
     * play() or in releaseAndNotify.
     */
    private var resetCallback: (() -> Unit)? = null

    private var progressJob: Job? = null

    data class PlaybackProgress(val position: Int, val duration: Int)

    private val progressState = MutableStateFlow(PlaybackProgress(0, 0))
    val progressFlow: StateFlow<PlaybackProgress> = progressState.asStateFlow()

    private val isPlayingState = MutableStateFlow(false)
    val isPlayingFlow: StateFlow<Boolean> = isPlayingState.asStateFlow()

    private val completedState = MutableStateFlow(false)
    val completedFlow: StateFlow<Boolean> = completedState.asStateFlow()

    /**
     * The SupervisorJob keeps one failed child from cancelling the scope, and polling runs on the
     * IO dispatcher, off the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private fun stopProgressUpdates() {
        progressJob?.cancel()
        progressJob = null
    }

    private fun startProgressUpdates() {
        // Cancelling first keeps at most one polling loop running.
        stopProgressUpdates()
        progressJob = scope.launch {
            // The loop ends by itself once release() sets player to null, and otherwise publishes
            // position and duration every 100 ms. The main thread may release this player, or start
            // preparing the next one, between the read and the calls; that poll is skipped.
            while (isActive && player != null) {
                player?.let {
                    try {
                        progressState.value = PlaybackProgress(it.currentPosition, it.duration)
                    } catch (e: IllegalStateException) {
                    }
                }
                delay(100)
            }
        }
    }

    fun releaseAndNotify() {
        val resetCallbackNotNull = resetCallback
        // Releasing before invoking means the callback sees a stopped player and cleared path and
        // message id.
        release()
        resetCallbackNotNull?.invoke()
    }

    /**
     * Paused or completed playback returns false even for the current path.
     */
    fun isPlayingPath(path: String): Boolean = isPlayingState.value && currentPath == path

    fun isPlayingMessage(messageId: String?): Boolean =
        isPlayingState.value && currentMessageId == messageId

    fun pausePlayback() {
        player?.pause()
        // Identity fields are kept, so a later play() with the same message id resumes instead of
        // rebuilding.
        isPlayingState.value = false
        stopProgressUpdates()
    }

    fun setResetCallback(callback: () -> Unit) {
        resetCallback = callback
    }

    fun play(
        context: Context,
        path: String,
        messageId: String?,
        duration: String?,
        index: Int?,
        onResetPrevious: () -> Unit
    ) {
        Timber.d("play: path=$path, messageId=$messageId, currentMessageId=$currentMessageId")

        // The previous callback runs even when the same message is played again, and is then
        // replaced by the new one.
        resetCallback?.invoke()
        setResetCallback(onResetPrevious)

        // Example: with message "a" loaded, play("b") releases and builds a new player, while
        // play("a") again takes the resume branch.
        if (messageId != currentMessageId) {
            Timber.d("play: new message detected, releasing old MediaPlayer")
            release()
            progressState.value = PlaybackProgress(0, 0)
            currentPath = path
            currentMessageId = messageId
            currentIndex = index
            currentDuration = duration
            completedState.value = false

            player = MediaPlayer().apply {
                try {
                    setDataSource(context, Uri.fromFile(File(path)))
                    Timber.d("play: setDataSource success")
                } catch (e: Exception) {
                    Timber.e(e, "play: setDataSource failed")
                    // This returns from play() itself, so player is not assigned; the path and
                    // message id set above are cleared, so the next play() builds a new player.
                    this@AudioPlayerManager.release()
                    return
                }

                // prepareAsync returns before preparation ends, so playback, the playing flag and
                // polling start only here.
                setOnPreparedListener {
                    Timber.d("play: onPrepared called")
                    start()
                    isPlayingState.value = true
                    startProgressUpdates()
                }

                // The player and identity are kept after completion, so replaying the same message
                // goes through the seek-to-zero branch below.
                setOnCompletionListener {
                    Timber.d("play: onCompletion called")
                    isPlayingState.value = false
                    completedState.value = true
                    stopProgressUpdates()
                }

                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener; release() clears the ids, so the next play() builds a fresh
                // player.
                setOnErrorListener { _, what, extra ->
                    Timber.e("MediaPlayer error: what=$what, extra=$extra")
                    this@AudioPlayerManager.release()
                    isPlayingState.value = false
                    completedState.value = true
                    true
                }

                prepareAsync()
            }

        } else {
            Timber.d("play: same message, resuming playback")
            // After completion the position is rewound and progress reset with the known duration,
            // for example PlaybackProgress(0, 5000).
            if (completedState.value) {
                Timber.d("play: playback was completed, seekTo(0)")
                player?.seekTo(0)
                progressState.value = PlaybackProgress(0, player?.duration ?: 0)
                completedState.value = false
            }

            startProgressUpdates()
            player?.start()
            isPlayingState.value = true
        }
    }

    fun release() {
        stopProgressUpdates()
        player?.release()
        // Setting player to null also ends the polling loop's condition.
        player = null
        isPlayingState.value = false
        currentPath = null
        currentMessageId = null
        currentDuration = null
        // Progress and completed flows are left as they are; play() resets them when a new message
        // starts.
        currentIndex = null
    }

    fun seekTo(position: Int) {
        player?.seekTo(position)
    }
}
