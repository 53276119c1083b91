/*
 * A future that a producer settles once with complete or completeExceptionally. Settling wakes
 * threads blocked in get through wait and notifyAll on the future's own monitor, then calls the
 * registered callbacks outside that lock. The done and cancelled flags are read and written only
 * under the monitor, while result and failure are volatile so callbacks can read them without it.
 */
package app.async.future

import app.async.future.ResultFuture.ResultCallback
import java.util.LinkedList
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

class ResultFutureImpl<T> : ResultFuture<T> {

    private var done = false
    private var cancelled = false
    private val listeners = LinkedList<ResultCallback<T>>()
    @Volatile
    private var result: T? = null
    @Volatile
    private var failure: Throwable? = null


    private fun notifyAllListeners() {
        // Copies the listener list under the lock, so callbacks run without holding the monitor.
        synchronized(this) {
            LinkedList(listeners)
        }.forEach { notifyListener(it) }
    }

    private fun notifyListener(listener: ResultCallback<T>) {
        if (failure != null) {
            listener.onError(ExecutionException(failure))
        } else {
            @Suppress("UNCHECKED_CAST")
            listener.onSuccess(result as T)
        }
    }

    fun notifyWaiters(o: Any) {
        ResultFuture.WaitNotifyHelpers.notifyWaiters(this, o)
    }

    @Synchronized
    override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        if (isDone || isCancelled) return false
        this.cancelled = true
        return true
    }

    fun complete(r: T): Boolean {
        synchronized(this) {
            // The first settle wins: a later complete, or one after cancel, returns false and
            // leaves the stored value unchanged.
            if (isDone() || isCancelled()) return false
            this.result = r
            this.done = true
            // Runs while this monitor is held, as notifyAll requires, and wakes threads looping in
            // get.
            this.notifyWaiters(this)
        }
        notifyAllListeners()
        return true
    }

    fun completeExceptionally(s: Throwable): Boolean {
        synchronized(this) {
            if (isDone() || isCancelled()) return false
            this.failure = s
            this.done = true
            this.notifyWaiters(this)
        }
        notifyAllListeners()
        return true
    }

    fun waitForSignal(o: Any) {
        ResultFuture.WaitNotifyHelpers.waitForSignal(this, o)
    }

    @Synchronized
    @Throws(InterruptedException::class, ExecutionException::class)
    override fun get(): T {
        // The loop guards against spurious wakeups, and wait releases the monitor so complete can
        // enter.
        while (!isDone()) waitForSignal(this)
        if (failure != null) throw ExecutionException(failure)
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    @Throws(InterruptedException::class)
    fun waitForSignalTimeout(o: Any, timeout: Long) {
        ResultFuture.WaitNotifyHelpers.waitForSignalTimeout(this, o, timeout)
    }

    @Synchronized
    override fun isCancelled(): Boolean {
        return cancelled
    }

    @Synchronized
    override fun isDone(): Boolean {
        return done
    }

    @Synchronized
    @Throws(InterruptedException::class, ExecutionException::class, TimeoutException::class)
    override fun get(timeout: Long, unit: TimeUnit): T {
        val start = System.currentTimeMillis()
        // The remaining time is recomputed on each pass. For example, a 500 ms timeout after 120
        // ms have passed waits 380 ms, with a floor of 1 ms because wait(0) would wait without
        // limit.
        while (!isDone() && (System.currentTimeMillis() - start) < unit.toMillis(timeout)) {
            waitForSignalTimeout(this, (unit.toMillis(timeout) - (System.currentTimeMillis() - start)).coerceAtLeast(1L))
        }
        if (!isDone()) {
            throw TimeoutException()
        }
        // Done is known here, so get returns or throws at once without waiting.
        return get()
    }


}
