/*
 * Turns Base64 text that holds gzip data back into a UTF-8 string: decode without line wrapping,
 * gunzip, then build the string.
 */
package app.coordinate

import android.util.Base64
import java.nio.charset.Charset
import java.util.zip.GZIPInputStream

object GzipDecompressor {
    private val CHARSET = Charset.forName("UTF-8")
    private val bufferSize = 200

    /**
     * use closes both streams even when corrupt gzip data throws.
     */
    private fun gunzip(content: ByteArray): ByteArray =
        content.inputStream().use { byteContent ->
            GZIPInputStream(byteContent).use { gzipInput ->
                gzipInput.readBytes()
            }
        }

    fun decompress(stringToDecompress: String): String {
        val decodeString: ByteArray = Base64.decode(stringToDecompress, Base64.NO_WRAP)
        val decompress: ByteArray =
            gunzip(decodeString)
        return String(decompress, charset = CHARSET)
    }
}
