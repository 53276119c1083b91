/*
 * Downloads one map file at a time through a lazily created Fetch instance and reports progress,
 * errors and completion to MapLoadingStateRepository under the current map id. startDownloadIfIdle
 * starts only when no map id is held. startDownload looks up the map's extension, builds the URL,
 * attaches the listener and enqueues a request for a temp file. The listener's callbacks drive
 * updateProgress, the error mapping and onDownloadComplete. I/O errors pass through a counted,
 * timer-delayed retry policy with at most one SSL-triggered restart. Because the class is a
 * singleton, its mutable fields are shared by every caller, and resetState returns them to idle.
 */
package app.map.download

import android.content.Context
import android.net.Uri

import app.account.AuthManager
import app.inject.DownloadError
import app.inject.MapUrlBuilder
import app.inject.TempMapFile
import app.map.store.MapInfoCache

import com.gardavio.artos.milchat.service.map.store.download.MapLoadingStateRepository

import com.tonyodev.fetch2core.DownloadBlock
import com.tonyodev.fetch2core.FetchLogger

import app.analytics2.Logger
import java.io.File
import java.net.HttpURLConnection
import java.util.Timer
import java.util.TimerTask

import javax.inject.Inject
import javax.inject.Singleton
import javax.net.ssl.SSLProtocolException

import app.download2.AbstractFetchListener
import app.download2.Download
import app.download2.FetchError
import app.download2.Fetch
import app.download2.FetchConfiguration
import app.download2.NetworkType
import app.download2.Priority
import app.download2.Request

