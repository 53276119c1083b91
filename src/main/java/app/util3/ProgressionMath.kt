package app.util3

object ProgressionMath {
    /** Difference of `x` and `y` modulo `z`, always non-negative. */
    private fun floorMod(
        x: Int,
        y: Int,
        z: Int,
    ): Int = floorMod(floorMod(x, z) - floorMod(y, z), z)

    @JvmStatic
    fun getProgressionLastElement(
        start: Int,
        end: Int,
        step: Int,
    ): Int {
        if (step > 0) {
            // For example, start 0, end 10, step 3 gives 10 - 1 = 9, the last of 0, 3, 6, 9. An
            // empty range returns end.
            return if (start >= end) end else end - floorMod(end, start, step)
        }
        if (step < 0) {
            return if (start <= end) end else end + floorMod(start, end, -step)
        }
        // A zero step has no last element.
        throw IllegalArgumentException("Step is zero.")
    }

    /** Calculates `dividend` % `divisor` but always returns a non-negative value.  */
    private fun floorMod(
        dividend: Int,
        divisor: Int,
    ): Int = dividend.rem(divisor).let { res -> if (res >= 0) res else res + divisor }
}
