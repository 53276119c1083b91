/*
 * Download-manager contract whose operations all return the `Fetch` itself so calls can chain;
 * `create` builds a `FetchImpl` from a configuration.
 */
package app.download2

import com.tonyodev.fetch2core.Func
import fetch.FetchImpl

interface Fetch {
    fun cancelAll(): Fetch

    fun removeListener(listener: FetchListener): Fetch

    fun remove(id: Int): Fetch

    /**
     * Both callbacks default to null, so a request alone is enough to enqueue.
     */
    fun enqueue(
        request: Request,
        successFunc: Func<Request>? = null,
        errorFunc: Func<FetchError>? = null
    ): Fetch

    fun addListener(listener: FetchListener): Fetch

    fun retry(id: Int): Fetch

    companion object {
        fun create(fetchConfiguration: FetchConfiguration): Fetch {
            return FetchImpl(fetchConfiguration)
        }
    }
}
