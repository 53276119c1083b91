/*
 * Lists what a host screen must supply for file sharing: a context, a fragment manager, fragment
 * display, activity launches with or without a Uri result, fragment result listeners, and message
 * or error display.
 */
package app.fileshare

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

interface FileShareHost {
    val context: Context
    val parentFragmentManager: FragmentManager
    fun showFragment(fragment: Fragment)
    fun launchForResult(intent: Intent, callback: (Uri) -> Unit)
    fun startActivity(intent: Intent)
    fun setFragmentResultListener(requestKey: String, listener: (String, Bundle) -> Unit)
    fun showMessage(message: String)
    fun showError(message: String)
}
