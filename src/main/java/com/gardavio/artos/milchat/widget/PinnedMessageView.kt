/*
 * Shows one pinned message as a line of author and text beside an unpin button. bind stores the
 * message so that the text's click handler can hand that same message to the listener set through
 * setOnPinMessageClickListener. A tap before bind, or before a listener is set, does nothing. The
 * unpin button calls its listener without any message.
 */
package com.gardavio.artos.milchat.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.data.db.entity.chat.message.ChatMessage
import com.gardavio.artos.milchat.model.chat.message.commentOrEmpty

/**
 * The group chat's pinned message over the list: its author and text, which open it in the list,
 * and an unpin button.
 */
class PinnedMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val text = TextView(context)
    private val unpin = TextView(context)
    private var message: ChatMessage? = null
    private var onMessageClick: ((ChatMessage) -> Unit)? = null

    init {
        orientation = HORIZONTAL
        setBackgroundColor(Color.rgb(227, 242, 253))
        val padding = (8 * resources.displayMetrics.density).toInt()
        text.setTextColor(Color.BLACK)
        text.setPadding(padding, padding, padding, padding)
        text.maxLines = 2
        unpin.setText(R.string.conversation_unpin)
        unpin.setTextColor(Color.rgb(21, 101, 192))
        unpin.setPadding(padding, padding, padding, padding)
        // Weight 1 gives the text the width the unpin button leaves, so unpin stays at the end of
        // the row.
        addView(text, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(unpin)
        text.setOnClickListener { message?.let { onMessageClick?.invoke(it) } }
    }

    /** Shows [message] with its author's name as [resolveName] gives it. */
    fun bind(message: ChatMessage, resolveName: (String) -> String) {
        this.message = message
        // The name comes from resolveName for the userId, followed by the comment of
        // getCoveredMessage's result, or empty text when that result is null; for a name "Ann"
        // with no covered message this reads "Ann: ".
        text.text = "${resolveName(message.userId)}: ${message.getCoveredMessage()?.commentOrEmpty.orEmpty()}"
    }

    fun setUnpinMessageListener(listener: () -> Unit) {
        unpin.setOnClickListener { listener() }
    }

    fun setOnPinMessageClickListener(listener: (ChatMessage) -> Unit) {
        onMessageClick = listener
    }
}
