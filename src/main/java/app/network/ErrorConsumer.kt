/*
 * Logs Rx errors under the class's simple name and passes each message to an optional listener.
 */
package app.network

import app.analytics2.Logger
import app.mvp.base.MessageListener
import io.reactivex.functions.Consumer

class ErrorConsumer(private val listener: MessageListener? = null) : Consumer<Throwable> {
    @Suppress("PrivatePropertyName")
    private val TAG = this::class.java.simpleName

    override fun accept(t: Throwable) {
        Logger.e(TAG, "" + t?.message)

        // A null message reaches the listener as the text "null".
        listener?.onFailed(t?.message.toString())
    }

}
