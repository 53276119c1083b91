/*
 * Walks from first toward last by step, ending exactly on last through a flag instead of comparing
 * past the end.
 */
package app.util.range

internal class ProgressionIterator(first: Int, last: Int, private val step: Int) : IntIterator() {
    private val finalElement = last
    private var hasNext: Boolean = if (step > 0) first <= last else first >= last
    /**
     * For an empty progression, next starts at last with hasNext false, so the first nextInt
     * throws.
     */
    private var next = if (hasNext) first else finalElement

    override fun hasNext(): Boolean = hasNext

    override fun nextInt(): Int {
        val value = next
        // Reaching last clears the flag so the following call throws, e.g. first 1, last 3, step 1
        // yields 1, 2 and 3.
        if (value == finalElement) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        }
        else {
            next += step
        }
        return value
    }
}
