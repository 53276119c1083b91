/*
 * Right-pads with padChar to newLength, returning the string itself when it is already that long.
 */
package text.util

public fun String.padEnd(newLength: Int, padChar: Char): String {
    if (newLength <= length)
        return this
    val sb = StringBuilder(newLength)
    sb.append(this)
    while (sb.length < newLength)
        sb.append(padChar)
    return sb.toString()
}
