/*
 * Reports WRITE_EXTERNAL_STORAGE as granted on API 30 and later without checking. Below that it
 * asks ContextCompat, and a null context counts as not granted.
 */
package app.permission2

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

class WriteStoragePermission(private val context: Context?) :
    Permission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) {
    fun isPermissionGranted(): Boolean {
        return if (Build.VERSION.SDK_INT >= 30)
            true
        else
            context != null && ContextCompat.checkSelfPermission(
                context, this@WriteStoragePermission.permission
            ) == PackageManager.PERMISSION_GRANTED
    }
}
