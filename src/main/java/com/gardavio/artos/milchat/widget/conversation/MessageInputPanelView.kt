/*
 * Holds the message text field and decides whether the send button or the record-audio button is
 * visible, along with the icon drawn on the attach button. Text changes, recording, attachments
 * and the chosen message lifetime each feed updateSendState. That method picks one of three
 * SendButtonState values and passes it to updateState, which toggles visibility only when the
 * state changes but always refreshes the icon. Edit mode adds a second text watcher that enables
 * sending only for a changed, non-empty text. User actions reach the owner through the optional
 * eventListener.
 */
package com.gardavio.artos.milchat.widget.conversation

import app.analytics2.Logger
import android.content.Context
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import app.analytics2.Analytics
import app.analytics2.ToastHelper
import app.binding.MessageInputBinding
import app.extensions.hide
import app.extensions.performHapticFeedback
import app.extensions.setBackgroundDrawableFromAttr
import app.extensions.show
import app.extensions.vibrate
import app.input.SimpleTextWatcher
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.model.chat.message.MessageLifeTime
import com.gardavio.artos.milchat.widget.GifEditText

class MessageInputPanelView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {

    /**
     * Every callback has an empty default, so a listener overrides only the events it needs.
     */
    abstract class MessageInputEventListener {
        open fun onMessageSubmitted(message: String) {}
        open fun onSendLongClick() {}
        open fun onMediaSelected(uri: Uri) {}
        open fun onRecordStart() {}
        open fun onAttachmentOpened() {}
        open fun onAttachmentClosed() {}
    }

    private val binding = MessageInputBinding.inflate(LayoutInflater.from(context), this, true)
    var eventListener: MessageInputEventListener? = null

    private var allowTimedMessages: Boolean = true

    private var hasAttachments: Boolean = false
    private var recording: Boolean = false

    private var sendState: SendButtonState? = null

    private val audioRecordButton: RelativeLayout
        get() = binding.actionRecordAudio

    init {
        binding.openAttachmentLayout.setOnClickListener {
            showAttachmentLayout()
        }
        binding.closeAttachmentLayout.setOnClickListener {
            hideAttachmentLayout()
        }
        // Returning true consumes the long press, so the plain click handler does not also fire.
        binding.actionSendMessage.setOnLongClickListener {
            eventListener?.onSendLongClick()
            true
        }
        binding.actionSendMessage.setOnClickListener {
            val message = getMessage()
            // The text is trimmed, so whitespace-only input counts as empty. While recording, a
            // tap submits even when there is no text.
            if (!recording && message.isEmpty()) {
                return@setOnClickListener
            }

            eventListener?.onMessageSubmitted(message)
        }

        binding.messageEditText.addTextChangedListener(SimpleTextWatcher(afterTextChangedAction = {
            updateSendState()
        }))

        binding.messageEditText.setMediaSelectionListener { requestData ->
            eventListener?.onMediaSelected(requestData)
        }

        audioRecordButton.setOnClickListener {
            ToastHelper.showLongToast(context, context.getString(R.string.hold_to_record))?.show()
        }

        // Uses the view's haptic feedback when it is enabled and falls back to a direct vibration
        // otherwise. Returning true keeps the short-click toast from also showing.
        audioRecordButton.setOnLongClickListener { view ->
            Analytics.instance.logEvent(Analytics.AnalyticsEvent.audio_message_recording_start)
            if (view.isHapticFeedbackEnabled) {
                view.performHapticFeedback()
            } else {
                vibrate(context, 20L)
            }
            eventListener?.onRecordStart()
            true
        }
    }

    private var isEditing: Boolean = false
    private var originalText: String? = null

    fun isEditing(): Boolean {
        return isEditing
    }

