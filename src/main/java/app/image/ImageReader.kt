package app.image

import java.io.File
import java.io.IOException

object ImageReader {
    /** The bytes of the image file at [path], or null when it cannot be read. */
    fun readBytes(path: String): ByteArray? = try {
        File(path).readBytes()
    } catch (e: IOException) {
        null
    }
}
