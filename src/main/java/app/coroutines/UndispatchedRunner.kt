/*
 * Runs suspend blocks at once in the calling thread instead of handing them to a dispatcher.
 * startCoroutineUndispatched drives a plain continuation through startDirect, which sets up the
 * coroutine's thread context around the first run and routes the result or error to the
 * completion. invokeSuspendBlock runs a block as the body of a ScopeCoroutine. If the block
 * finishes without suspending, it completes that coroutine and returns or throws the result
 * directly. A COROUTINE_SUSPENDED return means the result arrives later through the coroutine
 * instead.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.jvm.internal.probeCoroutineResumed
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.DispatchException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

object UndispatchedRunner {
    fun <T, R> startCoroutineUndispatched(
        block: suspend R.() -> T,
        receiver: R,
        completion: Continuation<T>
    ) {
        completion.startDirect { actualCompletion ->
            block.startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
        }
    }
    /**
     * Passes shouldThrow = true, so any exceptional final state is thrown to the caller instead of
     * returned.
     */
    fun <T, R> invokeSuspendBlock(
        block: ScopeCoroutine<T>,
        receiver: R,
        blockEvaluator: suspend R.() -> T
    ): Any? = runAndAwait(block, shouldThrow = true, receiver, blockEvaluator)

    private fun <T, R> runAndAwait(
        block: ScopeCoroutine<T>,
        shouldThrow: Boolean,
        receiver: R,
        blockEvaluator: suspend R.() -> T
    ): Any? {
        // An ordinary throw is wrapped as CompletedExceptionally and goes through
        // makeCompletingOnce like a normal result. A DispatchException instead completes the
        // coroutine with its cause and rethrows at once.
        val output = try {
            blockEvaluator.startCoroutineUninterceptedOrReturn(receiver, block)
        } catch (exeption: DispatchException) {
            exeption.failWithException(block)
        } catch (exception: Throwable) {
            CompletedExceptionally(exception)
        }
        if (output == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        // COMPLETING_WAITING_CHILDREN means child jobs are still running, so the final state is
        // delivered later and the caller is told the block suspended.
        val state = block.makeCompletingOnce(output)
        if (state === COMPLETING_WAITING_CHILDREN)
            return COROUTINE_SUSPENDED
        block.afterCompletionUndispatched()
        return if (state is CompletedExceptionally) {
            // With shouldThrow false, a timeout raised by this coroutine is not thrown from here.
            // In that case the block's own exceptional output is thrown if there was one,
            // otherwise the raw output is returned.
            if (shouldThrow || block.isForeignTimeout(state.cause))
                throw state.cause
            if (output is CompletedExceptionally)
                throw output.cause
            output
        } else {
            // unboxState strips the internal wrapper from a completed state, leaving the plain
            // result value.
            state.unboxState()
        }
    }

    /**
     * Returns Nothing, so the catch branch above can stand in any expression position.
     */
    private fun DispatchException.failWithException(coroutine: ScopeCoroutine<*>): Nothing {
        coroutine.makeCompleting(CompletedExceptionally(cause))
        throw cause
    }

    // True unless the failure is a timeout raised by this very coroutine
    private fun ScopeCoroutine<*>.isForeignTimeout(cause: Throwable): Boolean =
        cause !is TimeoutCancellationException || cause.coroutine !== this

    /**
     * probeCoroutineCreated gives debug probes a chance to wrap the completion. The thread context
     * is installed before the first run and restored in finally, even when the block throws.
     */
    private inline fun <T> Continuation<T>.startDirect(block: (Continuation<T>) -> Any?) {
        val actualCompletion = probeCoroutineCreated(this)
        val deferredResult = try {
            val context = actualCompletion.context
            val oldValue = updateThreadContext(context, null)
            try {
                probeCoroutineResumed(actualCompletion)
                block(actualCompletion)
            } finally {
                restoreThreadContext(context, oldValue)
            }
        } catch (e: Throwable) {
            val exception = if (e is DispatchException) e.cause else e
            actualCompletion.resumeWith(Result.failure(exception))
            // Returns early so the completion is not resumed a second time by the success path
            // below.
            return
        }
        // On COROUTINE_SUSPENDED the block resumes the completion itself later, so nothing is done
        // here.
        if (deferredResult !== COROUTINE_SUSPENDED) {
            @Suppress("UNCHECKED_CAST")
            actualCompletion.resumeWith(Result.success(deferredResult as T))
        }
    }
}
