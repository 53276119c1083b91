package app.download2

import com.tonyodev.fetch2core.Func
import fetch.FetchImpl

interface Fetch {
    fun b(): Fetch

    fun n(listener: FetchListener): Fetch

    fun t(id: Int): Fetch

    /**
     * Both callbacks default to null and may be omitted.
     */
    fun enqueue(
        request: Request2,
        successFunc: Func<Request2>? = null,
        errorFunc: Func<FetchError>? = null
    ): Fetch

    fun v(listener: FetchListener): Fetch

    fun w(id: Int): Fetch

    companion object {
        private val lock = Any()

        /**
         * Each call builds a new instance from the given configuration.
         */
        fun create(fetchConfiguration: FetchConfiguration): Fetch {
            return FetchImpl(fetchConfiguration)
        }
    }
}
