package com.gardavio.artos.milchat.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.extensions.hide
import app.extensions.show
import com.gardavio.artos.milchat.R
import java.io.File

/**
 * The chat footer's voice recording panel (ChatFooterView): the elapsed seconds, the swipe hint
 * while the record button is held, and delete and send once the recording is locked or paused.
 */
class AudioRecordPanelView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    enum class Mode {
        IMMEDIATE_SEND,
        LONG_RECORD,
        PAUSED
    }

    interface AudioRecordEventListener {
        fun onResetRecord()
        fun onSend()
        fun onCancel()
        fun onPause()
    }

    var eventListener: AudioRecordEventListener? = null

    private val elapsedView = TextView(context)
    private val swipeHintView = TextView(context)
    private val previewView = TextView(context)
    private val deleteView = TextView(context)
    private val sendView = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setBackgroundColor(Color.WHITE)
        minimumHeight = (48 * resources.displayMetrics.density).toInt()
        elapsedView.setTextColor(Color.rgb(198, 40, 40))
        swipeHintView.setText(R.string.conversation_swipe_to_cancel)
        swipeHintView.setTextColor(Color.DKGRAY)
        previewView.setTextColor(Color.DKGRAY)
        deleteView.setText(R.string.delete)
        deleteView.setTextColor(Color.rgb(198, 40, 40))
        sendView.setText(R.string.conversation_send)
        sendView.setTextColor(Color.rgb(46, 125, 50))
        for (view in listOf(elapsedView, swipeHintView, previewView, deleteView, sendView)) {
            val padding = (8 * resources.displayMetrics.density).toInt()
            view.setPadding(padding, padding, padding, padding)
            addView(view, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        deleteView.setOnClickListener { eventListener?.onResetRecord() }
        sendView.setOnClickListener { eventListener?.onSend() }
        reset()
    }

    /**
     * While the record button is held only the hint shows; a locked or paused recording is sent or
     * deleted with the panel's own buttons.
     */
    fun setMode(mode: Mode) {
        if (mode == Mode.IMMEDIATE_SEND) {
            swipeHintView.show()
            deleteView.hide()
            sendView.hide()
        } else {
            swipeHintView.hide()
            deleteView.show()
            sendView.show()
        }
        if (mode == Mode.PAUSED) previewView.show() else previewView.hide()
    }

    fun setElapsed(seconds: Int) {
        elapsedView.text = context.getString(R.string.conversation_recording, seconds)
    }

    /** The recording so far, merged into one file while paused. */
    fun setWaveformAudioFile(file: File) {
        previewView.text = file.name
    }

    fun getSwipeHintView(): View = swipeHintView

    fun reset() {
        setElapsed(0)
        previewView.text = ""
        setMode(Mode.IMMEDIATE_SEND)
    }
}
