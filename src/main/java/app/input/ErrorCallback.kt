package app.input

/**
 * Generic callback for completion and error handling.
 */
interface ErrorCallback {
    /**
     * Success counterpart of onFailed, which receives the error description.
     */
    fun onDismissed()

    /**
     * Called when an error occurs.
     *
     * @param message Human-readable error description
     */
    fun onFailed(message: String)
}
