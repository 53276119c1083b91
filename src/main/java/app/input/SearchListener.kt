package app.input

/**
 * Search events, including cancellation and failure with a message.
 */
interface SearchListener {
    fun onSearch(query: String)
    fun onCancel()
    fun onFailed(message: String)
    fun retrySearch()
}
