package com.gardavio.artos.milchat.flow.activity.main

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * Hosts the pages of the five main tabs (app.injection.main.MainPagerAdapter). Pages change only
 * from the footer menu: a swipe is left to the page's own content (the map pans, lists scroll).
 */
class MainViewFrame @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ViewPager(context, attrs) {

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean = false
}
