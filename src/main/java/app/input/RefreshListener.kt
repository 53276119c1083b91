/*
 * Listener contract pairing a refresh notification with a failure report carrying a message.
 */
package app.input

interface RefreshListener {
    fun onRefresh()
    fun onFailed(message: String)
}
