/*
 * Forwards failure messages to a single registered MessageListener; when none is set, or after
 * clearListener, notifyFailed drops the message.
 */
package app.state

import app.mvp.base.MessageListener

import javax.inject.Singleton

@Singleton
class ErrorListenerHolder {

    private var listener: MessageListener? = null

    fun clearListener() {
        this.listener = null
    }

    fun notifyFailed(message: String) {
        listener?.onFailed(message)
    }

    fun setListener(listener: MessageListener) {
        this.listener = listener
    }
}
