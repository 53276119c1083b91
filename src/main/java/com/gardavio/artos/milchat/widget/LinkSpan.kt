package com.gardavio.artos.milchat.widget

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan

/**
 * A clickable link in a text: drawn underlined in [textColor], with a [highlightColor] background
 * while it is pressed ([LinkTouchListener] sets [isPressed]).
 */
abstract class LinkSpan(private val textColor: Int, private val highlightColor: Int) : ClickableSpan() {

    var isPressed = false

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = textColor
        ds.bgColor = if (isPressed) highlightColor else Color.TRANSPARENT
    }
}
