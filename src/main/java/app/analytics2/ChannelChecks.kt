/*
 * Exact, case-sensitive equality checks of a receiver string against "debug" and "support".
 */
package app.analytics2

internal fun String.isDebug(): Boolean {
    return "debug" == this
}

internal fun String.isSupport(): Boolean {
    return "support" == this

}

internal fun String.isNotSupport(): Boolean {
    return "support" != this
}
