package app.download2

import com.tonyodev.fetch2core.DownloadBlock

/**
 * Empty bodies for every FetchListener callback, so subclasses override only the ones they need.
 */
abstract class AbstractFetchListener : FetchListener {
    override fun a(
        download: Download,
        downloadBlocks: List<DownloadBlock>,
        totalBlocks: Int
    ) {
    }

    override fun b(
        download: Download,
        etaInMilliSeconds: Long,
        downloadedBytesPerSecond: Long
    ) {
    }

    override fun c(
        download: Download,
        error: FetchError,
        throwable: Throwable?
    ) {
    }

    override fun d(
        download: Download,
        downloadBlock: DownloadBlock,
        totalBlocks: Int
    ) {
    }

    override fun f(download: Download) {}

    override fun g(download: Download) {}

    override fun h(
        download: Download,
        waitingOnNetwork: Boolean
    ) {
    }

    override fun i(download: Download) {}

    override fun p(download: Download) {}

    override fun r(download: Download) {}

    override fun t(download: Download) {}

    override fun w(download: Download) {}
}
