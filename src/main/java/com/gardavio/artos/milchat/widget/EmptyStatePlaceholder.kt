package com.gardavio.artos.milchat.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged

/**
 * Shown in place of an empty list: a message and, under it, the [action] button that leads the
 * user to fill the list (its caller sets the click listener and its word; it shows once it has a word).
 */
class EmptyStatePlaceholder @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    val message = TextView(context).apply { gravity = Gravity.CENTER }

    val action = Button(context).apply {
        visibility = GONE
        doAfterTextChanged { isVisible = !it.isNullOrBlank() }
    }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(message, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(action, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }
}
