// Stand-in for the video transcoding engine that AttachmentCompressor calls (no registry serves
// it): it does not re-encode, it writes the source video through unchanged and reports progress.
package app.video

import datasource.FileDataSource
import java.io.OutputStream

class VideoEncoder(
    private val source: FileDataSource,
    @Suppress("UNUSED_PARAMETER") options: Any?,
    @Suppress("UNUSED_PARAMETER") level: VideoLevel,
    @Suppress("UNUSED_PARAMETER") upperSizeLimit: Long,
    @Suppress("UNUSED_PARAMETER") allowAudioRemux: Boolean,
) {

    /** Copies the source to [stream], calling [progress] with 0..100; [cancelled] stops it early. */
    fun encode(progress: (Int) -> Unit, stream: OutputStream, cancelled: (() -> Boolean)?) {
        val total = source.file.length().coerceAtLeast(1)
        var done = 0L
        val buffer = ByteArray(64 * 1024)
        source.file.inputStream().use { input ->
            while (cancelled?.invoke() != true) {
                val read = input.read(buffer)
                if (read < 0) break
                stream.write(buffer, 0, read)
                done += read
                progress((done * 100 / total).toInt())
            }
        }
    }
}
