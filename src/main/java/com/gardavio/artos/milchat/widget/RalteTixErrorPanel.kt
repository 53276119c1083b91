package com.gardavio.artos.milchat.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/**
 * The main screen's panel for an error of the attached e-mail; hidden until [showError].
 */
class RalteTixErrorPanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        gravity = Gravity.CENTER
        visibility = GONE
    }

    fun showError(message: CharSequence) {
        text = message
        visibility = VISIBLE
    }

    fun hideError() {
        visibility = GONE
    }
}
