/*
 * Shows a row of up to three text buttons for the selected message and hides itself whenever none
 * of them is visible. All buttons start gone. Each show or hide call goes through setShown, which
 * changes one button and then recomputes the panel's own visibility in update. Pin and unpin are
 * kept apart: showing one hides the other first. Click callbacks are set per button and can fire
 * only while that button is shown.
 */
package com.gardavio.artos.milchat.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.gardavio.artos.milchat.R

/**
 * The panel over a conversation with the actions on the selected message that the footer lacks:
 * its details (who read it), pin and unpin. It shows while any of them is offered.
 */
class MessageDetailsPanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val info = button(R.string.conversation_message_info)
    private val pin = button(R.string.conversation_pin)
    private val unpin = button(R.string.conversation_unpin)

    init {
        orientation = HORIZONTAL
        setBackgroundColor(Color.rgb(236, 239, 241))
        // Each button gets width 0 and weight 1, so the visible ones split the row equally; a gone
        // button takes no space, so two shown buttons each take half.
        for (button in listOf(info, pin, unpin)) addView(button, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        // The panel starts gone, because all three buttons start gone.
        update()
    }

    private fun button(textRes: Int) = TextView(context).apply {
        val padding = (12 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        setText(textRes)
        setTextColor(Color.rgb(21, 101, 192))
        visibility = View.GONE
    }

    private fun update() {
        visibility = if (listOf(info, pin, unpin).any { it.visibility == View.VISIBLE }) View.VISIBLE else View.GONE
    }

    private fun setShown(button: View, shown: Boolean) {
        button.visibility = if (shown) View.VISIBLE else View.GONE
        update()
    }

    fun showInfo() = setShown(info, true)

    fun hideInfo() = setShown(info, false)

    fun showPin() {
        setShown(unpin, false)
        setShown(pin, true)
    }

    fun showUnpin() {
        setShown(pin, false)
        setShown(unpin, true)
    }

    fun hidePinButtons() {
        setShown(pin, false)
        setShown(unpin, false)
    }

    fun setOnInfoClickListener(listener: () -> Unit) = info.setOnClickListener { listener() }

    fun setOnPinClickListener(listener: () -> Unit) = pin.setOnClickListener { listener() }

    fun setOnUnpinClickListener(listener: () -> Unit) = unpin.setOnClickListener { listener() }
}
