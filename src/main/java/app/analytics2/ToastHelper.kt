/*
 * Builds Toasts anchored at the top centre and pushed down by the toast_offset_y dimension. Each
 * method returns the configured toast without displaying it, so show() must be called on the
 * result. A null context yields null and builds nothing.
 */
package app.analytics2

import android.content.Context
import android.view.Gravity
import android.widget.Toast
import com.gardavio.artos.milchat.R

object ToastHelper {
    fun showToast(context: Context?, message: CharSequence, duration: Int = Toast.LENGTH_SHORT): Toast? {
        return context?.let {
            val toast = Toast.makeText(it, message, duration)
            // getDimension returns pixels as a float, and toInt truncates it.
            toast.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, it.resources.getDimension(R.dimen
                .toast_offset_y).toInt())
            toast
        }
    }

    fun showShortToast(context: Context?, message: CharSequence): Toast? {
        return context?.let {
            val toast = Toast.makeText(it, message, Toast.LENGTH_SHORT)
            toast.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, it.resources.getDimension(R.dimen
                .toast_offset_y).toInt())
            toast
        }
    }

    fun showLongToast(context: Context?, message: CharSequence): Toast? {
        return context?.let {
            val toast = Toast.makeText(it, message, Toast.LENGTH_LONG)
            toast.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, it.resources.getDimension(R.dimen
                .toast_offset_y).toInt())
            toast
        }
    }
}
