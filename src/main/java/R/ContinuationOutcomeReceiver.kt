/*
 * Adapts a coroutine Continuation to an Android OutcomeReceiver, so that a callback-based API can
 * resume a suspended caller. The receiver is itself the AtomicBoolean flag, and the first outcome
 * flips it from false to true.
 */
package R

import android.os.OutcomeReceiver
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class ContinuationOutcomeReceiver<R : Any?, E : Throwable>(
    private val continuation: Continuation<R>
) : AtomicBoolean(false), OutcomeReceiver<R, E> {

    override fun onResult(result: R) {
        // Only the first outcome resumes the continuation, so a later result or error is dropped
        // and the continuation is resumed at most once.
        if (compareAndSet(false, true)) {
            continuation.resume(result)
        }
    }

    override fun onError(error: E) {
        if (compareAndSet(false, true)) {
            continuation.resumeWithException(error)
        }
    }

    override fun toString(): String {
        return "ContinuationOutcomeReceiver(outcomeReceived = ${get()})"
    }
}
