/*
 * Keeps AutoCloseable objects under string keys and closes them on clear. Map access is guarded by
 * one lock object while isClosed is volatile, so its check needs no lock. After clear, anything
 * added is closed at once instead of stored. Close failures are rethrown wrapped in
 * RuntimeException.
 */
package app.viewmodel

class CloseableStore {

    private val lock = LockObject()

    @Volatile
    private var isClosed = false
    private val closeables = LinkedHashMap<String, AutoCloseable>()


    private fun closeItem(store: CloseableStore, closeable: AutoCloseable?) {
        store.closeCloseable(closeable)
    }

    private fun getCloseableSet(store: CloseableStore): MutableSet<AutoCloseable> {
        return store.closeableSet
    }

    private fun getCloseableMap(store: CloseableStore): MutableMap<String, AutoCloseable> {
        return store.closeables
    }
    private val closeableSet = LinkedHashSet<AutoCloseable>()

    private fun closeCloseable(closeable: AutoCloseable?) {
        if (closeable != null) {
            try {
                closeable.close()
            } catch (exception: Exception) {
                // A failure propagates out of clear's forEach, so items after the failing one are
                // not closed.
                throw RuntimeException(exception)
            }
        }
    }

    /**
     * With key "a" holding X, adding Y under "a" stores Y and closes X after the lock is released.
     */
    fun addCloseable(key: String, closeable: AutoCloseable) {
        if (isClosed) {
            closeCloseable(closeable)
            return
        }

        // A closeable replaced under the same key is closed right away
        val oldCloseable = synchronized(lock) {
            getCloseableMap(this).put(key, closeable)
        }

        // closeCloseable ignores null, so a first insertion under a key closes nothing.
        closeCloseable(oldCloseable)
    }

    fun clear() {
        if (isClosed) {
            return
        }
        // The flag is set before taking the lock, so addCloseable calls from here on close their
        // argument instead of storing it.
        isClosed = true
        synchronized(lock) {
            getCloseableMap(this).values.forEach { closeItem(this, it) }
            getCloseableSet(this).forEach { closeItem(this, it) }
            getCloseableSet(this).clear()
        }
    }

    /**
     * The cast is unchecked; asking for the wrong T fails with ClassCastException where the caller
     * uses the result.
     */
    fun <T : AutoCloseable> getCloseable(key: String): T? {
        synchronized(lock) {
            @Suppress("UNCHECKED_CAST")
            return closeables[key] as T?
        }
    }
}
