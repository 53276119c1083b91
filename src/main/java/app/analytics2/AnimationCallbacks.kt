/*
 * Bridges Animation.AnimationListener to two optional callbacks: animation start calls
 * startCallback.onStart, end calls endCallback.onEnd, repeats do nothing, and a null callback
 * silently skips its event.
 */
package app.analytics2

import android.view.animation.Animation
import ui.animation.EndCallback
import ui.animation.StartCallback

internal class AnimationCallbacks(
    private val endCallback: EndCallback? = null,
    private val startCallback: StartCallback? = null
) : Animation.AnimationListener {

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
