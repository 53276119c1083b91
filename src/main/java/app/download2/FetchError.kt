package app.download2

import com.tonyodev.fetch2core.Downloader

/**
 * Why a download failed. As in Fetch2, the engine sets the cause and the server's answer on the
 * constant it reports.
 */
enum class FetchError {
    NONE,
    UNKNOWN,
    NO_STORAGE_SPACE,
    NO_NETWORK_CONNECTION,
    EMPTY_RESPONSE_FROM_SERVER,
    HTTP_NOT_FOUND,
    HTTP_CONNECTION_NOT_ALLOWED,
    UNKNOWN_IO_ERROR,
    CONNECTION_TIMED_OUT,
    REQUEST_NOT_SUCCESSFUL;

    @Volatile
    var throwable: Throwable? = null

    @Volatile
    var httpResponse: Downloader.Response? = null
}
