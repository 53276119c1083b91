package app.download2

import com.tonyodev.fetch2core.DownloadBlock

/**
 * What a Fetch instance tells its listeners about each download, on the main thread.
 */
interface FetchListener {
    fun a(download: Download, downloadBlocks: List<DownloadBlock>, totalBlocks: Int)

    fun b(download: Download, etaInMilliSeconds: Long, downloadedBytesPerSecond: Long)

    fun c(download: Download, error: FetchError, throwable: Throwable?)

    fun d(download: Download, downloadBlock: DownloadBlock, totalBlocks: Int)

    fun f(download: Download)

    fun g(download: Download)

    fun h(download: Download, waitingOnNetwork: Boolean)

    fun i(download: Download)

    fun p(download: Download)

    fun r(download: Download)

    fun t(download: Download)

    fun w(download: Download)
}
