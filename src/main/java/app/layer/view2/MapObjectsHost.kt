/*
 * Screen-side operations a presenter calls: fragment-result listeners, fragment display, snackbars
 * and messages, hiding progress, and access to the fragment manager and context.
 */
package app.layer.view2

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

interface MapObjectsHost {
    fun setResultListener(requestKey: String, listener: (String, Bundle) -> Unit)
    fun showFragment(fragment: Fragment)
    fun showSnackbar(text: String)
    fun hideProgress()
    fun getParentFragmentManager(): FragmentManager?
    fun getContext(): Context?
    fun showMessage(text: String)
}
