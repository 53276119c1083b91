package callback

/** Receives the outcome of an asynchronous job: a result, or the error that ended it. */
fun interface ResultCallback<T> {
    fun onResult(result: T)
}
