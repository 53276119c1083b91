/*
 * Implements the org.oscim HttpEngine, which fetches map tiles with HttpURLConnection. The call
 * order is as follows: sendRequest opens a connection for the tile URL, and read downloads the
 * whole body into memory and keeps the bytes. setCache then writes those kept bytes to the cache
 * stream, and requestCompleted or close disconnects and clears the connection and stream. The
 * connection, stream and kept bytes are shared state, guarded by the instance lock in every method
 * except read.
 */
package tiles

import app.util2.StreamCopier
import java.io.BufferedOutputStream
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.logging.Logger
import org.oscim.core.Tile
import org.oscim.tiling.source.HttpEngine
import org.oscim.tiling.source.UrlTileSource

class HttpTileSource(private val tileSource: UrlTileSource) : HttpEngine {

    private var httpURLConnection: HttpURLConnection? = null
    private var outputStream: OutputStream? = null
    private var cachedBytes: ByteArray? = null

    @Synchronized
    @Throws(IOException::class)
    override fun sendRequest(tile: Tile) {
        val url = tileSource.getTileUrl(tile)

        try {
            // The cast to a nullable type lets a null connection end the method quietly.
            val connection = URL(url).openConnection() as HttpURLConnection? ?: return
            httpURLConnection = connection
            connection.useCaches = true
            httpURLConnection?.setRequestProperty("User-Agent", "MilChat Android")
            // The connect timeout is 30000 ms, or 30 seconds.
            httpURLConnection?.connectTimeout = 30000
            httpURLConnection?.connect()
        } catch (e: IOException) {
            LOG.warning("Error create connection: $e")
            // The state is cleared before the exception is rethrown, so a later read fails with
            // "No Connection".
            close()
            throw e
        }
    }

    /**
     * Keeps the given stream and writes the bytes of the last read into it.
     */
    @Synchronized
    override fun setCache(outputStream: OutputStream?) {
        // Has no effect when no connection is open, for example after requestCompleted.
        httpURLConnection?.let {
            this.outputStream = outputStream

            val bytes = cachedBytes
            if (bytes!=null && outputStream!=null){
                outputStream.write(bytes)
            }
        }
    }

    @Synchronized
    override fun requestCompleted(force: Boolean): Boolean {
        // Returns false without a connection; otherwise the result is just the force value.
        httpURLConnection?: return false

        outputStream = null
        close()
        return force
    }

    /**
     * Close the connection.
     */
    override fun close() {
        synchronized(this) {
            httpURLConnection?.disconnect()
            httpURLConnection = null
            outputStream = null
        }
    }

    @Throws(IOException::class)
    override fun read(): InputStream? {
        val connection = httpURLConnection ?: throw IOException("No Connection")

        // A status other than 200 is only logged. For error statuses, HttpURLConnection's input
        // stream throws, so the IOException propagates.
        val statusCode = connection.responseCode
        if (statusCode != HttpURLConnection.HTTP_OK) {
            LOG.warning("Cannot load data: $statusCode")
        }

        // The whole tile is buffered in memory so it can be both returned and kept for setCache().
        val baos = ByteArrayOutputStream()
        val os = BufferedOutputStream(baos, 8192)

        val inputStream = connection.inputStream
        StreamCopier.copy(inputStream, os)
        os.flush()

        val bytes = baos.toByteArray()
        // These bytes replace any earlier read and stay in place after close.
        cachedBytes = bytes
        return ByteArrayInputStream(bytes)
    }

    class HttpTileSourceFactory : HttpEngine.Factory {
        override fun create(tileSource: UrlTileSource): HttpEngine {
            return HttpTileSource(tileSource)
        }
    }

    companion object {
        private val LOG = Logger.getLogger(HttpTileSource::class.java.name)
    }
}
