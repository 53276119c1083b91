package base

/** A presenter's report of a finished action: a message, or the failure's text. */
interface MessageCallback {
    fun showMessage(message: String)

    fun onFailed(message: String)
}
