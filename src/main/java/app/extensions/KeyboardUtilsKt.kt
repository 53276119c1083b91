package app.extensions

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

fun Context.hideKeyboard(view: View) {
    val imm = ContextCompat.getSystemService(this, InputMethodManager::class.java)
    imm?.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * Hides the soft keyboard
 */
fun Activity.hideKeyboardFromActivity() {
    val inputMethodManager =
        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    //Find the currently focused view, so we can grab the correct window token from it.
    var view = currentFocus
    //If no view currently has focus, create a new one, just so we can grab a window token
    if (view == null) {
        view = View(this)
    }
    inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
}

fun Fragment.hideKeyboardFromFragment() {
    activity?.hideKeyboardFromActivity()
}

/**
 * Shows the soft keyboard
 */
fun Activity.showKeyboard(view: View?) {
    val inputMethodManager =
        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    view?.requestFocus()
    inputMethodManager?.showSoftInput(view, 0)
}


fun Fragment.showKeyboardFromFragment(view: View?) {
    activity?.showKeyboard(view)
}
