package util.compare

/**
 * Compares two values, ordering `null` before any non-null value.
 */
internal object NullSafeComparator {
    @JvmStatic
    fun <T : Comparable<*>> compareNullsFirst(comparable: T?, obj: T?): Int {
        // Identical references, including two nulls, compare equal before any null check.
        if (comparable === obj) {
            return 0
        }

        if (comparable == null) {
            return -1
        }

        @Suppress("UNCHECKED_CAST")
        return if (obj == null) 1 else (comparable as Comparable<Any>).compareTo(obj)
    }
}
