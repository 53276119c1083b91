/*
 * Holds gesture state for a context in a GestureDetector whose double-tap callback records the
 * event position and sets tapCount to 1. By default the touch slop is twice the system's scaled
 * slop and the tap timeout is 0.
 */
package app.gesture2

import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewConfiguration

class GestureTracker @SuppressLint("ExecutorRegistration") constructor(
    private val context: Context,
    private val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop * 2,
    private val tapTimeout: Int = 0,
    private val listener: TapListener
) {

    interface TapListener

    private var lastX: Float = 0f
    private var lastY: Float = 0f
    private var tapCount: Int = 0
    private var isEnabled: Boolean = true
    private var isTracking: Boolean = true

    /**
     * Returning true marks the double tap as consumed.
     */
    private var gestureDetector: GestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDoubleTap(e: MotionEvent): Boolean {
            lastX = e.x
            lastY = e.y
            tapCount = 1
            return true
        }
    })

    /**
     * Two-argument form that applies the same defaults as the primary constructor.
     */
    @SuppressLint("ExecutorRegistration")
    constructor(context: Context, listener: TapListener) : this(
        context, ViewConfiguration.get(context).scaledTouchSlop * 2, 0, listener
    )

    companion object
}
