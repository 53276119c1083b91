/*
 * Runs the chat input footer. It inflates one layout holding a text input panel, an attachment or
 * reply preview panel, an attachment list, an options panel and an audio recording panel, and
 * switches which of them is visible. Text, images and attachments leave through ChatInputActions.
 * Audio is recorded in segments by AudioRecorder and timed by a coroutine that counts seconds; on
 * send the segments are merged into one cache file for sendAudioFile, and unfinished recordings
 * are saved to and restored from AudioSegmentStore by chatId. bindRecordButtons must run before
 * startAudioRecording, which dereferences the fix button with !!.
 */
package com.gardavio.artos.milchat.widget

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout

import app.analytics2.Analytics
import app.analytics2.Analytics.AnalyticsEvent
import app.analytics2.ContentType

import app.audio.AudioRecorder

import app.binding.ConversationInputBinding
import app.binding.SettingsListBinding
import app.binding.SixTextDetailsBinding

import storage.AudioSegmentStore

import app.chat3.SwipeToLockController

import app.extensions.dpToPx
import app.extensions.hide
import app.extensions.makeInvisible
import app.extensions.performHapticFeedback
import app.extensions.show
import app.extensions.vibrate
import com.gardavio.artos.milchat.data.db.entity.chat.attachment.MessageAttachmentInfo
import com.gardavio.artos.milchat.data.db.entity.chat.audio.InProgressAudio
import com.gardavio.artos.milchat.model.chat.message.CoveredMessage
import com.gardavio.artos.milchat.model.chat.message.MessageLifeTime
import com.gardavio.artos.milchat.widget.conversation.MessageAttachmentListPanelView
import com.gardavio.artos.milchat.widget.conversation.MessageAttachmentPanelView
import com.gardavio.artos.milchat.widget.conversation.MessageInputPanelView
import com.gardavio.artos.milchat.widget.conversation.ShareContent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import java.io.File

class ChatFooterView : LinearLayout {
    val inputPanelView: MessageInputPanelView
    private val attachmentPanelView: MessageAttachmentPanelView

    /**
     * Receives all outgoing actions. Until setChatActions is called, every ?. call on it is
     * skipped, so sends and record requests go nowhere.
     */
    private var chatInputActions: ChatInputActions? = null
    private val audioRecorder = AudioRecorder(context)
    private val audioSegmentStore = AudioSegmentStore
    /**
     * The single timer coroutine. Each place that starts a new loop cancels the old job first, so
     * only one loop increments elapsedSeconds at a time.
     */
    private var recordingJob: Job? = null
    /**
     * Seconds recorded across all segments. Only resetRecordingState sets it to 0; pause and
     * continue keep it, and restoreRecording sets it from the stored duration.
     */
    private var elapsedSeconds = 0

    /**
     * Supplied from outside through bindRecordButtons and null until then. Uses with ?. tolerate
     * null; startAudioRecording does not.
     */
    private var fixRecordButton: View? = null
    private var lockRecordButton: View? = null
    private var pauseRecordButton: View? = null
    private var continueRecordButton: View? = null
    private var swipeHintView: View? = null
    private var swipeGestureHandler: SwipeToLockController? = null

    /**
     * Key for AudioSegmentStore. While null, discardChatAudio does nothing.
     */
    private var chatId: Int? = null
    /**
     * Cleared only by hideInputPanel. restoreInputPanel and resetMessageOptions read it before
     * showing the input or the reply option.
     */
    private var showInputPanel = true
    private var mapFunctionalityAvailable = true

    private var _binding: ConversationInputBinding? = null
    /**
     * Throws if _binding is null, whereas weakBinding returns null and lets ?. chains skip.
     * _binding is assigned first in the constructor.
     */
    private val binding: ConversationInputBinding
        get() = _binding!!
    private val weakBinding: ConversationInputBinding?
        get() = _binding

    val inputEditText: GifEditText
        get() = inputPanelView.getInputEditText()

    val panelAttachmentViewBinding: SettingsListBinding?
        get() = weakBinding?.attachmentList?.binding

    val panelOptionsViewBinding: SixTextDetailsBinding?
        get() = weakBinding?.panelBinding

