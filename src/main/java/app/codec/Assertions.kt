package app.codec

/** A collection of assertion methods.  */
object Assertions {
    /**
     * Throws [IllegalStateException] with the given `errorMessage` if `expression` is
     * false.
     */
    @JvmStatic
    fun checkState(
        errorMessage: String,
        expression: Boolean,
    ) {
        // errorMessage is built by the caller even when expression holds.
        if (!expression) {
            throw IllegalStateException(errorMessage)
        }
    }
}
