package app.analytics2

import android.view.animation.Animation

internal class AnimationCallbacks(
    private val endCallback: KmlAttachmentPresenter2? = null,
    private val startCallback: GeolocationPointHolder? = null
) : Animation.AnimationListener {

    /**
     * Either callback may be null, and then that event does nothing. Repeats are ignored.
     */
    override fun onAnimationStart(animation: Animation?) {
        startCallback?.onStart()
    }

    override fun onAnimationEnd(animation: Animation?) {
        endCallback?.onEnd()
    }

    override fun onAnimationRepeat(animation: Animation?) {
        // no-op
    }
}
