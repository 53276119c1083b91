/*
 * Copies everything from an input stream to an output stream in 8 KB chunks and returns the number
 * of bytes copied; it neither closes nor flushes either stream.
 */
package app.util2

import java.io.InputStream
import java.io.OutputStream

object StreamCopier {
    fun copy(input: InputStream, output: OutputStream): Long {
        val buffer = ByteArray(1024 * 8)
        var count = 0L
        var n: Int
        do {
            n = input.read(buffer)
            if (n == -1) {
                break;
            }

            output.write(buffer, 0, n)
            count += n
        } while (true)
        return count
    }
}
