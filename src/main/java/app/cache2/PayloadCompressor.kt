/*
 * Compresses and restores byte payloads in the zlib format of java.util.zip, collecting 1 KB
 * output chunks in a memory buffer. decompress accepts only zlib Deflater output such as compress
 * produces, and both methods log the sizes.
 */
package app.cache2

import app.analytics2.Logger
import java.io.ByteArrayOutputStream
import java.util.zip.DataFormatException
import java.util.zip.Deflater
import java.util.zip.Inflater

object PayloadCompressor {
    private val logTag = this::class.java.simpleName

    fun compress(data: ByteArray): ByteArray {
        val compressor = Deflater()
        compressor.setLevel(Deflater.BEST_COMPRESSION)
        compressor.setInput(data)
        val bos = ByteArrayOutputStream(data.size)

        // finish() must come before the loop; otherwise deflate keeps waiting for more input,
        // finished() stays false and the loop never ends.
        compressor.finish()
        val buffer = ByteArray(1024)
        while (!compressor.finished()) {
            val count = compressor.deflate(buffer)
            bos.write(buffer, 0, count)
        }
        // end() frees the native zlib memory, and the Deflater cannot be used afterwards.
        compressor.end()
        bos.close()
        val result = bos.toByteArray()
        // Integer division, so 1500 bytes logs as "1 Kb".
        Logger.d(logTag, "Original: ${data.size / 1024} Kb")
        Logger.d(logTag, "Compressed: ${result.size / 1024} Kb")
        return result
    }

    fun decompress(data: ByteArray): ByteArray {
        val decompressor = Inflater()
        decompressor.setInput(data)

        val bos = ByteArrayOutputStream(data.size)
        val buffer = ByteArray(1024)
        while (!decompressor.finished()) {
            val count = decompressor.inflate(buffer)
            // A zero-byte inflate that still wants input means the stream was cut short. Throwing
            // here keeps the loop from spinning forever on truncated data.
            if (count == 0 && (decompressor.needsInput() || decompressor.needsDictionary())) {
                decompressor.end()
                throw DataFormatException("Incomplete compressed data")
            }
            bos.write(buffer, 0, count)
        }
        decompressor.end()
        bos.close()
        val result = bos.toByteArray()
        Logger.d(logTag, "Original: ${data.size}")
        Logger.d(logTag, "Decompressed: ${result.size}")
        return result
    }
}
