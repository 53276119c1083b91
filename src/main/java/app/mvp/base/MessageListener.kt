/*
 * Declares three callbacks that each receive a message string: error, warning and failure.
 */
package app.mvp.base

interface MessageListener {
    fun onErrorMessage(message: String)
    fun onWarningMessage(message: String)
    fun onFailed(message: String)
}
