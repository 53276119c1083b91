/*
 * Gives every `FetchListener` callback an empty body, so a subclass overrides only the events it
 * needs and ignores the rest.
 */
package app.download2

import com.tonyodev.fetch2core.DownloadBlock

/**
 * Instances are registered with `Fetch.addListener`; events a subclass does not override are
 * silently ignored.
 */
abstract class AbstractFetchListener : FetchListener {
    override fun onStarted(
        download: Download,
        downloadBlocks: List<DownloadBlock>,
        totalBlocks: Int
    ) {
    }

    override fun onProgress(
        download: Download,
        etaInMilliSeconds: Long,
        downloadedBytesPerSecond: Long
    ) {
    }

    /**
     * By default the failure is swallowed; a subclass that must react to failed downloads has to
     * override this.
     */
    override fun onError(
        download: Download,
        error: FetchError,
        throwable: Throwable?
    ) {
    }

    override fun onDownloadBlockUpdated(
        download: Download,
        downloadBlock: DownloadBlock,
        totalBlocks: Int
    ) {
    }

    override fun f(download: Download) {}

    override fun g(download: Download) {}

    override fun onQueued(
        download: Download,
        waitingOnNetwork: Boolean
    ) {
    }

    override fun onCancelled(download: Download) {}

    override fun onPaused(download: Download) {}

    override fun onRemoved(download: Download) {}

    override fun onCompleted(download: Download) {}

    override fun onWaitingNetwork(download: Download) {}
}
