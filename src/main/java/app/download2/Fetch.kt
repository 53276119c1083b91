package app.download2

import com.tonyodev.fetch2core.n_2
import w9.A_2
import w9.z

interface Fetch {
    fun b(): Fetch

    fun n(listener: FetchListener): Fetch

    fun t(id: Int): Fetch

    /**
     * Both callbacks default to null and may be omitted.
     */
    fun enqueue(
        request: Request2,
        successFunc: n_2<Request2>? = null,
        errorFunc: n_2<FetchError>? = null
    ): Fetch

    fun v(listener: FetchListener): Fetch

    fun w(id: Int): Fetch

    companion object {
        private val lock = Any()

        /**
         * Each call builds a new instance from the given configuration.
         */
        fun create(fetchConfiguration: FetchConfiguration): Fetch {
            return z.a(A_2.a(fetchConfiguration))
        }
    }
}
