/*
 * Reports whether any of a set of Android runtime permissions is currently denied for the given
 * context.
 */
package app.permissions

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

class PermissionChecker(private val context: Context?) {

    /**
     * True if at least one permission is denied, and an empty array gives false. Every permission
     * is checked, because filter does not stop early.
     */
    fun hasMissingPermissions(permissions: Array<String>): Boolean {
        return permissions.filter { permission ->
            isPermissionMissing(permission)
        }.isNotEmpty()
    }

    /**
     * With a null context nothing counts as missing, so the result is always false.
     */
    private fun isPermissionMissing(permission: String): Boolean {
        return context != null &&
                ContextCompat.checkSelfPermission(
                    context,
                    permission
                ) == PackageManager.PERMISSION_DENIED
    }
}
