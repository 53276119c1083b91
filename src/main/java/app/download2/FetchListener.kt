/*
 * Callbacks through a download's life: queued, waiting for network, started with its blocks,
 * progress, and then completion, error, cancellation, pause or removal.
 */
package app.download2

import com.tonyodev.fetch2core.DownloadBlock

/**
 * What a Fetch instance tells its listeners about each download, on the main thread.
 */
interface FetchListener {
    fun onStarted(download: Download, downloadBlocks: List<DownloadBlock>, totalBlocks: Int)

    fun onProgress(download: Download, etaInMilliSeconds: Long, downloadedBytesPerSecond: Long)

    /**
     * error names the cause; throwable is the exception behind it, or null when there is none.
     */
    fun onError(download: Download, error: FetchError, throwable: Throwable?)

    fun onDownloadBlockUpdated(download: Download, downloadBlock: DownloadBlock, totalBlocks: Int)

    fun f(download: Download)

    fun g(download: Download)

    fun onQueued(download: Download, waitingOnNetwork: Boolean)

    fun onCancelled(download: Download)

    fun onPaused(download: Download)

    fun onRemoved(download: Download)

    fun onCompleted(download: Download)

    fun onWaitingNetwork(download: Download)
}
