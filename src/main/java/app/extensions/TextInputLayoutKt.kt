/*
 * Pads the second child of a TextInputLayout.
 */
package app.extensions

import android.view.View
import com.google.android.material.textfield.TextInputLayout

fun TextInputLayout.applyPaddingOnLayout(left: Int, top: Int, right: Int, bottom: Int) {
    // The listener is never removed, so padding is reapplied on every layout pass, and each call
    // adds another listener.
    viewTreeObserver.addOnGlobalLayoutListener {
        applyPaddingToChild(this, left, top, right, bottom)
    }
}

private fun applyPaddingToChild(layout: TextInputLayout, left: Int, top: Int, right: Int, bottom: Int) {
    if (layout.childCount > 1) {
        layout.getChildAt(1)?.setPadding(left, top, right, bottom)
    }
}
