/*
 * Turns drag gestures on a button into two outcomes. Dragging left slides the button and an
 * optional panel and can fire a cancel; dragging up past lockThreshold fires the lock callbacks.
 * The owner forwards touch events to onTouchEvent, and resetPosition clears the start point and
 * the trigger flags.
 */
package app.chat3

import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View

class SwipeToLockController(
    private val lockThreshold: Float,
    private val fixButton: View,
    private val panelView: View?,
    private val panelWidthProvider: () -> Int,
    private val onCancel: () -> Unit,
    private val onLock: () -> Unit,
    private val onLockMode: () -> Unit
) {
    private var startX = 0f
    private var startY = 0f
    private var cancelTriggered = false
    private var lockTriggered = false
    private var gestureStarted = false

    fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                // The baseline is taken at the first move, not at ACTION_DOWN, so any movement
                // before that is ignored.
                if (!gestureStarted) {
                    gestureStarted = true
                    startX = ev.rawX
                    startY = ev.rawY
                }
                val rx = ev.rawX
                val ry = ev.rawY
                slideFix(rx - startX)
                // Screen Y grows downward, so this offset is positive when the finger moves up.
                dragToLock(startY - ry)
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                resetPosition()
                return true
            }
        }

        return true
    }

    // Cancels once the button is dragged left past a quarter of the panel width.
    private fun slideFix(offsetX: Float) {
        if (offsetX >= 0f) return
        // For a 400-pixel panel, the button clamps at -200 and cancel fires at -100. Rightward
        // moves return early and leave the translation as it was.
        val maxOffset = -panelWidthProvider.invoke() / 2f
        val clampedOffset = offsetX.coerceAtLeast(maxOffset)
        fixButton.translationX = clampedOffset
        panelView?.let {
            it.translationX = clampedOffset
        }

        if (!cancelTriggered && clampedOffset <= maxOffset / 2) {
            cancelTriggered = true
            fixButton.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
            onCancel.invoke()
            // Resetting clears the baseline, so the next move starts a fresh gesture from the
            // finger's current point.
            resetPosition()
        }
    }

    private fun dragToLock(offsetY: Float) {
        // Fires at most once per gesture, on an offset strictly above the threshold, and calls
        // onLockMode before onLock.
        if (lockTriggered || offsetY <= lockThreshold) return
        lockTriggered = true
        fixButton.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        onLockMode.invoke()
        onLock.invoke()
    }

    fun resetPosition() {
        gestureStarted = false
        startX = 0f
        startY = 0f
        cancelTriggered = false
        lockTriggered = false

        fixButton.animate().translationX(0f).setDuration(150).start()
        panelView?.animate()?.translationX(0f)?.setDuration(150)?.start()
    }
}
