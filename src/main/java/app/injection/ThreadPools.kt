/*
 * Holds a fixed-size executor for each kind of work, all created when a ThreadPools instance is
 * built. Each pool keeps its thread count for its lifetime. The drawPool reference can be replaced
 * only from inside this class.
 */
package app.injection

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class ThreadPools {
    val generalPool: ExecutorService =
        Executors.newFixedThreadPool(7)
    val networkPool: ExecutorService =
        Executors.newFixedThreadPool(2)
    /**
     * A single thread means disk tasks run one at a time, in the order they were queued.
     */
    val diskPool: ExecutorService =
        Executors.newFixedThreadPool(1)
    val decodePool: ExecutorService =
        Executors.newFixedThreadPool(1)
    val renderPool: ExecutorService =
        Executors.newFixedThreadPool(2)
    val labelPool: ExecutorService =
        Executors.newFixedThreadPool(1)
    val tilePool: ExecutorService =
        Executors.newFixedThreadPool(1)
    val iconPool: ExecutorService =
        Executors.newFixedThreadPool(1)
    val mapPool: ExecutorService =
        Executors.newFixedThreadPool(1)
    val loadPool: ExecutorService =
            Executors.newFixedThreadPool(5)
    /**
     * Callers can read drawPool but cannot assign it, because the setter is private.
     */
    var drawPool: ExecutorService =
            Executors.newFixedThreadPool(5)
        private set
    val cachePool: ExecutorService =
        Executors.newFixedThreadPool(1)

    companion object
}
