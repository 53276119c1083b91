package app.extensions

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment

/** Shows a dialog holding [layoutRes]; [configure] binds its views once it is shown. */
fun showDialog(activity: Activity, layoutRes: Int, configure: Dialog.() -> Unit): Dialog =
    Dialog(activity).apply {
        setContentView(layoutRes)
        show()
        configure()
    }

/** Marks a row's menu button as open while its options dialog shows. */
fun putMenuDialogAnimation(context: Context, view: View?) {
    view?.isSelected = true
}

/** Undoes [putMenuDialogAnimation] once the options dialog is gone. */
fun Fragment.removeMenuDialogAnimation(view: View?) {
    view?.isSelected = false
}