    private val audioRecordPanelView: AudioRecordPanelView
        get() = binding.audioRecordPanel

    /**
     * Passes defStyle 0, so inflation and listener setup happen only in the three-argument
     * constructor.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        // The binding is inflated without a parent, then its root is added as a child of this
        // layout. It must exist before the val panels below are read from it.
        _binding = ConversationInputBinding.inflate(LayoutInflater.from(context))
        addView(binding.root)

        inputPanelView = binding.inputPanel
        attachmentPanelView = binding.attachmentPanel

        // Submitted text goes with the current attachment through sendTextWithAttachment, and
        // picked media goes straight to sendImage. Record start only calls onRecordAudioRequested
        // and starts nothing here. Opening the attachment list hides the preview panel; closing it
        // hides the list and clears the has-attachments flag.
        inputPanelView.eventListener = object : MessageInputPanelView.MessageInputEventListener() {
            override fun onAttachmentClosed() {
                weakBinding?.attachmentList?.hide()
                inputPanelView.setHasAttachments(false)
            }
            override fun onMediaSelected(uri: Uri) {
                chatInputActions?.sendImage(uri)
            }
            override fun onMessageSubmitted(message: String) {
                sendTextWithAttachment(message)
            }
            override fun onRecordStart() {
                chatInputActions?.onRecordAudioRequested()
            }
            override fun onAttachmentOpened() {
                weakBinding?.attachmentList?.show()
                weakBinding?.attachmentPanel?.hide()
            }
        }

        binding.attachmentPanel.setEventListener(object : MessageAttachmentPanelView.MessageAttachmentEventListener {
            override fun resetAttachment() {
                // While a message is being edited, the whole input is cleared, including edit mode
                // and text. Otherwise only the attachment is removed and the typed text stays.
                if (inputPanelView.isEditing()) {
                    clearInputAndAttachments()
                } else {
                    resetToTextInput()
                }
            }
        })

        // onResetRecord and onCancel do the same steps: drop the segments, hide the panel, stop
        // the timer and delete the saved recording for chatId. onSend and onPause both merge and
        // send through finishRecording.
        audioRecordPanelView.eventListener = object : AudioRecordPanelView.AudioRecordEventListener {
            override fun onResetRecord() {
                audioRecorder.discardSegments()
                hideAudioRecordPanel()
                recordingJob?.cancel()
                recordingJob = null
                discardChatAudio()
            }

            override fun onSend() {
                // Logged before merging, so the event is recorded even when mergeSegments fails
                // and nothing is sent.
                Analytics.instance.logEventWithValue(AnalyticsEvent.sendMessage, ContentType.AUDIO)
                finishRecording()
                discardChatAudio()
            }

            override fun onCancel() {
                audioRecorder.discardSegments()
                hideAudioRecordPanel()
                recordingJob?.cancel()
                recordingJob = null
                discardChatAudio()
            }

            override fun onPause() {
                finishRecording()
                discardChatAudio()
            }
        }
    }

    /**
     * Gives haptic feedback, or vibrate(context, 20) when the panel has haptics disabled. It then
     * merges all segments into a new m4a in cacheDir and sends that file only if the merge
     * returned true. Segments are deleted either way, and the panel is hidden and reset.
     * elapsedSeconds is left as is until resetRecordingState zeroes it on the next start.
     */
    private fun finishRecording() {
        if (audioRecordPanelView.isHapticFeedbackEnabled) {
            audioRecordPanelView.performHapticFeedback()
        } else {
            vibrate(context, 20)
        }
        audioRecorder.getSegmentFiles()
        // The millisecond timestamp gives each sent file a distinct name, separate from the
        // preview_audio files.
        val outputFile = File(context.cacheDir, "final_audio_${System.currentTimeMillis()}.m4a")
        val merged = audioRecorder.mergeSegments(outputFile)

        if (merged) {
            chatInputActions?.sendAudioFile(outputFile)
        }

        audioRecorder.deleteSegmentsQuietly()
        hideAudioRecordPanel()
        recordingJob?.cancel()
        recordingJob = null
        audioRecordPanelView.reset()
    }