@Singleton
class MapDownloadManager @Inject constructor(
    private val context: Context,
    private val loadingStateRepository: MapLoadingStateRepository,
    private val mapInfoRepository: MapInfoCache,
    private val uriProvider: MapUrlBuilder,
) {

    /**
     * Kept so the retry timer and cancelAndRetry can reach the queued request's id; null while
     * idle.
     */
    private var currentDownload: Request? = null
    /**
     * Fetch is built on the first getFetch call, and every method reuses that one instance.
     */
    private val fetchLazy = lazy { Fetch.create(createFetchConfig()) }
    private var pendingSize: Long? = null
    /**
     * A non-null value means a download is owned; startDownloadIfIdle, cancelDownload, progress
     * and error reports all key on it.
     */
    private var mapId: Int? = null
    /**
     * Target of the request; onDownloadComplete turns it into a file Uri.
     */
    private var mapFile: File? = null
    /**
     * Set only by cancelAndRetry so that a second run of exhausted retries reports BAD_INTERNET
     * instead of restarting again.
     */
    private var restartPending = false
    private var retryTimer: Timer? = null
    /**
     * Counts I/O errors since the last reset; handleIOError compares it with 10.
     */
    private var retryCount: Int = 0

    /**
     * Added in startDownload and removed in resetState, so callbacks are handled only while a map
     * download is owned.
     */
    private val downloadListener = object : AbstractFetchListener() {
        override fun onStarted(
            download: Download,
            downloadBlocks: List<DownloadBlock>,
            totalBlocks: Int
        ) {
            Logger.log("Started: ${download.url}")
            // Reports progress at start as well, so a resumed download shows its percent before
            // the first progress tick.
            updateProgress(download)
        }

        override fun onProgress(
            download: Download,
            etaInMilliSeconds: Long,
            downloadedBytesPerSecond: Long
        ) {
            updateProgress(download)
        }

        override fun onError(download: Download, error: FetchError, throwable: Throwable?) {
            Logger.log("onError: ${download.url}, ${error.name}, ${error.throwable}, ${error.httpResponse}, $throwable")
            // Each branch maps a Fetch error to a DownloadError for the current map and returns;
            // unlisted errors fall to the generic branch with the error name as message.
            when (error) {
                FetchError.NO_STORAGE_SPACE -> {
                    reportLoadingError(DownloadError.NOT_ENOUGH_SPACE)
                    return
                }

                FetchError.NO_NETWORK_CONNECTION -> {
                    reportLoadingError(DownloadError.NO_INTERNET)
                    return
                }

                FetchError.EMPTY_RESPONSE_FROM_SERVER -> {
                    reportLoadingError(DownloadError.CANNOT_START_TO_LOAD)
                    return
                }

                FetchError.HTTP_NOT_FOUND,
                FetchError.HTTP_CONNECTION_NOT_ALLOWED -> {
                    // With no HTTP response the code defaults to 404 and becomes SERVER_STOPPED;
                    // other codes such as 403 report nothing.
                    val code = error.httpResponse?.code ?: 404
                    when (code) {
                        HttpURLConnection.HTTP_NOT_FOUND,
                        HttpURLConnection.HTTP_INTERNAL_ERROR,
                        HttpURLConnection.HTTP_BAD_GATEWAY -> reportLoadingError(DownloadError.SERVER_STOPPED)
                    }
                    return
                }

                FetchError.UNKNOWN_IO_ERROR,
                FetchError.CONNECTION_TIMED_OUT,
                FetchError.REQUEST_NOT_SUCCESSFUL -> {
                    // The throwable is passed on because handleIOError treats an
                    // SSLProtocolException differently once retries run out.
                    handleIOError(throwable)
                    return
                }

                else -> reportLoadingError(DownloadError.DOWNLOAD_MANAGER_ERROR, error.name)
            }
        }

        override fun onCancelled(download: Download) = Logger.log("onCancelled: ${download.url}")

        override fun onPaused(download: Download) = Logger.log("onPaused: ${download.url}")

        override fun onRemoved(download: Download) = Logger.log("onRemoved: ${download.url}")

        override fun onCompleted(download: Download) {
            Logger.log("onCompleted: ${download.url}")
            // Marking the map as loaded happens inside onDownloadComplete, which then resets all
            // state.
            onDownloadComplete()
        }

        override fun onWaitingNetwork(download: Download) = Logger.log("onWaitingNetwork: ${download.url}")
    }

    private fun cancelAndRetry() {
        Logger.log("cancelAndTryDownload: ${currentDownload?.url}")
        // The pair's first component captures mapId before resetState clears it; building the
        // second component removes the current request from Fetch, and that result is discarded.
        val (id) = mapId to currentDownload?.run { getFetch().remove(id) }
        resetState()
        // Set after resetState because resetState clears the flag.
        restartPending = true
        if (id != null) startDownload(id)
    }

    fun cancelDownload(loadId: Int) {
        // Ids other than the owned one are ignored.
        if (mapId != null && mapId == loadId) {
            Logger.log("Cancel download")
            resetState()
        }
    }

    fun startDownloadIfIdle(loadId: Int) {
        // Calls made while another map is owned are dropped, not queued.
        if (mapId == null) startDownload(loadId)
    }

    /**
     * The timer is cancelled first, then the listener and every Fetch download are dropped, and
     * all fields return to their idle values; afterwards mapId is null again.
     */
    private fun resetState() {
        retryTimer?.cancel()
        getFetch().removeListener(downloadListener)
        getFetch().cancelAll()
        mapId = null
        pendingSize = null
        mapFile = null
        currentDownload = null
        restartPending = false
        resetRetryCount()
    }

    private fun resetRetryCount() {
        retryCount = 0
    }

    private fun startDownload(loadId: Int) {
        Logger.log("Start download")
        mapId = loadId
        // mapId and mapFile are set before the extension lookup, so the not-found branch relies on
        // resetState to clear them.
        val file = TempMapFile(context, loadId).tempFile.also { mapFile = it }
        val extension = this.getMapExtension(loadId) ?: run {
            Logger.log("Not found map: $loadId")
            resetState()
            return
        }
        // The extension arrives without its leading dot, from getMapExtension.
        val uri = uriProvider.buildMapUrl(loadId, extension)
        getFetch().addListener(downloadListener)
        val request = createRequest(uri, file.path)
        getFetch().enqueue(request)
        // Stored after enqueueing; a scheduled retry reads it when it fires.
        currentDownload = request
    }

    private fun reportLoadingError(error: DownloadError, message: String? = null) {
        // A no-op when no map is owned, for example after a reset.
        mapId?.also {
            loadingStateRepository.markError(it, error, message)
        }
    }

    private fun getMapExtension(mapId: Int): String? {
        // Returns null when the map, its type or its extension is missing; an extension ".abc"
        // becomes "abc".
        return mapInfoRepository.findMapById(mapId)?.type?.extension?.removePrefix(".")
    }

    private fun getFetch(): Fetch = fetchLazy.value

    private fun createFetchConfig(): FetchConfiguration {
        // One download at a time, Fetch's own automatic retry limited to 3 attempts, and logging
        // under the tag "Fetch".
        return FetchConfiguration.Builder(context)
            .setDownloadConcurrentLimit(1)
            .setAutoRetryMaxAttempts(3)
            .setLogger(FetchLogger(true, "Fetch"))
            .build()
    }

    private fun createRequest(url: String, filePath: String): Request {
        return Request(url, filePath).apply {
            priority = Priority.HIGH
            networkType = NetworkType.ALL
            // The pair from createOAuthClient is added as one header name and value.
            AuthManager.createOAuthClient().also { header ->
                addHeader(header.first, header.second)
            }
        }
    }

    private fun handleIOError(throwable: Throwable?) {
        Logger.log("handleIOError: ${currentDownload?.url}")
        // Worked case: errors 1 to 9 schedule retries; on the 10th, an SSLProtocolException
        // restarts once with the counter reset, and a 10th error after that restart reports
        // BAD_INTERNET.
        retryCount++
        if (retryCount < 10) {
            this.scheduleRetry()
        } else if (throwable is SSLProtocolException && !restartPending) {
            this.cancelAndRetry()
        } else if (restartPending) {
            reportLoadingError(DownloadError.BAD_INTERNET)
            resetState()
        } else {
            // Для таймаута и прочего.
            reportLoadingError(DownloadError.CANNOT_START_TO_LOAD)
            resetState()
        }
    }

    private fun onDownloadComplete() {
        Logger.log("Success downloaded")
        // Loaded is marked only when both the id and the file are set; the state is reset either
        // way.
        mapId?.also { loadId ->
            mapFile?.also { file ->
                val uri = Uri.fromFile(file)
                loadingStateRepository.markLoaded(loadId, uri)
            }
        }
        resetState()
    }

    private fun scheduleRetry() {
        retryTimer?.cancel()
        // A new Timer replaces the cancelled one and fires once after 2000 ms on its own thread.
        retryTimer = Timer().also {
            it.schedule(object : TimerTask() {
                override fun run() {
                    Logger.log("Attempt to download map #$retryCount")
                    // The request is read when the timer fires, so nothing is retried if a reset
                    // has happened since.
                    currentDownload?.also { request ->
                        getFetch().retry(request.id)
                    }
                }
            }, 2000)
        }
    }

    private fun reportProgress(loadId: Int, progress: Int) {
        val lastState = loadingStateRepository.currentState
        // Zero is reported as 1, and a repeat of the stored percent for the same map is skipped;
        // two callbacks at 37 produce one update.
        val newProgress = if (progress == 0) 1 else progress
        if (lastState != null && lastState.loadId == loadId && lastState.progress == newProgress) {
            return
        }
        Logger.log("onProgress: $progress")
        loadingStateRepository.updateProgress(loadId, newProgress)
    }

    private fun updateProgress(download: Download) {
        // A total of 0 or -1 means the size is unknown, so no percent is reported.
        val totalSize = download.total.takeIf { it != 0L && it != -1L } ?: return
        // Multiplying first keeps whole percents in Long math, e.g. 5_000_000 downloaded with a total
        // of 20_000_000 gives 25.
        val percent = 100 * download.downloaded / totalSize
        // Progress is dropped when no map is owned.
        this.mapId?.run {
            reportProgress(this, percent.toInt())
        }
    }


}
