package com.gardavio.artos.milchat.widget.dot_selector

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of [DotSelectorItem] stops, filled by a [DotSelectorAdapter]; the stops share the row's
 * width, so the lines between their dots meet.
 */
class DotSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {

    init {
        layoutManager = object : LinearLayoutManager(context, HORIZONTAL, false) {
            override fun measureChildWithMargins(child: View, widthUsed: Int, heightUsed: Int) {
                child.layoutParams.width = width / itemCount.coerceAtLeast(1)
                super.measureChildWithMargins(child, widthUsed, heightUsed)
            }
        }
    }
}