    /**
     * Used when a fresh recording starts. It zeroes both the counter and the display before
     * starting a new loop.
     */
    private fun resetRecordingState() {
        recordingJob?.cancel()
        elapsedSeconds = 0
        updateElapsedDisplay(0)
        startTimerLoop()
    }

    /**
     * Replaces the timer without zeroing elapsedSeconds, so counting resumes from the paused
     * value. For example, paused at 12, the display shows 13 one second after resuming.
     */
    private fun cancelRecordingJob() {
        recordingJob?.cancel()
        startTimerLoop()
    }

    /**
     * The attachment is cleared after the hand-off so the next message does not carry it again.
     */
    private fun sendTextWithAttachment(text: String) {
        chatInputActions?.sendWithAttachment(text, attachmentPanelView.attachment)
        clearAttachmentState()
    }

    // Advances the recording timer once per second while the job is active
    private fun startTimerLoop() {
        // Runs on the main dispatcher, so updateElapsedDisplay can touch views. The loop ends only
        // when recordingJob is cancelled.
        recordingJob = CoroutineScope(Dispatchers.Main).launch {
            while (isActive) {
                // The delay comes before the increment, so the display first shows 1 a full second
                // after starting, not immediately.
                delay(1000)
                elapsedSeconds++
                updateElapsedDisplay(elapsedSeconds)
            }
        }
    }

    /**
     * Merges the segments so far into a separate preview file for the waveform and returns null
     * when the merge fails. The segments are not deleted, so recording can continue afterwards.
     */
    private fun getMergedPreviewFile(): File? {
        val output = File(context.cacheDir, "preview_audio_${System.currentTimeMillis()}.m4a")
        return if (audioRecorder.mergeSegments(output)) output else null
    }

    private fun discardChatAudio() {
        chatId?.let { audioSegmentStore.deleteAudio(it) }
    }

    private fun hideAttachmentList() {
        inputPanelView.hideAttachmentLayout()
        weakBinding?.attachmentList?.hide()
    }

    /**
     * Unlike clearInputAndAttachments, this keeps the typed text and edit mode.
     */
    private fun resetToTextInput() {
        attachmentPanelView.clearAttachment()
        attachmentPanelView.hide()
        inputPanelView.hideAttachmentLayout()
        inputPanelView.stopRecording()
    }

    fun clearInputAndAttachments() {
        inputPanelView.setEditMode(false)
        inputPanelView.clearMessage()
        attachmentPanelView.clearAttachment()
        attachmentPanelView.hide()
        inputPanelView.stopRecording()
    }

    /**
     * Brings back the text input and, through HIDE, leaves all four record buttons hidden.
     */
    fun hideAudioRecordPanel() {
        audioRecordPanelView.hide()
        inputPanelView.show()
        updateRecordButtons(RecordingButtonState.HIDE)
    }

    fun restoreInputPanel() {
        weakBinding?.panelBinding?.root?.hide()
        if (showInputPanel) {
            inputPanelView.show()
        }
    }

    /**
     * Stops the current segment and the timer, then stores the segment paths and elapsed seconds
     * under chatId. Visible panels are left unchanged.
     */
    fun saveRecordingSegment(chatId: Int) {
        audioRecorder.stopRecording()
        recordingJob?.cancel()
        recordingJob = null
        audioSegmentStore.saveAudio(chatId, audioRecorder.getSegmentPaths(), elapsedSeconds)
    }

    /**
     * Acts only if stored data exists with at least one segment. It loads the segments, shows the
     * panel paused with only the continue button, and draws the waveform from a merged preview.
     * With no data, nothing changes.
     */
    fun restoreRecording(chatId: Int) {
        val recordingData: InProgressAudio? = audioSegmentStore.getAudio(chatId)
        if (recordingData != null && recordingData.segmentPaths.isNotEmpty()) {
            audioRecorder.setSegments(recordingData.segmentPaths)
            setRecordingMode(AudioRecordPanelView.Mode.PAUSED)
            updateElapsedDisplay(recordingData.duration)
            updateRecordButtons(RecordingButtonState.CONTINUED)
            elapsedSeconds = recordingData.duration
            getMergedPreviewFile()?.let {
                audioRecordPanelView.setWaveformAudioFile(it)
            }
        }
    }

