/*
 * Asks for the record-audio permission on behalf of an Activity or a Fragment and reports the
 * outcome through callbacks. The first requestPermission call asks the system. Every later call
 * instead shows a confirm dialog whose button opens the app settings. The host must forward its
 * permission result to onRequestPermissionsResult, which checks the permission name and then runs
 * the granted or denied callback. Register the callbacks with onGranted and onDenied before that
 * result arrives, or it goes unreported.
 */
package app.permission

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import app.extensions.openAppSettings
import app.extensions.createConfirmDialog
import com.gardavio.artos.milchat.R
import java.lang.ref.WeakReference

/**
 * Class for easier permission requesting.
 *
 * Creates simple dialog and asks permission using passed [android.content.Context]
 */
class PermissionRequester(
    private val context: Context?,
    private val activityRef: WeakReference<Activity?>? = null,
    private val fragmentRef: WeakReference<Fragment?>? = null,
    private val requestCode: Int
) {

    /**
     * Created on first use and bound to the same context, so the permission name is the
     * RECORD_AUDIO one for every request and result check.
     */
    private val checker: Lazy<RecordAudioPermission> = lazy { createChecker(this) }
    private fun getChecker() = checker.value

    private var grantedCallback: (() -> Unit)? = null
    private var deniedCallback: (() -> Unit)? = null

    private companion object {
        fun createChecker(requester: PermissionRequester): RecordAudioPermission {
            return RecordAudioPermission(requester.context)
        }

        fun openAppSettings(requester: PermissionRequester) {
            requester.context?.openAppSettings()
        }
    }

    /**
     * Becomes true on the first request and is never reset. From then on, every request shows the
     * settings dialog, whatever the earlier result was.
     */
    private var rationaleShown = false

    /**
     * You should call this method from [Activity.onRequestPermissionsResult]
     * or [Fragment.onRequestPermissionsResult]
     */
    fun onRequestPermissionsResult(permissions: Array<String>, grantResults: IntArray) {
        // Results for other permissions are ignored. Only the first grant result is checked,
        // matching the single-permission array that is sent. An empty grantResults, as with a
        // cancelled request, counts as denied.
        if (permissions.contains(getChecker().getPermission())) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                grantedCallback?.invoke()
            } else {
                deniedCallback?.invoke()
            }
        }
    }

    fun requestPermission() {
        if (!rationaleShown) {
            rationaleShown = true
            requestSystemPermission()
        } else {
            // With a null context nothing happens, and no callback runs.
            context?.let {
                createConfirmDialog(
                    context = it,
                    titleResId = R.string.permissionRequesterTitle,
                    messageResId = R.string.permissionRequesterMessage,
                    clickListener = { openAppSettings(this) }
                )?.show()
            }
        }
    }

    private fun requestSystemPermission() {
        // When activityRef is given, the fragment is never consulted. If the referenced Activity
        // or Fragment has already been collected, no request is made.
        if (activityRef != null) {
            activityRef.get()?.let { activity ->
                ActivityCompat.requestPermissions(
                    activity,
                    arrayOf(getChecker().getPermission()),
                    requestCode
                )
            }
        } else {
            fragmentRef?.get()?.let { fragment ->
                fragment.requestPermissions(
                    arrayOf(getChecker().getPermission()), requestCode
                )
            }
        }
    }

    /**
     * Replaces any earlier callback; passing null clears it.
     */
    fun onDenied(callback: (() -> Unit)?) {
        deniedCallback = callback
    }

    fun onGranted(callback: (() -> Unit)?) {
        grantedCallback = callback
    }
}
