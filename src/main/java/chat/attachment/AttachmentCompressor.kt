/*
 * Checks whether an attachment is an image or video big enough to shrink, then writes a smaller
 * copy into compressedFileDir under the given filename and returns the path the caller should
 * send. getCompressionType picks the type from the lowercased extension and a size threshold, and
 * compress hands the file to the image or video path. Images are decoded with Glide and re-encoded
 * as JPEG. Videos go through VideoEncoder, which reports progress to the listener. On a decode or
 * encode failure, an Android version below O, or a video that grows, the original path comes back
 * instead.
 */
package chat.attachment

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import app.cache2.AttachmentFiles
import app.extensions.isLowMemoryDevice
import app.video.VideoEncoder
import app.video.VideoLevel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import datasource.FileDataSource
import app.analytics2.Logger
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.util.concurrent.ExecutionException

/**
 * quality is used twice, as Glide's encode quality and as the JPEG compress quality; maxFileSize
 * is passed only to the video encoder.
 */
class AttachmentCompressor(
  private val context: Context,
  private val compressedFileDir: File,
  private val quality: Int,
  private val imageSizeThreshold: Long,
  private val videoSizeThreshold: Long,
  private val maxFileSize: Long
) {

  /**
   * These are matched against the lowercased extension, so "Photo.JPG" counts as an image.
   */
  private val imageExtensions = arrayOf("jpg", "jpeg", "png", "bmp")
  private val videoExtensions = arrayOf("mp4", "mkv", "webm", "mov", "avi")

  /**
   * Only the video path calls this listener: onStart once before the output file is opened, then
   * onProgress for each encoder callback.
   */
  interface CompressionListener {
    fun onProgress(progress: Int)
    fun onStart()
  }

  /**
   * None is the only constant that is not compressible, and callers branch on isCompressible.
   */
  enum class CompressionType(private val compressible: Boolean) {
    Video(true), Image(true), None(false); val isCompressible get() = compressible
  }

  @Throws(FileNotFoundException::class)
  private fun compressImage(path: String, filename: String): String {

    val dstFile = File(compressedFileDir, filename)

    // Memory and disk caches are skipped so the bitmap is decoded fresh from the file and not kept
    // by Glide; submit().get() blocks the calling thread until decoding finishes.
    val bitmap = try {
      Glide.with(context)
      .asBitmap()
      .load(path)
      .encodeQuality(quality)
      .skipMemoryCache(true)
      .diskCacheStrategy(DiskCacheStrategy.NONE)
      .submit()
      .get()
    } catch (e: ExecutionException) {
      Logger.warn("Failure during image decoding", e)
      // Falling back to the source path lets the caller still send the uncompressed file.
      return path
    }

    bitmap?.let {
      // The bytes written are JPEG whatever the source format was, while the file keeps the
      // filename passed in.
      FileOutputStream(dstFile).use { fos ->
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos)
        fos.flush()
      }
    }

    return dstFile.path
  }

  private fun compressVideo(path: String, filename: String, listener: CompressionListener): String {

    // Below API 26 videos are never re-encoded and the original is returned.
    if (!isCompressionSupported()) {
      return path
    }

    val source = File(path)
    val dst = File(compressedFileDir, filename)
    val level = if (context.isLowMemoryDevice()) VideoLevel.LEVEL_1 else VideoLevel.LEVEL_2
    val encoder = VideoEncoder(FileDataSource(source), null, level, maxFileSize, true)

    // Any exception, not only I/O, ends in the original path being returned.
    try {
      listener.onStart()
      FileOutputStream(dst).use { os ->
        encoder.encode({ progress -> listener.onProgress(progress) }, os, null)
      }
    } catch (e: Exception) {
      Logger.warn("Failure during encoding", e)
      return path
    }

    // Example: an 8 MB source that encodes to 9 MB returns the source path; equal sizes keep the
    // compressed file.
    if (source.length() < dst.length()) {
      Logger.debug("Failure compression, original file is smaller than compressed file")
      return path
    }
    return dst.path
  }

  private fun isCompressionSupported(): Boolean {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
  }

  @Throws(FileNotFoundException::class)
  fun compress(
    path: String,
    filename: String,
    compressionType: CompressionType,
    listener: CompressionListener,
  ): String? {
    return when (compressionType) {
      CompressionType.Image -> compressImage(path = path, filename = filename)
      CompressionType.Video -> compressVideo(path = path, filename = filename, listener = listener)
      CompressionType.None -> path
    }
  }

  /**
   * Thresholds are strict: with a 500 KB image threshold, a 600 KB "a.PNG" gives Image, but
   * exactly 500 KB or an unknown extension gives None.
   */
  fun getCompressionType(filename: String, fileSize: Long): CompressionType {
    val ext = AttachmentFiles.getExtension(filename).lowercase()
    if (ext in imageExtensions && fileSize > imageSizeThreshold) {
      return CompressionType.Image
    }
    if (ext in videoExtensions && fileSize > videoSizeThreshold) {
      return CompressionType.Video
    }
    return CompressionType.None
  }
}
