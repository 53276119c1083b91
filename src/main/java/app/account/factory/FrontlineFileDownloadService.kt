/*
 * Downloads named files into a cache subfolder through one lazily built Fetch instance and
 * publishes each finished file to subscribers. A caller passes a filename and URL; the service
 * deletes any old copy, builds a high-priority request, records which filename that request id
 * belongs to, and enqueues it. The shared listener looks the id up on completion, emits the
 * filename with the downloaded file, and cancels all Fetch work once no tracked requests remain.
 */
package app.account.factory

import android.content.Context
import app.download2.AbstractFetchListener
import app.download2.Download
import app.download2.Fetch
import app.download2.FetchConfiguration
import app.download2.FetchError
import app.download2.FetchListener
import app.download2.NetworkType
import app.download2.Priority
import app.download2.Request
import com.tonyodev.fetch2core.FetchLogger
import app.analytics2.Logger
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FrontlineFileDownloadService @Inject constructor(
    private val context: Context,
) {

    data class FrontlineFile(
        val filename: String,
        val file: File,
    )

    private val updatesSubject = PublishSubject.create<FrontlineFile>()

    /**
     * Fetch is built on the first enqueue, so injecting the service alone creates no download
     * engine or listener.
     */
    private val fetchLazy = lazy { createFetch() }
    /**
     * Maps Fetch request ids to caller filenames; entries are added before enqueue and removed
     * only in onCompleted.
     */
    private val pendingFilenames = mutableMapOf<Int, String>()

    /**
     * hide() hands out a plain Observable, so subscribers cannot push values into the subject.
     */
    fun observeUpdates(): Observable<FrontlineFile> = updatesSubject.hide()

    fun enqueueDownload(filename: String, url: String) {
        // Blank or whitespace-only URLs are dropped with a warning, so nothing is tracked or
        // enqueued for them.
        val safeUrl = url.takeIf { it.isNotBlank() }
        if (safeUrl == null) {
            Logger.logWarning("startDownload: empty URL for filename=%s", filename)
            return
        }

        val request = createRequest(
            url = safeUrl,
            filePath = prepareFile(filename).path
        )
        // Recorded before enqueue, so the completion callback can find the filename for this id.
        pendingFilenames[request.id] = filename
        getFetch().enqueue(request)
    }

    private fun getFetch(): Fetch = fetchLazy.value

    private fun createFetch(): Fetch {
        val config = createFetchConfig()
        return Fetch.getInstance(config)
            .addListener(fetchListener)
    }

    private fun createFetchConfig(): FetchConfiguration {
        return FetchConfiguration.Builder(context)
            .setDownloadConcurrentLimit(1)
            .setAutoRetryMaxAttempts(3)
            .setLogger(FetchLogger(true, "FetchFrontline"))
            .build()
    }

    private fun createRequest(url: String, filePath: String): Request {
        return Request(url, filePath).apply {
            priority = Priority.HIGH
            networkType = NetworkType.ALL
        }
    }

    private fun getFile(filename: String): File {
        val file = getFilesDir()
        return File(file, filename)
    }

    private fun prepareFile(filename: String): File {
        val file = getFile(filename)
        if (file.exists()) {
            // Any earlier copy is removed, so the new download writes a fresh file at the same
            // path.
            file.delete()
        }
        return file
    }

    private fun getFilesDir(): File {
        val directory = File(context.cacheDir, "Files")
        directory.mkdirs()
        return directory
    }

    private fun closeFetch() {
        getFetch().cancelAll()
    }

    private val fetchListener: FetchListener = object : AbstractFetchListener() {
        override fun onCompleted(download: Download) {
            val filename = pendingFilenames[download.id]
            if (filename != null) {
                updatesSubject.onNext(
                    FrontlineFile(
                        filename = filename,
                        file = File(download.file),
                    )
                )
            }
            // Removed even when no filename was tracked, so the map holds only requests still
            // awaited.
            pendingFilenames.remove(download.id)

            // Once the last tracked download finishes, all remaining Fetch downloads are
            // cancelled.
            if (pendingFilenames.isEmpty()) {
                closeFetch()
            }
        }

        override fun onError(download: Download, error: FetchError, throwable: Throwable?) {
            Logger.log(
                "onError: ${download.url}, ${error.name}, ${error.throwable}, ${error.httpResponse}, $throwable"
            )
        }
    }
}
