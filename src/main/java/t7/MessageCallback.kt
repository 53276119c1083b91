package t7

/** A presenter's report of a finished action: a message to show, or the failure's text. */
interface MessageCallback {
    fun onMessage(message: String)

    fun onFailed(message: String)
}
