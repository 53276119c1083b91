/*
 * Extends ViewPager with only the constructor used for XML inflation. Its touch interception
 * discards errors from the superclass instead of crashing.
 */
package com.gardavio.artos.milchat.flow.activity.gallery

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class HackyViewPager : ViewPager {
    public constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    // Ignores IllegalArgumentException thrown while the superclass intercepts touches
    public override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        try {
            return super.onInterceptTouchEvent(ev)
        } catch (exc: IllegalArgumentException) {
        }
        // Returning false does not claim the touch, so the event passes on to the child page.
        return false
    }
}
