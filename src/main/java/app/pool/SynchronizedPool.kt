/*
 * Runs BoundedPool's acquire and release under one private lock, so several threads can share a
 * single pool.
 */
package app.pool

class SynchronizedPool<T>(
        maxPoolSize: Int
): BoundedPool<T>(maxPoolSize) {
    private val mLock = Any()

    override fun release(instance: T): Boolean {
        synchronized(mLock) {
            return super.release(instance)
        }
    }

    override fun acquire(): T? {
        synchronized(mLock) {
            return super.acquire()
        }
    }
}
