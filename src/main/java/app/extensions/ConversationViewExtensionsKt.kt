package app.extensions

import android.view.View
import android.view.ViewGroup

/**
 * The view of type T that this container holds as its only child: the one already there, or a new
 * one (built with the container's context) in place of whatever was there before.
 */
inline fun <reified T : View> ViewGroup.retrieveView(): T {
    val current = getChildAt(0)
    if (current is T) return current
    removeAllViews()
    val view = T::class.java.getConstructor(android.content.Context::class.java).newInstance(context)
    addView(view)
    return view
}

fun Float.dpToPx(context: android.content.Context): Float = dpToPx(this, context)

/** A distance in metres as the track views show it: metres under a kilometre, else kilometres. */
fun android.content.Context.formatDistance(distance: Float): String = formatDistance(distance, this, 1)

/** These density-independent pixels in pixels on this device's screen. */
fun Int.dpToPx(): Int = (this * android.content.res.Resources.getSystem().displayMetrics.density).toInt()
