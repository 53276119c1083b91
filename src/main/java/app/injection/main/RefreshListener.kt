/*
 * Declares a single refresh callback with no arguments or result.
 */
package app.injection.main

interface RefreshListener {
    fun refresh()
}
