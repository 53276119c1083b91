/*
 * Wraps the RECORD_AUDIO permission. It supplies the permission name for requests and checks
 * whether the context holds it, returning false when the context is null.
 */
package app.permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

class RecordAudioPermission(private val context: Context?) {

    private val permission = Manifest.permission.RECORD_AUDIO

    fun isPermissionGranted(): Boolean {
        return context != null && ContextCompat.checkSelfPermission(
            context, permission
        ) == PackageManager.PERMISSION_GRANTED
    }

    fun getPermission() = permission
}
