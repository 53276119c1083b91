/*
 * A RelativeLayout that passes every touch event reaching it to onRootTouchListener before normal
 * dispatch, including events its children consume.
 */
package com.gardavio.artos.milchat.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout

class TouchInterceptRelativeLayout(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    var onRootTouchListener: ((MotionEvent) -> Unit)? = null

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The listener runs before super, so its result never changes the return value.
        onRootTouchListener?.invoke(ev)
        return super.dispatchTouchEvent(ev)
    }
}
