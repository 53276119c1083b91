/*
 * Closed range of doubles, inclusive at both ends, with all empty ranges treated as equal.
 */
package app.util.range

internal class ClosedDoubleRange(
    override val start: Double,
    override val endInclusive: Double
) : ClosedFloatingPointRange<Double> {

    override fun contains(value: Double): Boolean = value >= start && value <= endInclusive

    /**
     * Written as a negation so that a NaN bound makes the range empty, since any comparison with
     * NaN is false.
     */
    override fun isEmpty(): Boolean = !(start <= endInclusive)

    override fun lessThanOrEquals(a: Double, b: Double): Boolean = a <= b

    override fun equals(other: Any?): Boolean {
        // Any two empty ranges are equal, e.g. 2.0..1.0 equals 5.0..0.0, matching the shared hash
        // of -1.
        return other is ClosedDoubleRange && (isEmpty() && other.isEmpty() ||
                start == other.start && endInclusive == other.endInclusive)
    }

    override fun hashCode(): Int {
        return if (isEmpty()) -1 else 31 * start.hashCode() + endInclusive.hashCode()
    }

    override fun toString(): String = "$start..$endInclusive"
}
