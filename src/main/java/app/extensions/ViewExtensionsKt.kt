/*
 * Small helpers for Android views: visibility toggles, backgrounds read from theme attributes,
 * haptics, pivot setup, an endless spin, debounced Rx bindings for text and clicks, inset padding
 * and a throttled click listener. Each helper acts on the view it is called on and keeps no state
 * beyond the listeners and closures it installs. The Rx bindings take events from
 * TextInputObservables, debounce them, and deliver the last value to the callback on the main
 * thread. Only subscribeClicks returns its Disposable; the text bindings return nothing.
 */
package app.extensions

import android.content.Context
import android.graphics.Color
import android.os.SystemClock
import android.util.TypedValue
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.annotation.AttrRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.input.TextInputObservables
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import app.analytics2.Logger
import java.util.concurrent.TimeUnit

/** Sets the visibility of each of these views, skipping nulls. */
fun Array<View?>.setVisibilityAll(visible: Boolean) {
    // False gives GONE rather than INVISIBLE, so hidden views take no layout space.
    this.forEach { it?.visibility = if (visible) View.VISIBLE else View.GONE }
}

fun View.clearBackground() = setBackgroundColor(Color.TRANSPARENT)

fun Button.disableButton() {
    isEnabled = false
}

fun Button.enableButton() {
    isEnabled = true
}

fun View.hide() { visibility = View.GONE }

fun View.show() { visibility = View.VISIBLE }

/**
 * setHidden(x) and setVisible(!x) have the same effect; both hide with GONE.
 */
fun View.setHidden(hidden: Boolean) { visibility = if (hidden) View.GONE else View.VISIBLE }

fun View.setVisible(visible: Boolean) { visibility = if (visible) View.VISIBLE else View.GONE }

/**
 * INVISIBLE keeps the view's layout space, unlike hide().
 */
fun View.makeInvisible() { visibility = View.INVISIBLE }

/**
 * Only a call with no argument reaches this extension; a call with one Int resolves to View's own
 * member, which skips the log and the flag.
 */
fun View.performHapticFeedback(type: Int = HapticFeedbackConstants.KEYBOARD_TAP) {
    Logger.log("performHapticFeedback: type - $type")
    performHapticFeedback(type, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
}

fun View.disallowParentIntercept() {
    setOnTouchListener { v, _ ->
        v.parent?.requestDisallowInterceptTouchEvent(true)
        // Returning false lets the view still handle the touch. This replaces any touch listener
        // set earlier.
        false
    }
}

/**
 * The attribute must point to a colour resource, because only resourceId is read.
 */
fun View.setBackgroundFromAttr(context: Context, @AttrRes attr: Int) {
    val typedValue = TypedValue()
    context.theme?.resolveAttribute(attr, typedValue, true)
    setBackgroundColor(ContextCompat.getColor(context, typedValue.resourceId))
}

fun View.setBackgroundDrawableFromAttr(context: Context, @AttrRes attr: Int) {
    val typedValue = TypedValue()
    context.theme?.resolveAttribute(attr, typedValue, true)
    background = ContextCompat.getDrawable(context, typedValue.resourceId)
}

fun View.applyBottomCenterPivot() {
    // Set pivot point to bottom center
    if (width > 0 && height > 0) {
        pivotX = width / 2f
        pivotY = height.toFloat()
    } else if (isLaidOut && !isLayoutRequested) {
        pivotX = width / 2f
        pivotY = height.toFloat()
    } else {
        // View not laid out yet, set after layout
        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View, left: Int, top: Int, right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
            ) {
                // Removing the listener first means the pivot is set once, from the first layout's
                // size; later resizes do not move it.
                v.removeOnLayoutChangeListener(this)
                pivotX = width / 2f
                pivotY = height.toFloat()
            }
        })
    }
}

fun startSpinning(imageView: ImageView?, duration: Long) {
    // Each cycle turns 360 degrees about the image centre in duration ms. The linear interpolator
    // keeps the speed constant across the endless repeats.
    val rotation = RotateAnimation(
        0f, 360f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f
    )
    rotation.interpolator = LinearInterpolator()
    rotation.repeatCount = Animation.INFINITE
    rotation.duration = duration
    // A null view starts nothing.
    imageView?.startAnimation(rotation)
}

/**
 * The elvis returns Unit so the function's type stays Unit when the view is null.
 */
fun clearImageAnimation(imageView: ImageView?) = imageView?.clearAnimation() ?: Unit

fun <T> EditText.bindDebouncedText(
    debounceMs: Long,
    subscribe: (String) -> T
) {
    // Only the last text after debounceMs without change reaches the callback; its result is
    // ignored.
    TextInputObservables.observeText(this)
        .debounce(debounceMs, TimeUnit.MILLISECONDS)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { subscribe(it) }
}

fun <T> EditText.bindTextChanged(
    subscribe: (String) -> T
) {
    // Same as bindDebouncedText with a fixed 500 ms delay.
    TextInputObservables.observeText(this)
        .debounce(500L, TimeUnit.MILLISECONDS)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { subscribe(it) }
}

fun <T> EditText.bindSearchText(
    debounceMs: Long,
    subscribe: (String) -> T
) {
    TextInputObservables.observeTextChanges(this)
        .debounce(debounceMs, TimeUnit.MILLISECONDS)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { subscribe(it) }
}

/**
 * A burst of taps within 300 ms of each other delivers only the last one, 300 ms after it. The
 * caller must dispose the result.
 */
fun <T> View.subscribeClicks(subscribe: (View) -> T): Disposable =
    TextInputObservables.observeClicks(this)
        .debounce(300L, TimeUnit.MILLISECONDS)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { subscribe(it) }

fun View.applySystemBarPadding() {
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
        val systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Bottom padding takes the larger of the system bar and keyboard insets: a 48 px bar with
        // an 800 px keyboard gives 800.
        view.setPadding(
            systemBarInsets.left,
            systemBarInsets.top,
            systemBarInsets.right,
            maxOf(systemBarInsets.bottom, imeInsets.bottom)
        )
        // Insets are returned unconsumed, so child views still receive them.
        insets
    }
}

/** A click listener that lets through one click a second, so a double tap acts once. */
fun View.setOnSingleClickListener(onClick: (View) -> Unit) {
    // Each call captures its own lastClick, so each view keeps a separate clock; elapsedRealtime
    // does not jump with wall-clock changes.
    var lastClick: Long? = null
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        // Clicks at 5000 and 5600 ms: the second is dropped, and it does not reset lastClick, so a
        // click at 6000 ms passes.
        if (lastClick.let { it == null || now - it >= 1000 }) {
            lastClick = now
            onClick(view)
        }
    }
}
