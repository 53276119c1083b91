package coroutines

private open class SuspendedResult : SuspendMarkerBase() {
    /**
     * Returns the same enum constant on every call, so callers can compare by identity.
     */
    companion object {
        /**
         * Функция для получения значения маркера [CoroutineState.COROUTINE_SUSPENDED]
         * @return маркер, указывающий, что корутина приостановлена.
         */
        @JvmStatic
        fun suspendedMarker(): Any = CoroutineState.COROUTINE_SUSPENDED
    }
}
