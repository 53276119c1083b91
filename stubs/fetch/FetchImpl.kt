// Stand-in for the Fetch2 download engine (com.tonyodev.fetch2 is not served): it downloads each
// request's url into its file over HttpURLConnection, on as many background threads as the
// configuration's concurrent limit, retries transport failures up to autoRetryMaxAttempts times,
// and tells the listeners on the main thread.
package fetch

import android.os.Handler
import app.download2.Fetch
import app.download2.FetchConfiguration
import app.download2.FetchError
import app.download2.FetchListener
import app.download2.Request
import app.download2.Status
import com.tonyodev.fetch2core.Downloader
import com.tonyodev.fetch2core.Func
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL
import java.net.UnknownHostException
import java.net.UnknownServiceException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.Executors

class FetchImpl(private val configuration: FetchConfiguration) : Fetch {

    private class HttpStatusException(val code: Int) : IOException("HTTP $code")

    private class EmptyResponseException : IOException("Empty response")

    private val executor = Executors.newFixedThreadPool(configuration.concurrentLimit)
    private val mainHandler = Handler(configuration.appContext.mainLooper)
    private val listeners = CopyOnWriteArraySet<FetchListener>()
    private val downloads = ConcurrentHashMap<Int, FetchDownload>()
    private val logger = configuration.logger

    /**
     * The request's network type and priority are never read, so work starts in submission order
     * on any network, where Fetch2 waits for the allowed network and orders its queue by priority;
     * nor is any added or queued event sent, which Fetch2 reports on enqueue.
     */
    override fun enqueue(request: Request, successFunc: Func<Request>?, errorFunc: Func<FetchError>?): Fetch {
        // A request with the same url and file replaces the earlier one.
        downloads.put(request.id, FetchDownload(request, configuration.autoRetryMaxAttempts).also { start(it) })
            ?.let { stop(it, Status.REMOVED) }
        successFunc?.let { mainHandler.post { it.call(request) } }
        return this
    }

    override fun addListener(listener: FetchListener) = apply { listeners.add(listener) }

    override fun removeListener(listener: FetchListener) = apply { listeners.remove(listener) }

    override fun cancelAll() = apply { downloads.values.forEach { stop(it, Status.CANCELLED) } }

    override fun remove(id: Int) = apply { downloads.remove(id)?.let { stop(it, Status.REMOVED) } }

    override fun retry(id: Int) = apply {
        downloads[id]?.let { download ->
            val again = synchronized(download) { download.status == Status.FAILED || download.status == Status.CANCELLED }
            if (again) start(download)
        }
    }

    private fun start(download: FetchDownload) {
        synchronized(download) {
            download.status = Status.QUEUED
            download.error = FetchError.NONE
        }
        executor.execute { run(download) }
    }

    /** Cancelled or removed: an unfinished download stops at its next read. */
    private fun stop(download: FetchDownload, status: Status) {
        val active = synchronized(download) {
            val active = download.status == Status.QUEUED || download.status == Status.DOWNLOADING
            if (active || status == Status.REMOVED) download.status = status
            active
        }
        download.connection?.disconnect()
        if (status == Status.REMOVED) notify { it.onRemoved(download) } else if (active) notify { it.onCancelled(download) }
    }

    private fun run(download: FetchDownload) {
        synchronized(download) {
            if (download.status != Status.QUEUED) return
            download.status = Status.DOWNLOADING
        }
        while (true) {
            try {
                fetch(download)
                if (finish(download, Status.COMPLETED)) notify { it.onCompleted(download) }
                return
            } catch (e: Exception) {
                if (download.status != Status.DOWNLOADING) return
                val error = errorOf(e)
                if ((error == FetchError.UNKNOWN_IO_ERROR || error == FetchError.CONNECTION_TIMED_OUT) &&
                    download.autoRetryAttempts < configuration.autoRetryMaxAttempts) {
                    download.autoRetryAttempts++
                    logger.d("Retrying ${download.url}: $e")
                    continue
                }
                logger.e("Failed ${download.url}", e)
                error.throwable = e
                error.httpResponse = (e as? HttpStatusException)?.let { Downloader.Response(it.code) }
                download.error = error
                if (finish(download, Status.FAILED)) notify { it.onError(download, error, e) }
                return
            }
        }
    }

    private fun finish(download: FetchDownload, status: Status): Boolean = synchronized(download) {
        (download.status == Status.DOWNLOADING).also { if (it) download.status = status }
    }

    private fun fetch(download: FetchDownload) {
        val connection = URL(download.url).openConnection() as HttpURLConnection
        download.connection = connection
        try {
            connection.connectTimeout = TIMEOUT_MS
            connection.readTimeout = TIMEOUT_MS
            download.request.headers.forEach { (key, value) -> connection.setRequestProperty(key, value) }
            val code = connection.responseCode
            if (code !in 200..299) throw HttpStatusException(code)
            download.total = connection.contentLengthLong
            // Each attempt, retries included, starts over at byte zero and overwrites the file,
            // where Fetch2 resumes a partial file with a range request when the server allows it.
            download.downloaded = 0
            notify { it.onStarted(download, emptyList(), 1) }
            val file = File(download.file).also { it.parentFile?.mkdirs() }
            val started = System.currentTimeMillis()
            var reported = started
            connection.inputStream.use { input ->
                file.outputStream().use { output ->
                    val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        if (download.status != Status.DOWNLOADING) throw IOException("Stopped")
                        output.write(buffer, 0, read)
                        download.downloaded += read
                        val now = System.currentTimeMillis()
                        if (now - reported >= PROGRESS_INTERVAL_MS) {
                            reported = now
                            val bytesPerSecond = download.downloaded * 1000 / maxOf(1, now - started)
                            val eta = if (download.total > 0 && bytesPerSecond > 0) {
                                (download.total - download.downloaded) * 1000 / bytesPerSecond
                            } else -1
                            download.etaInMilliSeconds = eta
                            notify { it.onProgress(download, eta, bytesPerSecond) }
                        }
                    }
                }
            }
            if (download.downloaded == 0L) throw EmptyResponseException()
            if (download.total < 0) download.total = download.downloaded
        } finally {
            connection.disconnect()
            download.connection = null
        }
    }

    private fun errorOf(e: Exception): FetchError = when {
        e is HttpStatusException && e.code == HttpURLConnection.HTTP_NOT_FOUND -> FetchError.HTTP_NOT_FOUND
        e is HttpStatusException -> FetchError.REQUEST_NOT_SUCCESSFUL
        e is EmptyResponseException -> FetchError.EMPTY_RESPONSE_FROM_SERVER
        e.message?.contains("ENOSPC") == true || e.message?.contains("No space left") == true -> FetchError.NO_STORAGE_SPACE
        e is UnknownServiceException -> FetchError.HTTP_CONNECTION_NOT_ALLOWED
        e is UnknownHostException -> FetchError.NO_NETWORK_CONNECTION
        e is SocketTimeoutException -> FetchError.CONNECTION_TIMED_OUT
        e is IOException -> FetchError.UNKNOWN_IO_ERROR
        else -> FetchError.UNKNOWN
    }

    private fun notify(event: (FetchListener) -> Unit) {
        mainHandler.post { listeners.forEach(event) }
    }

    private companion object {
        const val PROGRESS_INTERVAL_MS = 1000L
        const val TIMEOUT_MS = 20_000
    }
}
