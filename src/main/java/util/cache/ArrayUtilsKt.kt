/*
 * Holds shared empty arrays, binary search over a sorted prefix of an int or long array, and
 * helpers that round a capacity up to a preferred size.
 */
package util.cache

@JvmField
val EMPTY_INTS = IntArray(0)

@JvmField
val EMPTY_LONGS = LongArray(0)

@JvmField
val EMPTY_OBJECTS = arrayOfNulls<Any>(0)

/**
 * Searches the first size elements, which must be ascending; a miss returns the inverted insertion
 * point, e.g. 4 in [1,3,5] returns 2.inv() = -3.
 */
fun binarySearchInts(array: IntArray, size: Int, value: Int) : Int {
    var lo = 0
    var hi = size - 1
    while (lo <= hi) {
        // Parses as (lo + hi) ushr 1, because + binds tighter than an infix call.
        val mid = lo + hi ushr 1
        val midVal = array[mid]
        if (midVal < value) {
            lo = mid + 1
        } else if (midVal > value) {
            hi = mid - 1
        } else {
            return mid
        }
    }
    return lo.inv()
}

fun binarySearchLongs(array: LongArray, size: Int, value: Long) : Int {
    var lo = 0
    var hi = size - 1
    while (lo <= hi) {
        val mid = lo + hi ushr 1
        val midVal = array[mid]
        if (midVal < value) {
            lo = mid + 1
        } else if (midVal > value) {
            hi = mid - 1
        } else {
            return mid
        }
    }
    return lo.inv()
}


fun objectEquals(obj1: Any?, obj2: Any?) = obj1 == obj2

/**
 * Returns the first 2^i - 12, with i from 4 upward, that is at least size, e.g. 20 stays 20 and 24
 * becomes 52.
 */
fun idealByteCount(size: Int): Int {
    for (i in 4..31) {
        val value = (1 shl i) - 12
        if (size <= value) {
            return value
        }
    }
    return size // Give up, no ideal size can be calculated
}

fun idealIntSize(size: Int) = idealByteCount(size * Int.SIZE_BYTES) / Int.SIZE_BYTES

fun idealLongSize(size: Int) = idealByteCount(size * Long.SIZE_BYTES) / Long.SIZE_BYTES
