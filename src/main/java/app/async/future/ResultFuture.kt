/*
 * Declares a Future that can also report its outcome to success or error callbacks. It adds
 * helpers that call Object wait, timed wait and notifyAll on a receiver.
 */
package app.async.future

import java.util.concurrent.ExecutionException
import java.util.concurrent.Future

interface ResultFuture<T> : Future<T> {

    interface ResultCallback<T> {
        fun onSuccess(result: T)
        fun onError(ex: ExecutionException)
    }

    /**
     * As with the Object methods they call, each helper needs the caller to hold the receiver's
     * monitor.
     */
    object WaitNotifyHelpers {
        fun <T> notifyWaiters(future: ResultFuture<T>, receiver: Any) {
            (receiver as Object).notifyAll()
        }

        fun <T> waitForSignal(future: ResultFuture<T>, receiver: Any) {
            (receiver as Object).wait()
        }

        fun <T> waitForSignalTimeout(future: ResultFuture<T>, receiver: Any, timeout: Long) {
            (receiver as Object).wait(timeout)
        }
    }

}
