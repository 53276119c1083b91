/*
 * Schedules a delayed call to launcher.d for a token, 90 minutes by default, and lets it be
 * cancelled before it fires. A lock-guarded map keeps each token's pending Runnable so that
 * cancel, possibly on another thread, can find and unschedule it.
 */
package app.timer

import androidx.work.RunnableScheduler
import androidx.work.impl.W_2
import androidx.work.impl.z
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

internal class WorkTimer(
    private val runnableScheduler: RunnableScheduler,
    private val launcher: W_2,
    private val delayMillis: Long = TimeUnit.MINUTES.toMillis(90),
) {
    private val runnables: MutableMap<z, Runnable> = LinkedHashMap()
    private val lock = Any()

    fun schedule(token: z) {
        val runnable = Runnable { launcher.d(
            token,
            3
        ) }

        synchronized(lock) { runnables.put(token, runnable) }

        runnableScheduler.scheduleWithDelay(delayMillis, runnable)
    }

    fun cancel(token: z) {

        val runnable: Runnable?

        synchronized(lock) { runnable = runnables.remove(token) }

        // Cancelling a token that was never scheduled or already cancelled does nothing.
        if (runnable != null)
            runnableScheduler.cancel(runnable)
    }
}
