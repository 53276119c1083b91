/*
 * Reports the SDK extension version from SdkExtensions, returning 0 below Android R, where that
 * API is unavailable.
 */
package platform.sdk

import android.os.Build
import android.os.ext.SdkExtensions
import androidx.annotation.RequiresApi

object SdkExtensionChecker {

    fun extensionVersion(): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            VersionReader.readExtensionVersion()
        } else 0
    }

    private object VersionReader {
        /**
         * The nested object keeps the R-only call behind the version check.
         */
        @RequiresApi(Build.VERSION_CODES.R)
        fun readExtensionVersion(): Int {
            return SdkExtensions.getExtensionVersion(1000000)
        }
    }
}
