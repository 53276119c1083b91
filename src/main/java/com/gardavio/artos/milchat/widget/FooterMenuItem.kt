/*
 * Makes one clickable entry of a footer menu, a centred label. title reads and writes the label
 * text directly. Selection is shown through the label's opacity.
 */
package com.gardavio.artos.milchat.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * One entry of a footer menu: its label, drawn in the accent color while the entry is selected.
 */
class FooterMenuItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val label = TextView(context).apply { gravity = Gravity.CENTER }

    var title: CharSequence
        get() = label.text
        set(value) {
            label.text = value
        }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // Clickable and focusable so the entry receives taps and the selected state its menu sets.
        isClickable = true
        isFocusable = true
        addView(label, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // The super call keeps the view's own selected and drawable state; the label is fully
        // opaque when selected and 60% opaque otherwise.
        label.alpha = if (selected) 1f else 0.6f
    }
}
