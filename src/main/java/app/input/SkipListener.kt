package app.input

/**
 * Skip requests, with failures reported as a message string.
 */
interface SkipListener {
    fun onSkip()
    fun onFailed(message: String)
}
