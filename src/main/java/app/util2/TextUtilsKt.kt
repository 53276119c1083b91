/*
 * Trims a string and, if it is longer than length, cuts it, trims again and appends ending, so
 * "hello world".truncate(5) gives "hello.".
 */
package app.util2

fun String.truncate(length: Int, ending: Char = '.'): String {
    val trimmed = trim()
    return if (trimmed.length > length) trimmed.take(length).trim() + ending else trimmed
}