    /**
     * Entering edit mode stores the trimmed original text. The send button is then enabled only
     * when the trimmed current text is non-empty and differs from it. For example, an original of
     * "hi " and a current text of "hi" both trim to "hi", so sending stays disabled. Leaving edit
     * mode removes the watcher, forgets the original and returns to the normal state rules.
     */
    fun setEditMode(editMode: Boolean, originalText: String = "") {
        isEditing = editMode

        if (editMode) {
            this.originalText = originalText.trim()
            showAttachmentSelect()
            binding.messageEditText.addTextChangedListener(textWatcher)
            val currentText = binding.messageEditText.text?.toString()?.trim().orEmpty()
            setSendButtonEnabled(currentText.isNotEmpty() &&
                currentText != originalText.trim())
        } else {
            hideAttachmentSelect()
            binding.messageEditText.removeTextChangedListener(textWatcher)
            this.originalText = null
            updateSendState()
        }
    }

    /**
     * This watcher is registered after the one added in init, so on each edit it runs after
     * updateSendState and its enabled state and icon are the ones that remain. It acts only while
     * isEditing is true.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            if (isEditing) {
                val newText = s?.toString()?.trim() ?: ""
                val originalTextFinal = originalText.orEmpty()
                val shouldEnable = newText.isNotEmpty() && newText != originalTextFinal
                
                setSendButtonEnabled(shouldEnable)
            }
        }
    }

    private fun setSendButtonEnabled(enabled: Boolean) {
        binding.actionSendMessage.isEnabled = enabled
        updateSendIcon(enabled)
    }

    private var messageLifeTime: MessageLifeTime = MessageLifeTime.NEVER

    private val lifeTimeIconIds = mapOf(
        MessageLifeTime.SEC_3 to Pair(R.drawable.ic_message_input_timed_blue_12sec, R.drawable.ic_message_input_timed_white_12sec),
        MessageLifeTime.SEC_5 to Pair(R.drawable.ic_message_input_timed_blue_20sec, R.drawable.ic_message_input_timed_white_20sec),
        MessageLifeTime.SEC_10 to Pair(R.drawable.ic_message_input_timed_blue_5sec, R.drawable.ic_message_input_timed_white_5sec),
        MessageLifeTime.SEC_15 to Pair(R.drawable.ic_message_input_timed_blue_6sec, R.drawable.ic_message_input_timed_white_6sec),
        MessageLifeTime.SEC_30 to Pair(R.drawable.ic_message_input_timed_blue_24sec, R.drawable.ic_message_input_timed_white_24sec),
        MessageLifeTime.MIN_1 to Pair(R.drawable.ic_message_input_timed_blue_1min, R.drawable.ic_message_input_timed_white_1min),
        MessageLifeTime.MIN_3 to Pair(R.drawable.ic_message_input_timed_blue_4min, R.drawable.ic_message_input_timed_white_4min),
        MessageLifeTime.MIN_5 to Pair(R.drawable.ic_message_input_timed_blue_12min, R.drawable.ic_message_input_timed_white_12min),
        MessageLifeTime.MIN_10 to Pair(R.drawable.ic_message_input_timed_blue_2min, R.drawable.ic_message_input_timed_white_2min),
        MessageLifeTime.MIN_30 to Pair(R.drawable.ic_message_input_timed_blue_8min, R.drawable.ic_message_input_timed_white_8min)
    )

    /**
     * shouldAnimate is true only when the state actually changes, so repeated calls with the same
     * state leave visibility and enabled flags alone. The icon is refreshed on every call.
     * RECORD_AUDIO leaves the send button's enabled flag as it was.
     */
    private fun updateState(p: SendButtonState) {
        val shouldAnimate = sendState != p
        sendState = p

        if (shouldAnimate) {
            when(p) {
                SendButtonState.READY_TO_SEND -> {
                    binding.actionSendMessage.show()
                    binding.actionSendMessage.isEnabled = true
                    binding.actionRecordAudio.hide()
                }
                SendButtonState.TIMED_NOT_READY -> {
                    binding.actionSendMessage.hide()
                    binding.actionSendMessage.isEnabled = false
                    binding.actionRecordAudio.show()
                }
                SendButtonState.RECORD_AUDIO -> {
                    binding.actionSendMessage.hide()
                    binding.actionRecordAudio.show()
                }
            }
        }

        updateSendIcon(p == SendButtonState.READY_TO_SEND)
    }

