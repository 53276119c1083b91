package R

import android.os.OutcomeReceiver
import kotlin.coroutines.Continuation

/**
 * Returns an [OutcomeReceiver] that resumes this [Continuation] either with the success value
 * or with the failure throwable, whichever arrives first.
 */
public fun <R : Any?, E : Throwable> Continuation<R>.toOutcomeReceiver(): OutcomeReceiver<R, E> {
    // Each call builds a fresh receiver, so each continuation gets its own once-only flag.
    return ContinuationOutcomeReceiver(this)
}
