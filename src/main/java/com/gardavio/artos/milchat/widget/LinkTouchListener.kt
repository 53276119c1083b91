/*
 * Tracks the LinkSpan under the finger during one touch. On ACTION_DOWN it looks up the span at
 * the touched character, marks it pressed and redraws the text. On ACTION_UP or ACTION_CANCEL it
 * unmarks that same span. onTouch returns false in every case, so the view still handles the touch
 * itself.
 */
package com.gardavio.artos.milchat.widget

import android.annotation.SuppressLint
import android.text.Spanned
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

/**
 * Marks the [LinkSpan] under the finger as pressed while the finger is down. The touch is not
 * consumed, so the text view's movement method still delivers the click.
 */
class LinkTouchListener : View.OnTouchListener {

    /**
     * Remembered from the down event, so the up event clears the same span even if the finger has
     * moved.
     */
    private var pressedSpan: LinkSpan? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // Views that are not TextViews are left alone.
        val textView = view as? TextView ?: return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                pressedSpan = spanAt(textView, event)
                pressedSpan?.isPressed = true
                // The redraw makes LinkSpan.updateDrawState run again with the new isPressed
                // value.
                textView.invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                pressedSpan?.isPressed = false
                pressedSpan = null
                textView.invalidate()
            }
        }
        // Not consuming the event lets the view's own touch handling deliver the click.
        return false
    }

    private fun spanAt(textView: TextView, event: MotionEvent): LinkSpan? {
        val text = textView.text as? Spanned ?: return null
        val layout = textView.layout ?: return null
        // Converts view coordinates to layout coordinates; for example, touch x 50, total left
        // padding 16 and scrollX 0 give 34.
        val x = event.x.toInt() - textView.totalPaddingLeft + textView.scrollX
        val y = event.y.toInt() - textView.totalPaddingTop + textView.scrollY
        // The character offset nearest x on the line that contains y.
        val offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x.toFloat())
        // The span covering that offset, if any; with none, nothing is marked pressed.
        return text.getSpans(offset, offset, LinkSpan::class.java).firstOrNull()
    }
}
