/*
 * Keeps one shared call listener; setListener replaces any earlier one, and listener is null until
 * the first set.
 */
package app.state

import javax.inject.Singleton

@Singleton
class CallListenerHolder {

    private var callListener: CallListener? = null

    val listener: CallListener?
        get() = callListener

    fun setListener(listener: CallListener) {
        this.callListener = listener
    }

    interface CallListener {
        fun onAccept()
        fun onReject()
        fun onEnd()
        fun onRetry()
    }

}
