/*
 * Callback contract reporting either success or a failure with a message.
 */
package app.input

interface ResultCallback {
    fun onFailed(message: String)
    fun onSuccess()
}