    /**
     * Pause and continue get their click listeners here, so those buttons do nothing until this
     * runs.
     */
    fun bindRecordButtons(fix: View, lock: View, pause: View, continueBtn: View) {
        setFixRecordButton(fix)
        setLockRecordButton(lock)
        setPauseRecordButton(pause)
        setContinueRecordButton(continueBtn)
    }

    /**
     * Replaces any open attachment list with the preview panel showing the given content, and
     * marks the input as having attachments.
     */
    fun showAttachment(attachment: ShareContent) {
        hideAttachmentList()
        attachmentPanelView.bindAttachment(attachment)
        attachmentPanelView.show()
        inputPanelView.startRecording()
        inputPanelView.setHasAttachments(true)
    }

    /**
     * Swaps the text input for the recording panel. DEFAULT shows the fix button, which makes
     * dispatchTouchEvent start intercepting touches.
     */
    fun setRecordingMode(mode: AudioRecordPanelView.Mode) {
        inputPanelView.hide()
        audioRecordPanelView.show()
        audioRecordPanelView.setMode(mode)
        updateRecordButtons(RecordingButtonState.DEFAULT)
    }

    /**
     * Loads the original text in edit mode and shows the preview panel empty. Tapping the preview
     * opens the message at position.
     */
    fun setEditMessageState(originalText: String, position: Int) {
        inputPanelView.setMessage(originalText)
        inputPanelView.setEditMode(true, originalText)
        hideAttachmentList()
        weakBinding?.attachmentPanel?.clearAttachment()
        weakBinding?.attachmentPanel?.showPreview()
        weakBinding?.attachmentPanel?.attachmentPreviewContent?.setOnClickListener {
            chatInputActions?.openMessageAt(position)
        }
        weakBinding?.attachmentPanel?.show()
    }

    /**
     * Shows the options panel in place of the input panel. The reply option is shown only while
     * showInputPanel is still true.
     */
    fun resetMessageOptions() {
        hideAttachmentList()
        attachmentPanelView.clearAttachment()
        attachmentPanelView.hide()
        weakBinding?.panelBinding?.root?.show()
        inputPanelView.hide()
        binding.panelBinding.optionReply.run {
            if (showInputPanel) show() else hide()
        }
        inputPanelView.setHasAttachments(false)
    }

    /**
     * Fills the preview according to the covered message type. For any other type it returns
     * before showing the panel, after the attachment was already cleared and the click listener
     * set.
     */
    fun showReply(reply: ShareContent.Reply, coveredMessage: CoveredMessage, position: Int, info: MessageAttachmentInfo?) {
        hideAttachmentList()
        weakBinding?.attachmentPanel?.clearAttachment()
        weakBinding?.attachmentPanel?.attachmentPreviewContent?.setOnClickListener {
            chatInputActions?.openMessageAt(position)
        }

        when (coveredMessage) {
            is CoveredMessage.Text -> weakBinding?.attachmentPanel?.setTextReply(reply, coveredMessage.comment)
            is CoveredMessage.GeoPoint -> weakBinding?.attachmentPanel?.setGeoPointReply(reply)
            is CoveredMessage.Contact -> weakBinding?.attachmentPanel?.setContactReply(reply, coveredMessage.userId)
            is CoveredMessage.GeolocationBroadcast -> weakBinding?.attachmentPanel?.setGeolocationReply(reply)
            is CoveredMessage.Reply -> weakBinding?.attachmentPanel?.setTextReply(reply, coveredMessage.comment)
            is CoveredMessage.FileAttachment -> weakBinding?.attachmentPanel?.setFileReply(reply, coveredMessage.attachment, info)
            is CoveredMessage.MultipleFileAttachment -> {
                // Joins the names with the default ", " separator. For example, ["a.pdf", "b.png"]
                // becomes "a.pdf, b.png".
                val names = coveredMessage.attachments.joinToString { it }
                weakBinding?.attachmentPanel?.setMultipleFilesReply(reply, names, info)
            }
            is CoveredMessage.CydaZoObject -> weakBinding?.attachmentPanel?.setCydaZoReply(reply, coveredMessage.symbolId)
            is CoveredMessage.CydaZoObjectList -> weakBinding?.attachmentPanel?.setCydaZoListReply(reply)
            else -> return
        }
        weakBinding?.attachmentPanel?.show()
    }

