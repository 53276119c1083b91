/*
 * Bridges a Play Services Task into a coroutine: a finished task is resolved at once, otherwise
 * the coroutine suspends until a completion listener resumes it. The listener runs on
 * DirectExecutor, so resumption happens on whichever thread completes the task.
 */
package galvitec

import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspends the calling coroutine until the task finishes, and either resumes normally with the
 * task's result or resumes with the task's exception.
 */
suspend fun <T> await(task: Task<T>): T {
    return awaitInternal(task, null)
}

private suspend fun <T> awaitInternal(task: Task<T>, cancellationToken: CancellationTokenSource?): T {
    // Failure is checked before cancellation, and a cancelled task surfaces as
    // CancellationException.
    if (task.isComplete) {
        val e = task.exception
        if (e != null)
            throw e
        else if (task.isCanceled)
            throw CancellationException("Task $task was cancelled normally.")
        @Suppress("UNCHECKED_CAST") return task.result
    }

    return suspendCancellableCoroutine { cont ->
        @Suppress("UNCHECKED_CAST")
        task.addOnCompleteListener(DirectExecutor) {
            val e = it.exception
            if (e == null) {
                // A cancelled task cancels the continuation, so the caller sees
                // CancellationException.
                if (it.isCanceled) {
                    cont.cancel()
                } else {
                    cont.resume(it.result)
                }
            } else {
                cont.resumeWithException(e)
            }
        }
        // Cancelling the coroutine then cancels the given token source.
        if (cancellationToken != null) {
            cont.invokeOnCancellation {
                cancellationToken.cancel()
            }
        }
    }
}
