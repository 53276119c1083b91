/*
 * Fixed-capacity pool that works as a stack over an array. release pushes onto the top and acquire
 * pops the most recently released instance. This class has no locking of its own; SynchronizedPool
 * adds it.
 */
package app.pool

open class BoundedPool<T>(
        maxSize: Int
) : Pool<T> {
    /**
     * Slots 0 until size hold pooled instances, and the slots above are null.
     */
    private val items: Array<Any?>
    private var size: Int = 0

    init {
        require(maxSize > 0) { "The max pool size must be > 0" }
        val size = maxSize
        items = arrayOfNulls<Any>(size)
    }

    /**
     * Linear scan using identity, not equals.
     */
    private operator fun contains(instance: T): Boolean {
        for (i in 0 until size) {
            if (items[i] === instance) {
                return true
            }
        }
        return false
    }

    /**
     * Releasing an instance that is already pooled throws IllegalStateException; when full, the
     * instance is refused, so with maxSize 2 a third release returns false.
     */
    override fun release(instance: T): Boolean {
        check(!contains(instance)) { "Already in the pool!" }
        if (size < items.size) {
            items[size] = instance
            size++
            return true
        }
        return false
    }

    /**
     * Returns null when empty; the popped slot is cleared so the pool drops its reference.
     */
    override fun acquire(): T? {
        if (size > 0) {

            val lastPooledIndex = size - 1
            val instance = items[lastPooledIndex]
            items[lastPooledIndex] = null
            size--
            @Suppress("UNCHECKED_CAST")
            return instance as T
        }
        return null
    }
}