    /**
     * First it shows the panel in IMMEDIATE_SEND mode with the fix button visible, then starts the
     * first segment and a zeroed timer, then builds the swipe controller that dispatchTouchEvent
     * feeds.
     */
    fun startAudioRecording() {
        setRecordingMode(AudioRecordPanelView.Mode.IMMEDIATE_SEND)
        audioRecorder.startSegment()
        resetRecordingState()

        swipeHintView = audioRecordPanelView.getSwipeHintView()

        // The lock threshold is 80 dp, converted to pixels for this screen.
        val thresholdPx = dpToPx(80f, context)

        // Cancel stops the timer, then runs the panel's onCancel path, which discards segments and
        // saved audio. Lock shows only the pause button. Lock mode switches the panel to
        // LONG_RECORD. The width lambda reads the footer's width each time it is called.
        swipeGestureHandler = SwipeToLockController(
            lockThreshold = thresholdPx,
            fixButton = fixRecordButton!!,
            panelView = swipeHintView,
            panelWidthProvider = { width },
            onCancel = {
                Analytics.instance.logEvent(AnalyticsEvent.audio_message_recording_cancel)
                recordingJob?.cancel()
                recordingJob = null
                audioRecordPanelView.eventListener?.onCancel()
            },
            onLock = {
                Analytics.instance.logEvent(AnalyticsEvent.audio_message_recording_hold)
                updateRecordButtons(RecordingButtonState.PAUSED)
            },
            onLockMode = {
                audioRecordPanelView.setMode(AudioRecordPanelView.Mode.LONG_RECORD)
            }
        )
    }

    /**
     * All four buttons are first hidden, then shown by state. LOCKED shows the same buttons as
     * DEFAULT; PAUSED shows only pause, CONTINUED only continue, and HIDE none. The fix button is
     * shown only in DEFAULT and LOCKED.
     */
    fun updateRecordButtons(state: RecordingButtonState) {
        fixRecordButton?.makeInvisible()
        lockRecordButton?.hide()
        pauseRecordButton?.hide()
        continueRecordButton?.hide()

        when (state) {
            RecordingButtonState.DEFAULT -> {
                fixRecordButton?.show()
                lockRecordButton?.show()
            }
            RecordingButtonState.LOCKED -> {
                fixRecordButton?.show()
                lockRecordButton?.show()
            }
            RecordingButtonState.PAUSED -> {
                fixRecordButton?.makeInvisible()
                pauseRecordButton?.show()
            }
            RecordingButtonState.CONTINUED -> {
                continueRecordButton?.show()
            }
            RecordingButtonState.HIDE -> Unit
        }
    }

    fun updateElapsedDisplay(seconds: Int) {
        audioRecordPanelView.setElapsed(seconds)
    }

    /**
     * Full reset after a send: attachment, attachment flag, attachment layout, recording
     * indicator, text and list.
     */
    fun clearAttachmentState() {
        attachmentPanelView.clearAttachment()
        attachmentPanelView.hide()
        inputPanelView.setHasAttachments(false)
        inputPanelView.hideAttachmentLayout()
        inputPanelView.stopRecording()
        inputPanelView.clearMessage()
        weakBinding?.attachmentList?.hide()
    }

    fun setChatActions(chatInputActions: ChatInputActions) {
        this.chatInputActions = chatInputActions
    }

    fun setChatId(id: Int) {
        chatId = id
    }

    fun setMessageText(messageText: String) {
        inputPanelView.setMessage(messageText)
    }

    /**
     * Pairs the current text with the preview panel's attachment, read fresh on each access.
     */
    val draft: Pair<String, ShareContent>
        get() = Pair(inputPanelView.getMessage(), attachmentPanelView.attachment)

    /**
     * Passing false hides the location item; passing true does not show it again here.
     */
    fun setMapFunctionalAvailability(available: Boolean) {
        mapFunctionalityAvailable = available
        if (!available) {
            weakBinding?.attachmentList?.hideItemLocation()
        }
    }

