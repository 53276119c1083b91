/*
 * Reports READ_EXTERNAL_STORAGE as granted on API 33 and later without checking. Below that it
 * asks ContextCompat, and a null context counts as not granted.
 */
package app.permission2

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

class ReadStoragePermission(private val context: Context?) :
    Permission(android.Manifest.permission.READ_EXTERNAL_STORAGE) {
    fun isPermissionGranted(): Boolean {
        return if (Build.VERSION.SDK_INT >= 33)
            true
        else
            context != null && ContextCompat.checkSelfPermission(
                context, this@ReadStoragePermission.permission
            ) == PackageManager.PERMISSION_GRANTED
    }
}
