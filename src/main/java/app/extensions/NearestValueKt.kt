/*
 * Returns the first nearest element and throws on an empty list.
 */
package app.extensions

import kotlin.math.abs

fun List<Double>.findClosestValue(target: Float): Double = this.minBy { abs(target - it) }