    fun setMessageLifetime(messageLifetime: MessageLifeTime) {
        inputPanelView.setMessageLifeTime(messageLifetime)
    }

    /**
     * The flag persists, so later calls to restoreInputPanel and resetMessageOptions keep the
     * input and reply option hidden.
     */
    fun hideInputPanel() {
        showInputPanel = false
        inputPanelView.hide()
    }

    fun enableTimedMessages() {
        inputPanelView.setAllowTimedMessages(true)
    }

    fun disableTimedMessages() {
        inputPanelView.setAllowTimedMessages(false)
    }

    private fun setFixRecordButton(fixRecordButton: View?) {
        this.fixRecordButton = fixRecordButton
    }

    private fun setLockRecordButton(lockRecordButton: View?) {
        this.lockRecordButton = lockRecordButton
    }

    /**
     * Resume starts a new segment in LONG_RECORD mode, continues the timer from elapsedSeconds,
     * and shows the pause button in place of continue.
     */
    private fun setContinueRecordButton(continueRecordButton: View?) {
        this.continueRecordButton = continueRecordButton
        continueRecordButton?.setOnClickListener {
            Analytics.instance.logEvent(AnalyticsEvent.audio_message_recording_resume)
            audioRecorder.startSegment()
            audioRecordPanelView.setMode(AudioRecordPanelView.Mode.LONG_RECORD)
            cancelRecordingJob()
            updateRecordButtons(RecordingButtonState.PAUSED)
        }
    }

    /**
     * Pause ends the current segment and stops the timer, shows the continue button, and redraws
     * the waveform from a merged preview of every segment so far.
     */
    private fun setPauseRecordButton(pauseRecordButton: View?) {
        this.pauseRecordButton = pauseRecordButton
        pauseRecordButton?.setOnClickListener {
            Analytics.instance.logEvent(AnalyticsEvent.audio_message_recording_pause)
            audioRecorder.stopRecording()
            audioRecordPanelView.setMode(AudioRecordPanelView.Mode.PAUSED)
            recordingJob?.cancel()
            updateRecordButtons(RecordingButtonState.CONTINUED)
            getMergedPreviewFile()?.let {
                audioRecordPanelView.setWaveformAudioFile(it)
            }
        }
    }

    /**
     * While the fix button is VISIBLE, every touch is consumed here and never reaches the child
     * views. MOVE and CANCEL go to the swipe controller. UP also goes to it and then sends the
     * recording through onSend. DOWN is consumed but not forwarded.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        fixRecordButton?.let { button ->
            if (button.visibility == VISIBLE) {
                when (ev.actionMasked) {
                    MotionEvent.ACTION_MOVE -> swipeGestureHandler?.onTouchEvent(ev)
                    MotionEvent.ACTION_UP -> {
                        swipeGestureHandler?.onTouchEvent(ev)
                        Analytics.instance.logEvent(AnalyticsEvent.audio_message_recording_stop)
                        audioRecordPanelView.eventListener?.onSend()
                    }
                    MotionEvent.ACTION_CANCEL -> swipeGestureHandler?.onTouchEvent(ev)
                }
                return true
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    enum class RecordingButtonState {
        DEFAULT,
        LOCKED,
        PAUSED,
        CONTINUED,
        HIDE
    }

    /**
     * Gives empty defaults for five methods. openMessageAt and sendAudioFile stay abstract, so
     * subclasses must implement those two.
     */
    abstract class ChatInputActionsAdapter : ChatInputActions {
        override fun sendImage(uri: Uri) = Unit
        override fun sendWithAttachment(text: String, attachment: ShareContent) = Unit
        override fun onRecordAudioRequested() = Unit
        override fun onInputFocused() = Unit
        override fun onEditMessageAt(position: Int) = Unit
    }

    interface ChatInputActions {
        fun sendImage(uri: Uri)
        fun sendWithAttachment(text: String, attachment: ShareContent)
        fun onRecordAudioRequested()
        fun openMessageAt(position: Int)
        fun sendAudioFile(outputFile: File)
        fun onInputFocused()
        fun onEditMessageAt(position: Int)
    }
}
