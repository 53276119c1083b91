/*
 * Starts a foreground service without letting the system's refusal crash the caller. From Android
 * 12 on, a background-start refusal is logged and dropped. Any other IllegalStateException is
 * rethrown. Older versions call straight through.
 */
package app.extensions

import android.app.ForegroundServiceStartNotAllowedException
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.content.ContextCompat
import app.analytics2.Logger
object ForegroundServiceStarter {

    fun startSafely(context: Context, intent: Intent) {
        // Below Android 12 the refusal exception type does not exist, so no catch is set up.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            ContextCompat.startForegroundService(context, intent)
            return
        }
        try {
            ContextCompat.startForegroundService(context, intent)
        } catch (e: IllegalStateException) {
            if (isForegroundServiceStartNotAllowed(e)) {
                Logger.error("Unable to start foreground service", e)
            } else {
                throw e
            }
        }
    }

    /** From Android 12 the system refuses foreground starts from the background with this exception. */
    private fun isForegroundServiceStartNotAllowed(e: IllegalStateException): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && e is ForegroundServiceStartNotAllowedException
}
