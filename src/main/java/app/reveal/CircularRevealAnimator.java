package app.reveal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewAnimationUtils;

/**
 * Static helper methods for animating a circular reveal effect on a {@link CircularRevealWidget}.
 */
public final class CircularRevealAnimator {

    private CircularRevealAnimator() {
    }

    /**
     * Creates an animator that runs the widget's reveal property animation together with a
     * framework circular reveal on the widget's view.
     *
     * <p>Preconditions: widget must have a non-null RevealInfo set before invoking this method.
     *
     * @param widget the {@link CircularRevealWidget} to animate the reveal on.
     * @param x the x coordinate at which the reveal is centered.
     * @param y the y coordinate at which the reveal is centered.
     * @param maxRadius the radius to reach at the end of the animation.
     * @return the animator that will run the animation.
     * @throws IllegalStateException if the input widget does not have a non-null RevealInfo set before
     *     invoking.
     */
    public static Animator createRevealAnimator(
            CircularRevealWidget widget, float x, float y, float maxRadius) {
        // The property animator drives the widget toward a new RevealInfo at (x, y, maxRadius);
        // the framework reveal below must match these values.
        ObjectAnimator revealAnimator = ObjectAnimator
                .ofObject(widget, CircularRevealWidget.c_3.a,
                        CircularRevealWidget.b_2.b,
                        new CircularRevealWidget.RevealInfo(x, y, maxRadius));
        // The current RevealInfo supplies the framework reveal's start radius, so it must be read
        // before the set starts changing it.
        CircularRevealWidget.RevealInfo revealInfo = widget.getRevealInfo();
        if (revealInfo == null) {
            throw new IllegalStateException(
                    "Caller must set a non-null RevealInfo before calling this.");
        }

        // The center is truncated to int here, e.g. 12.7 becomes 12, while the property animator
        // keeps the float values.
        Animator revealCircularAnimator = ViewAnimationUtils
                .createCircularReveal((View) widget, (int) x, (int) y, revealInfo.radius, maxRadius);

        // playTogether starts both at once so the property value and the framework clip move in
        // step; a duration set on the set applies to both.
        AnimatorSet result = new AnimatorSet();
        result.playTogether(revealAnimator, revealCircularAnimator);
        return result;
    }

    /**
     * Creates an AnimatorListener that notifies the widget when the reveal animation starts and
     * when it ends.
     *
     * @param widget the {@link CircularRevealWidget} that the animation listener will act upon.
     * @return the animator listener responding to the reveal.
     */
    public static Animator.AnimatorListener createRevealListener(final CircularRevealWidget widget) {
        // A cancelled animation still reaches onAnimationEnd, since the framework calls it after
        // onAnimationCancel.
        return new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                widget.b();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                widget.a();
            }
        };
    }
}
