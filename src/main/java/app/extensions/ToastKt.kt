/*
 * Toast shortcuts on Context. All but showToast delegate to ToastHelper and return its Toast,
 * while showToast builds and shows a platform toast directly.
 */
package app.extensions

import android.content.Context
import android.widget.Toast
import app.analytics2.ToastHelper

/**
 * The default duration 0 equals Toast.LENGTH_SHORT.
 */
fun Context.makeToast(text: String, duration: Int = 0): Toast? = ToastHelper.showToast(this, text, duration)

fun Context.makeStyledToast(text: String): Toast? = ToastHelper.showShortToast(this,  text)

fun Context.makeAlertToast(text: String): Toast? = ToastHelper.showLongToast(this,  text)

fun Context.showToast(text: String, duration: Int) = Toast.makeText(this, text, duration).show()

fun makeInfoToast(context: Context, text: String): Toast? = ToastHelper.showToast(context, text)
