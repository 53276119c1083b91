/*
 * Requests one runtime permission from an activity or fragment and reacts to the result. The host
 * calls requestPermission, then forwards its own onRequestPermissionsResult to the method of the
 * same name here. That method calls the granted listener, or it shows a dialog that leads to app
 * settings and calls the denied listener.
 */
package app.permission2

import android.app.Activity
import android.app.Dialog
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import app.extensions.openAppSettings
import app.extensions.openAppSettingsFromFragment
import app.extensions.createConfirmDialog
import com.gardavio.artos.milchat.R
import java.lang.ref.WeakReference

/**
 * Pass either activityRef or fragmentReference. When both are set, only the activity is used. Weak
 * references keep the requester from holding a finished screen alive.
 */
class PermissionRequester constructor(
    private val activityRef: WeakReference<Activity>? = null,
    private val fragmentReference: WeakReference<Fragment>? = null,
    private val requestCode: Int,
    private val permission: Permission,
    private val messageRes: Int = R.string.permission_explanation,
    private val dialogTheme:Int = R.style.AlertDialogTheme
) {

    /**
     * Either listener may be null. A denial then still shows the dialog.
     */
    private var onGrantedListener: (() -> Unit)? = null
    private var onDeniedListener: (() -> Unit)? = null

    /**
     * Method to call in onRequestPermissionResult
     *
     * @param permissions
     * @param grantResults
     */
    fun onRequestPermissionsResult(permissions: Array<String>, grantResults: IntArray) {
        // Results without this permission are ignored. Only the first grant result is read, which
        // matches the one-element array sent by requestPermission. An empty array counts as
        // denied.
        if (permissions.contains(permission.permission)) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onGrantedListener?.invoke()
            } else {
                var alertDialog: Dialog? = null
                // A set activity reference means the fragment is never consulted. If the activity
                // was collected, no dialog appears, but the denied listener still runs.
                if (activityRef != null) {
                    activityRef.get()?.let { activity ->
                        alertDialog = createConfirmDialog(
                            activity,
                            messageRes,
                            dialogTheme
                        ) { activity.openAppSettings() }
                    }
                    alertDialog?.show()
                    onDeniedListener?.invoke()
                    return
                }
                // The dialog needs a live, attached fragment for its context. The denied listener
                // runs either way.
                if (fragmentReference != null) {
                    fragmentReference.get()?.let { fragment ->
                        fragment.context?.let { context ->
                            alertDialog = createConfirmDialog(
                                context,
                                messageRes,
                                dialogTheme
                            )
                            { fragment.openAppSettingsFromFragment() }
                            alertDialog?.show()
                        }
                    }
                    onDeniedListener?.invoke()
                }
            }
        }
    }

    /**
     * Use this method to request the permission.
     *
     */
    fun requestPermission() {
        // Returning here keeps a collected activity from falling through to the fragment. With
        // neither reference set, nothing is requested.
        if (activityRef != null) {
            activityRef.get()?.let {
                ActivityCompat.requestPermissions(it, arrayOf(permission.permission), requestCode)
            }
            return
        }
        if (fragmentReference != null) {
            // Fragment.requestPermissions delivers the result to the fragment, which must forward
            // it here.
            fragmentReference.get()?.let {
                it.requestPermissions(
                    arrayOf(permission.permission),
                    requestCode
                )
            }
        }
    }

    fun setOnGrantedListener(onGrantedListener: (() -> Unit)?) {
        this.onGrantedListener = onGrantedListener
    }

    fun setOnDeniedListener(onDeniedListener: (() -> Unit)?) {
        this.onDeniedListener = onDeniedListener
    }

}