    private fun updateSendIcon(enabled: Boolean) {
        // Lifetimes absent from the map, including NEVER, give the ready-to-send icon when enabled
        // and null when disabled, and a null id leaves the current image unchanged. Mapped
        // lifetimes use the pair's second drawable when enabled and its first when disabled.
        val iconId = when (val iconIds = lifeTimeIconIds[messageLifeTime]) {
            null -> {
                if (enabled) {
                    R.drawable.ic_format_message_timed_ready_to_send_empty_24_32
                } else {
                    null
                }
            }
            else -> {
                if (enabled) {
                    iconIds.second
                } else {
                    iconIds.first
                }
            }
        }

        if (iconId != null) {
            binding.attachButton.setImageResource(iconId)
        }
    }

    fun setAllowTimedMessages(allowed: Boolean) {
        Logger.log("setAllowTimedMessages: allowed - $allowed")
        allowTimedMessages = allowed
        updateSendState()
    }

    /**
     * Attachments alone make the state READY_TO_SEND, even with an empty text field.
     */
    fun setHasAttachments(hasAttachments: Boolean) {
        this.hasAttachments = hasAttachments
        updateSendState()
    }

    /**
     * The checks run in order. Any trimmed text, an active recording or attachments give
     * READY_TO_SEND. Otherwise a lifetime other than NEVER gives TIMED_NOT_READY, and anything
     * else gives RECORD_AUDIO. Example: empty text, no recording, no attachments and MIN_1 give
     * TIMED_NOT_READY.
     */
    private fun updateSendState() {
        updateState(
            when {
                getMessage().isNotEmpty() || recording || hasAttachments -> SendButtonState.READY_TO_SEND
                messageLifeTime != MessageLifeTime.NEVER -> SendButtonState.TIMED_NOT_READY
                else -> SendButtonState.RECORD_AUDIO
            }
        )
    }

    fun getMessage(): String = binding.messageEditText.text.toString().trim()
    /**
     * Hides the text field itself as well as the background. showInputBackground reverses both.
     */
    fun hideInputBackground() {
        binding.messageEditText.hide()
        binding.messageInputLayout.background = null
    }

    fun showInputBackground() {
        binding.messageEditText.show()
        // theme attribute holding the input background
        binding.messageInputLayout.setBackgroundDrawableFromAttr(context, 2130969689)
    }

    /**
     * recording is part of the ready check, so starting it shows the send button even with empty
     * text. Stopping it runs the state rules again.
     */
    fun startRecording() {
        recording = true
        updateSendState()
    }

    fun stopRecording() {
        recording = false
        updateSendState()
    }

    fun showAttachmentSelect() {
        binding.attachmentSelectPanel.hide()
        binding.leftSpaceMessageView.show()
    }

    fun hideAttachmentSelect() {
        binding.attachmentSelectPanel.show()
        binding.leftSpaceMessageView.hide()
    }

    fun getInputEditText(): GifEditText = binding.messageEditText

    /**
     * Changing the lifetime can switch between TIMED_NOT_READY and RECORD_AUDIO, and it also
     * changes which drawable pair updateSendIcon uses.
     */
    fun setMessageLifeTime(messageLifeTime: MessageLifeTime) {
        this.messageLifeTime = messageLifeTime
        updateSendState()
    }

    /**
     * The open and close buttons swap visibility so only one shows at a time, and the listener is
     * told after the swap.
     */
    private fun showAttachmentLayout() {
        binding.openAttachmentLayout.hide()
        binding.closeAttachmentLayout.show()
        eventListener?.onAttachmentOpened()
    }

    fun setMessage(text: String) {
        binding.messageEditText.setText(text)
    }

    /**
     * Explicitly clear the message input and reset the send state.
     */
    fun clearMessage() {
        binding.messageEditText.text?.clear()
        updateSendState()
    }

    fun hideAttachmentLayout() {
        binding.closeAttachmentLayout.hide()
        binding.openAttachmentLayout.show()
        eventListener?.onAttachmentClosed()
    }

    /**
     * The button modes computed by updateSendState. READY_TO_SEND shows the send button, and the
     * other two show the record button.
     */
    private enum class SendButtonState {
        READY_TO_SEND,
        TIMED_NOT_READY,
        RECORD_AUDIO
    }
}
