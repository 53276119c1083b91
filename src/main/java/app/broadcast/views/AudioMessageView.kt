/*
 * Renders one audio message as a play button, a duration label and either a plain seek bar (mp3
 * files) or an amplitude waveform, all driven by the shared AudioPlayerManager and
 * AudioPanelController singletons. setAudioFile binds a file and message identity, picks the
 * display and syncs with whatever the player is doing now. Every start goes through startPlayback,
 * which also restarts lifecycle-bound collectors of the player's progress, playing and completion
 * flows. Dragging on either control pauses, seeks and resumes through the shared seeking flag. The
 * view decides whether a player event concerns it by comparing AudioPlayerManager.currentMessageId
 * with its own messageId.
 */
package app.broadcast.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import app.analytics2.Analytics
import app.audio.AudioPanelController
import app.audio.AudioPlayerManager
import app.audio.AudioUtils
import app.binding.WaveformPlayerBinding
import app.extensions.dpToPx
import app.analytics2.Logger
import com.linc.amplituda.Amplituda
import com.linc.amplituda.AmplitudaResult
import com.linc.amplituda.Cache
import com.linc.amplituda.Compress
import com.linc.amplituda.exceptions.AmplitudaException
import com.masoudss.lib.WaveformSeekBar
import com.masoudss.lib.utils.WaveGravity
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.model.chat.SupportedFileType
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.io.File

class AudioMessageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * Inflating with this as the parent attaches the layout directly inside the FrameLayout.
     */
    private val binding: WaveformPlayerBinding = WaveformPlayerBinding.inflate(LayoutInflater.from(context), this)

    private var audioFile: File? = null
    private var onMenuClickListener: ((File) -> Unit)? = null
    // Whether playback was running when the user started dragging, so it resumes afterwards
    private var seeking = false
    /**
     * Last play state drawn on the button for this message; null means unknown or not ours, so the
     * next updatePlayButton always redraws.
     */
    private var cachedPlaying: Boolean? = null
    /**
     * Holds the running collector coroutine so launchPlaybackObserver can cancel it before
     * starting a new one, keeping a single set of collectors per view.
     */
    private var observerJob: Job? = null

    /**
     * These three identity fields go to AudioPlayerManager.play, and messageId is matched against
     * currentMessageId to tell whether the player is on this message.
     */
    var messageId: String? = null
    var author: String? = null
    var chatId: Int? = null

    var onMenuClick: ((File) -> Unit)?
        get() = onMenuClickListener
        set(value) { onMenuClickListener = value }

    private val audioSeekBar: SeekBar get() = binding.audioSeekbar
    private val durationLabel: TextView get() = binding.audioDuration
    private val playButton: ImageButton get() = binding.audioPlayButton
    private val waveform: WaveformSeekBar get() = binding.audioWaveform

    /**
     * Kept in a field so every play call receives the same lambda instance.
     */
    private val resetAction: () -> Unit = { resetToIdle() }

    /**
     * Used only in seek bar mode, where setupSeekBar sets max to 100, so progress is a percentage
     * of the track.
     */
    private val seekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            if (fromUser) {
                audioFile?.let { file ->
                    val fraction = progress.toFloat() / 100f
                    val durMs = AudioUtils.getFileDuration(file).toFloat()
                    val posMs = (fraction * durMs).toInt()
                    AudioPlayerManager.seekTo(posMs)
                    val sb = AudioUtils.formatTrackLabel(context, posMs.toLong(), file)
                    durationLabel.text = sb
                }
            }
        }

        // Drag start pauses only if this file is the one playing, and remembers that in seeking.
        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            audioFile?.let {
                seeking = AudioPlayerManager.isPlayingPath(it.path)
                if (seeking) {
                    AudioPlayerManager.pausePlayback()
                }
            }
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            // Without this check, a drag on a paused track would start playback on release.
            if (!seeking) return
            audioFile?.let { startPlayback(it.path) }
        }
    }

    init {
        bindListeners()
        // A single static slot, so each new instance overwrites it and only the most recently
        // constructed view refreshes its button from panel visibility changes.
        AudioPanelController.visibilityCallback = { updatePlayButton() }
    }

    fun setAudioFile(path: String, messageId: String?, author: String?, chatId: Int?) {
        Logger.debug("setAudioFile: path=$path, messageId=$messageId, author=$author, chatId=$chatId")

        // Identity is updated before the early return, so a recycled view with the same path still
        // reports the new message.
        this.messageId = messageId
        this.author = author
        this.chatId = chatId

        if (audioFile?.path == path) {
            return
        }

        // An invalid or unsupported file leaves the previously bound file and UI untouched.
        val f = validateAudioFile(path) ?: return
        if (!isSupportedAudio(f)) {
            return
        }

        audioFile = f
        // Case-insensitive: "MP3" also gets the seek bar; every other supported extension gets the
        // waveform and an amplitude pass.
        if (f.extension.endsWith("mp3", true)) {
            showSeekBar()
        } else {
            showWaveform()
            processWaveform(f)
        }

        syncPlaybackState()
    }

    /**
     * Unlike resetPlaybackUi, forces the play icon and clears cachedPlaying instead of asking the
     * player for its state.
     */
    private fun resetToIdle() {
        cachedPlaying = null
        waveform.progress = 0f
        audioSeekBar.progress = 0
        playButton.setImageDrawable(AudioUtils.resolveThemeDrawable(context, R.attr.play))
        updateDurationLabel(audioFile)
    }

    private fun resetPlaybackUi() {
        waveform.progress = 0f
        audioSeekBar.progress = 0
        updateDurationLabel(audioFile)
        updatePlayButton()
    }

    private fun syncPlaybackState() {
        val pos = AudioPlayerManager.currentPosition ?: 0
        // A duration of 1 rather than 0 keeps applyProgress from dividing by zero when the player
        // has no track.
        val dur = AudioPlayerManager.durationMs ?: 1
        val isOurMessagePlaying = AudioPlayerManager.isPlayingMessage(messageId)
        val isOurMessage = AudioPlayerManager.currentMessageId == messageId
        // Order matters: playing-and-ours resumes through startPlayback, ours-but-paused only
        // shows the saved position, anything else resets.
        when {
            isOurMessagePlaying -> applyProgress(pos, dur, true)
            isOurMessage -> applyProgress(pos, dur, false)
            else -> resetPlaybackUi()
        }
    }

    private fun updatePlayButton() {
        val isOurMessage = AudioPlayerManager.currentMessageId == messageId
        val isPlaying = AudioPlayerManager.isPlayingMessage(messageId)
        // Skips the drawable lookup when the icon already matches; for a foreign message
        // cachedPlaying becomes null so a later switch back always redraws.
        if (cachedPlaying == isPlaying && isOurMessage) return
        cachedPlaying = if (isOurMessage) isPlaying else null
        val iconRes = when {
            isOurMessage && isPlaying -> R.attr.pause
            else -> R.attr.play
        }
        playButton.setImageDrawable(
            AudioUtils.resolveThemeDrawable(context, iconRes)
        )
    }

    private fun applyProgress(pos: Int, dur: Int, shouldPlay: Boolean) {
        // Example: pos 30000 of dur 120000 gives 30000 × 100 / 120000 = 25.
        waveform.progress = pos.toFloat() * 100f / dur.toFloat()
        durationLabel.text = AudioUtils.formatTrackLabel(context, pos.toLong(), audioFile)
        if (shouldPlay) {
            // Only reached from syncPlaybackState after setAudioFile has assigned audioFile, so
            // the !! holds there.
            startPlayback(audioFile!!.path)
        } else {
            updatePlayButton()
        }
    }

    private fun setupWaveform() : WaveformSeekBar {
        return waveform.apply {
            // Bar size, gap, corner radius and minimum height are all 2 dp, converted to pixels
            // for this display.
            waveWidth = 2f.dpToPx(context)
            waveGap = 2f.dpToPx(context)
            waveCornerRadius = 2f.dpToPx(context)
            waveMinHeight = 2f.dpToPx(context)
            waveGravity = WaveGravity.CENTER
            wavePaddingTop = 0
            wavePaddingBottom = 0
        }
    }

    private fun bindListeners() {
        playButton.setOnClickListener { onPlayClick() }
        waveform.setOnTouchListener { waveformView, event -> onWaveformTouch(waveformView, event) }
        binding.audioMenuButton.setOnClickListener { onMenuButtonClick() }
    }

    private fun onPlayClick() {
        togglePlayback()
    }

    private fun onMenuButtonClick() {
        audioFile?.let(::notifyMenuClick)
    }

    private fun setupSeekBar() {
        audioSeekBar.apply {
            max = 100
            progress = 0
            setOnTouchListener { seekBar, event -> onSeekBarTouch(seekBar, event) }

            setOnSeekBarChangeListener(seekBarChangeListener)
        }
    }

    /**
     * Stops the parent, such as a scrolling list, from stealing the gesture mid-drag; returning
     * false lets the SeekBar still handle the event itself.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun onSeekBarTouch(seekBar: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> seekBar.parent?.requestDisallowInterceptTouchEvent(true)
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> seekBar.parent?.requestDisallowInterceptTouchEvent(false)
        }
        return false
    }

    private fun onWaveformTouch(view: View, event: MotionEvent): Boolean {
        // Returning false when there is no file or no known duration leaves the touch unconsumed.
        val f = audioFile ?: return false
        val dur = AudioUtils.getFileDuration(f)
        if (dur <= 0) return false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                seeking = AudioPlayerManager.isPlayingPath(f.path)
                if (seeking) {
                    AudioPlayerManager.pausePlayback()
                }
                view.parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                try {
                    // The x position is clamped to the view, e.g. x 50 on a 200 px wide view gives
                    // 0.25; with an 80000 ms file that is seekMs 20000 and progress 25.
                    val r = event.x.coerceIn(0f, view.width.toFloat()) / view.width.toFloat()
                    val seekMs = (dur * r).toInt()
                    AudioPlayerManager.seekTo(seekMs)
                    waveform.progress = r * 100f
                    durationLabel.text = AudioUtils.formatTrackLabel(context, seekMs.toLong(), f)
                } catch (e: IllegalStateException) {
                    Logger.warning("Cannot seek audio: $e")
                    return false
                }
            }
            MotionEvent.ACTION_UP -> {
                if (seeking) {
                    startPlayback(f.path)
                }
                // performClick keeps the touch visible to accessibility services, since this
                // listener consumes the event.
                view.performClick()
                view.parent?.requestDisallowInterceptTouchEvent(false)
            }
        }
        return true
    }

    private fun processWaveform(file: File) {
        val path = file.path
        // Results are dropped if another file was bound to this view in the meantime
        val expected = audioFile
        try {
            val amplituda = Amplituda(context)
            amplituda.processAudio(
                file, Compress.withParams(4, 10),
                Cache.withParams(2, messageId ?: path.hashCode().toString())
            ).get({ result -> onAmplitudesReady(expected, file, result) }, { err -> onWaveformError(expected, file, err) })
        } catch (e: UnsatisfiedLinkError) {
            Logger.error(e)
        }
    }

    private fun onAmplitudesReady(expected: File?, file: File, r: AmplitudaResult<File>) {
        if (audioFile != expected) return
        // Samples come back as a list and are converted to an int array for the waveform.
        waveform.setSampleFrom(r.amplitudesAsList().toIntArray())
        updateDurationLabel(file)
    }

    private fun onWaveformError(expected: File?, file: File, e: AmplitudaException) {
        Logger.warning("processWaveform: error - $e")
        if (audioFile != expected) return
        // After a failed amplitude pass the view falls back to the plain seek bar for this file.
        showSeekBar()
        updateDurationLabel(file)
    }

    private fun showSeekBar() {
        waveform.isVisible = false
        audioSeekBar.isVisible = true
        setupSeekBar()
    }

    private fun showWaveform() {
        waveform.isVisible = true
        audioSeekBar.isVisible = false
        setupWaveform()
    }

    /**
     * Each play also relaunches the collectors, so progress and completion reach this view from
     * then on.
     */
    private fun startPlayback(path: String) {
        AudioPlayerManager.play(context, path, messageId, author, chatId, resetAction)
        launchPlaybackObserver()
    }

    private fun updateDurationLabel(file: File?) {
        durationLabel.text = AudioUtils.formatTrackLabel(context, AudioUtils.getFileDuration(file), file)
    }

    private fun togglePlayback() {
        val f = audioFile ?: return
        val path = f.path
        when {
            // Pausing only applies when the player is on this very message; otherwise the panel is
            // shown and this file starts, replacing whatever was playing.
            AudioPlayerManager.isPlayingMessage(messageId) -> {
                AudioPlayerManager.pausePlayback()
                Analytics.instance.logEvent(Analytics.AnalyticsEvent.message_audio_pause)
                AudioPanelController.setPlaying(false)
            }

            else -> {
                prepareMediaFile()
                startPlayback(path)
                Analytics.instance.logEvent(Analytics.AnalyticsEvent.message_audio_play)
                AudioPanelController.setPlaying(true)
            }
        }
        updatePlayButton()
    }

    private fun prepareMediaFile() {
        val f = audioFile ?: return
        // A missing author or message id is passed as an empty string.
        AudioPanelController.show(f, author ?: "", messageId ?: "", formatDuration(AudioUtils.getFileDuration(f)))
    }

    private fun onPlaybackUpdate(state: AudioPlayerManager.PlaybackProgress) {
        // Progress events for another message are ignored, so several bound views can share one
        // player.
        if (AudioPlayerManager.currentMessageId != messageId) return
        // A zero duration yields 0 progress; e.g. position 45000 of 90000 gives 50.
        val progress = if (state.duration != 0) {
            state.position * 100f / state.duration
        } else {
            0f
        }
        when {
            // Only the visible control is updated; the waveform is checked first.
            waveform.isVisible -> waveform.progress = progress
            audioSeekBar.isVisible -> audioSeekBar.progress = progress.toInt()
        }
        durationLabel.text = AudioUtils.formatTrackLabel(context, state.position.toLong(), audioFile)
        AudioPanelController.setCurrentLabel(formatDuration(state.position.toLong()))
        updatePlayButton()
    }

    private fun launchPlaybackObserver() {
        // Without a LifecycleOwner context no collectors run, and the UI updates only on clicks
        // and touches.
        val owner = context as? LifecycleOwner ?: return
        observerJob?.cancel()
        observerJob = owner.lifecycleScope.launch {
            // whenStarted keeps the three child collectors suspended while the owner is below
            // STARTED and cancels them when the owner is destroyed.
            owner.lifecycle.whenStarted {
                launch {
                    AudioPlayerManager.progressFlow.collectLatest { onPlaybackUpdate(it) }
                }
                launch {
                    AudioPlayerManager.isPlayingFlow.collectLatest { updatePlayButton() }
                }
                launch {
                    AudioPlayerManager.completedFlow.collectLatest {
                        // Completion resets only this view, and only when it belongs to the
                        // current message.
                        if (it && AudioPlayerManager.currentMessageId == messageId) {
                            resetToIdle()
                        }
                    }
                }
            }
        }
    }

    private fun notifyMenuClick(file: File) {
        Analytics.instance.logEvent(Analytics.AnalyticsEvent.message_open_media_audio)
        onMenuClickListener?.invoke(file)
    }

    private fun validateAudioFile(path: String): File? {
        // A file is accepted only if it exists and has a length greater than zero; otherwise null
        // is returned and the path is logged.
        return File(path).takeIf { it.exists() && it.length() > 0 }.also {
            if (it == null) {
                Logger.warning("Invalid audio file: $path")
            }
        }
    }

    private fun isSupportedAudio(file: File): Boolean {
        // Support is decided by SupportedFileType.parse on the full path, not by the extension
        // checked in setAudioFile.
        val supported = SupportedFileType.parse(file.path) == SupportedFileType.MEDIA_AUDIO
        if (!supported) {
            Logger.warning("Unsupported format: ${file.extension}")
        }
        return supported
    }

    private fun formatDuration(ms: Long): String = AudioUtils.formatDuration(ms)
}
