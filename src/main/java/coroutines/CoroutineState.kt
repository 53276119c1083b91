/*
 * Lists three states: a coroutine is suspended, not yet decided, or resumed.
 */
package coroutines

enum class CoroutineState {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED
}
