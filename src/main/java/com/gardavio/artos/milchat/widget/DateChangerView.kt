package com.gardavio.artos.milchat.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.gardavio.artos.milchat.R

/**
 * The date switcher of the weather panel: the date it is handed between the previous and next
 * day's buttons, which report a step of -1 or +1 to [setOnDayChangeListener]'s listener.
 */
class DateChangerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private var onDayChange: (Int) -> Unit = {}

    private val previous = Button(context).apply { setText(R.string.weather_previous_day); setOnClickListener { onDayChange(-1) } }

    private val next = Button(context).apply { setText(R.string.weather_next_day); setOnClickListener { onDayChange(1) } }

    private val date = TextView(context).apply { gravity = Gravity.CENTER; textSize = 18f }

    init {
        addView(LinearLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            addView(previous)
            addView(date, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            addView(next)
        })
    }

    /** Shows [text] as the date; a button without a day to go to is disabled. */
    fun showDate(text: String, hasPrevious: Boolean, hasNext: Boolean) {
        date.text = text
        previous.isEnabled = hasPrevious
        next.isEnabled = hasNext
    }

    fun setOnDayChangeListener(listener: (Int) -> Unit) {
        onDayChange = listener
    }
}
