/*
 * Schedules one delayed DISCONNECT intent on the given listener; each start replaces any pending
 * timer and each stop cancels it.
 */
package app.socket

import app.analytics2.Logger
import app.analytics2.isSupport
import app.resources.Defaults
import java.util.Timer
import java.util.TimerTask

class OfflineTimer(private val socketIntentManager: SocketIntentListener) {
    private var offlineTimer: Timer? = null

    fun startOfflineTimer() {
        Logger.d(logTag, "start offline timer")
        // Cancelling the previous Timer first keeps at most one DISCONNECT pending, so a repeated
        // start restarts the full delay instead of stacking tasks.
        offlineTimer?.cancel()
        offlineTimer = Timer().apply {
            try {
                schedule(object : TimerTask() {
                    override fun run() {
                        socketIntentManager.perform(SocketIntent.DISCONNECT)
                    }
                }, offlineTimeoutMillis)
            } catch (e: IllegalStateException) {
                Logger.d(logTag, "cannot start offline timer, cause " + e.message)
            }
        }
    }

    fun stopOfflineTimer() {
        offlineTimer?.apply {
            Logger.d(logTag, "stop offline timer")
            cancel()
        }
        offlineTimer = null
    }

    companion object {
        private val logTag = OfflineTimer::class.java.simpleName
        /**
         * Chosen once, when the companion is initialised, so the delay does not change while the
         * process runs.
         */
        private val offlineTimeoutMillis = if ("".isSupport()) 600000L else Defaults.TIMEOUT_MILLIS
    }
}
