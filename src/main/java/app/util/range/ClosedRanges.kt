/*
 * Builds a closed double range and is callable as a static method from Java.
 */
package app.util.range

internal object ClosedRanges {
    @JvmStatic
    fun closedRangeOf(start: Double, endInclusive: Double): ClosedFloatingPointRange<Double> =
        ClosedDoubleRange(start, endInclusive)
}
