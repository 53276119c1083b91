/*
 * Answers location permission questions without side effects: which permissions to request on the
 * running Android version, whether a permission result grants fine or any location, whether GPS is
 * on, and what is currently granted to the context. With a null context the live grant checks and
 * isGpsEnabled return false and getLocationManager returns null. The result-parsing methods read
 * only the arrays they are given.
 */
package app.location.permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import androidx.core.content.ContextCompat

/**
 * Handles raw permission-state queries. No UI, no side effects.
 * Single responsibility: answer "what permissions do we have?".
 */
class LocationPermissionChecker(private val context: Context?) {

    /**
     * Background location is added only when the API level is exactly Q; on every other level only
     * fine and coarse are returned.
     */
    fun getRequiredPermissions(): Array<String> =
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            )
        } else {
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        }

    /**
     * Below Q this is empty, because background access is not a separate permission there.
     */
    fun getBackgroundPermissions(): Array<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        } else {
            emptyArray()
        }

    fun isAnyLocationGranted(
        permissions: Array<String>,
        grantResults: IntArray
    ): Boolean {
        val fineIdx = permissions.indexOf(Manifest.permission.ACCESS_FINE_LOCATION)
        val coarseIdx = permissions.indexOf(Manifest.permission.ACCESS_COARSE_LOCATION)
        // True if fine or coarse appears in the request and was granted; a permission absent from
        // the request has index -1, and an empty result array gives false. E.g. [FINE, COARSE]
        // with [DENIED, GRANTED] yields true.
        return (fineIdx != -1 && grantResults.isNotEmpty() &&
                grantResults[fineIdx] == PackageManager.PERMISSION_GRANTED)
                || (coarseIdx != -1 && grantResults.isNotEmpty() &&
                grantResults[coarseIdx] == PackageManager.PERMISSION_GRANTED)
    }

    fun isFineLocationGranted(
        permissions: Array<String>,
        grantResults: IntArray
    ): Boolean {
        val idx = permissions.indexOf(Manifest.permission.ACCESS_FINE_LOCATION)
        return idx != -1 && grantResults.isNotEmpty() &&
                grantResults[idx] == PackageManager.PERMISSION_GRANTED
    }

    fun getLocationManager(): LocationManager? = context
        ?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager

    fun isGpsEnabled(): Boolean =
        getLocationManager()?.isProviderEnabled(LocationManager.GPS_PROVIDER) ?: false

    /**
     * Below Q background access comes with the foreground grant, so true is returned; a null
     * context still gives false.
     */
    fun hasBackgroundPermission(): Boolean = context?.let { ctx ->
        when (Build.VERSION.SDK_INT) {
            in Build.VERSION_CODES.Q..Int.MAX_VALUE -> ContextCompat.checkSelfPermission(
                ctx,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
            else -> true
        }
    } ?: false

    fun hasAnyLocationPermission(): Boolean = context?.let { ctx ->
        ContextCompat.checkSelfPermission(
            ctx,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(
            ctx,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    } ?: false

    fun hasFineLocationPermission(): Boolean = context?.let { ctx ->
        ContextCompat.checkSelfPermission(
            ctx,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    } ?: false
}
