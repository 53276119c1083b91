package base

import android.widget.Toast
import moxy.MvpAppCompatFragment

/** Base of the map's list and filter screens (objects, tracks, sending to a chat). */
open class BaseMapFragment : MvpAppCompatFragment() {

    open fun showMessage(message: String) {
        context?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }
    }

    open fun showError(message: String) {
        context?.let { Toast.makeText(it, message, Toast.LENGTH_LONG).show() }
    }

    /** Drops the screen's cached child views when its view is destroyed. */
    open fun clearFindViewByIdCache() {
    }
}
