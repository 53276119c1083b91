/*
 * Listener for query edits (query may be null), clearing, retries and failures.
 */
package app.input

interface SearchListener {
    fun onQueryChanged(query: String?)
    fun onCleared()
    fun onFailed(message: String)
    fun onRetry()
}
