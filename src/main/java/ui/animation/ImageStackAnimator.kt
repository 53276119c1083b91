/*
 * Plays a staggered fade-and-slide on four or five image views at once, to show them or to hide
 * them. animate picks the five-view layout when a fifth image exists and the four-view layout
 * otherwise. Each layout calls animateView with a pixel offset and start delay for every view.
 * animateView builds an alpha plus translate set, reverses its direction when hiding, and sets
 * visibility through a listener.
 */
package ui.animation

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.ImageView

import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import app.analytics2.AnimationCallbacks

class ImageStackAnimator(
    private val firstImage: ImageView?,
    private val secondImage: ImageView?,
    private val thirdImage: ImageView?,
    private val fourthImage: ImageView?,
    private val fifthImage: ImageView? = null,
    ) {

    /**
     * Showing takes 400 ms and hiding 200 ms.
     */
    private val showDuration = 400L
    private val hideDuration = 200L

    private fun animateView(
        view: View?,
        startOffsetX: Float,
        endOffsetX: Float,
        startOffsetY: Float,
        endOffsetY: Float,
        startOffset: Long,
        isShowState: Boolean,
    ) {

        val animationDuration = if (isShowState) showDuration else hideDuration

        // Views that are GONE are neither animated nor made visible; a null view passes through
        // the safe calls below without effect.
        if (view != null && view.isGone) {
            return
        }

        if (view != null) {

            // False keeps a separate interpolator for each child animation.
            val animationSet = AnimationSet(false)

            val animation =
                if (isShowState) AlphaAnimation(0f, 1f) else
                    AlphaAnimation(1f, 0f)
            animation.apply {
                this.startOffset = startOffset
                this.duration = animationDuration
                // Nothing is held after the end, so the final look depends on the visibility the
                // listener sets.
                fillAfter = false
                fillBefore = false
            }

            animationSet.addAnimation(animation)

            // Showing moves from the start offsets to the end offsets, and hiding swaps them:
            // firstImage goes X 100→0 and Y 100→0 when shown, and 0→100 on both axes when hidden.
            val translateX =
                (startOffsetX.valueIfTrue(isShowState) ?: endOffsetX) to (endOffsetX.valueIfTrue(isShowState) ?: startOffsetX)
            val translateY =
                (startOffsetY.valueIfTrue(isShowState) ?: endOffsetY) to (endOffsetY.valueIfTrue(isShowState) ?: startOffsetY)

            val translateAnimation = TranslateAnimation(translateX.first, translateX.second, translateY.first, translateY.second).apply {
                this.startOffset = startOffset
                fillAfter = false
                fillBefore = false
                duration = animationDuration
            }

            animationSet.addAnimation(translateAnimation)

            view.animation = animationSet

        }

        // A show makes the view visible when it ends, and a hide makes it invisible when it
        // starts.
        if (isShowState) {
            view?.animation?.setAnimationListener(
                AnimationCallbacks(
                    endCallback = ShowViewListener(view)
                )
            )

        } else {
            view?.animation?.setAnimationListener(
                AnimationCallbacks(
                    startCallback = HideViewListener(view)
                )
                
            )
        }

        view?.startAnimation(view.animation)
    }


    /**
     * The outer views start at 0 ms and the inner ones at 100 ms, moving ±100 and ±50 px sideways
     * and 100 px vertically.
     */
    private fun animateFourViews(isShowState: Boolean) {
        animateView(
            firstImage, 100f, 0f, 100f, 0f, 0L, isShowState
        )

        animateView(
            secondImage, 50f, 0f, 100f, 0f, 100L, isShowState
        )

        animateView(
            thirdImage, -50f, 0f,100f, 0f, 100L, isShowState
        )

        animateView(
            fourthImage, -100f, 0f, 100f, 0f, 0L, isShowState
        )
    }

    /**
     * The middle view starts last, at 150 ms, and moves only vertically.
     */
    private fun animateFiveViews(isShowState: Boolean) {
        animateView(
            firstImage, 100f, 0f, 100f, 0f, 0L, isShowState
        )

        animateView(
            secondImage, 50f, 0f, 100f, 0f, 100L, isShowState
        )

        animateView(
            thirdImage, 0f, 0f,100f, 0f, 150L, isShowState
        )

        animateView(
            fourthImage, -50f, 0f, 100f, 0f, 100L, isShowState
        )

        animateView(
            fifthImage, -100f, 0f, 100f, 0f, 0L, isShowState
        )
    }

    /**
     * Returns the receiver when the flag is true and null otherwise, so the elvis in animateView
     * picks the other endpoint.
     */
    private fun <T> T.valueIfTrue(value: Boolean) = takeIf { value }

    /** Animator for animate in and out visibility. */
    fun animate(isShowState: Boolean) {
        // animateFiveViews returns Unit, so the four-view branch runs only when fifthImage is
        // null.
        fifthImage?.run {
            animateFiveViews(isShowState)
        } ?: animateFourViews(isShowState)
    }

    private class ShowViewListener(private val view: View) : EndCallback {
        override fun onEnd() {
            view.isVisible = true
        }
    }

    private class HideViewListener(private val view: View) : StartCallback {
        override fun onStart() {
            view.isInvisible = true
        }
    }
}
