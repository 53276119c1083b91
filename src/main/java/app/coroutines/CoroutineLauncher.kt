/*
 * Starts or resumes a coroutine through its context's interceptor in cancellable mode. If
 * dispatching throws, the error is delivered to a completion continuation and then rethrown. The
 * file-level suppression allows calls to the kotlinx internal resumeCancellableWith.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.DispatchException
import kotlinx.coroutines.internal.resumeCancellableWith

object CoroutineLauncher {
    /**
     * Resumes an already created continuation with Unit. Failures are reported to completion,
     * which need not be the same object as comUnit.
     */
    fun resumeWithUnit(comUnit: Continuation<Unit>, completion: Continuation<*>) {
        try {
            comUnit
                .intercepted()
                .resumeCancellableWith(Result.success(Unit))
        } catch (e: Throwable) {
            resumeWithFailure(completion, e)
        }
    }

    fun <T, R> startCoroutine(
        block: suspend R.() -> T,
        receiver: R,
        completion: Continuation<T>
    ) {
        try {
            // createCoroutineUnintercepted builds the coroutine without running it. intercepted
            // wraps it in the context's dispatcher, so the Unit resume schedules the first run of
            // the block there.
            block
                .createCoroutineUnintercepted(receiver, completion)
                .intercepted()
                .resumeCancellableWith(Result.success(Unit))
        } catch (e: Throwable) {
            resumeWithFailure(completion, e)
        }
    }

    private fun resumeWithFailure(completion: Continuation<*>, exception: Throwable): Nothing {
        // A DispatchException is unwrapped to its cause so the completion sees the underlying
        // error. The rethrow makes the failure visible to the caller as well.
        val e = if (exception is DispatchException) exception.cause else exception
        completion.resumeWith(Result.failure(e))
        throw e
    }
}
