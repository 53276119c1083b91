/*
 * Turns a picked content URI into a local file ready to send and reports each way it can stop as a
 * SendResult. prepare reads the name and size, chooses a compression type and rejects oversized
 * files that cannot be compressed. It checks free storage before copying anything. It then copies
 * the file to cache, compresses it if needed and checks the final file against the same limit.
 */
package chat.attachment

import android.content.Context
import android.net.Uri
import app.analytics2.TextHelper
import app.analytics2.formatFileSize
import app.extensions.getFileInfo
import app.extensions.hasFreeSpace
import app.analytics2.Logger
import com.gardavio.artos.milchat.model.chat.SupportedFileType
import java.io.File
import java.io.FileNotFoundException
import javax.inject.Inject

class AttachmentPreparer @Inject constructor(
  private val context: Context,
  private val fileManager: AttachmentFileManager,
) {

  /**
   * 15 MiB is 15,728,640 bytes. It is both the send limit and the size limit given to the video
   * encoder.
   */
  private val maxSize = 15 * 1024 * 1024L
  private val compressor = AttachmentCompressor(
    context = context,
    compressedFileDir = fileManager.getCompressedCacheDir(),
    quality = 75,
    imageSizeThreshold = 500 * 1024L,
    videoSizeThreshold = 5 * 1024 * 1024L,
    maxFileSize = maxSize,
  )

  /**
   * The limit is inclusive, and a null size counts as 0 and passes.
   */
  private fun isWithinSizeLimit(size: Long?) = (size ?: 0L) <= maxSize

  fun prepare(
    uri: Uri,
    needToCompress: Boolean,
    listener: AttachmentCompressor.CompressionListener,
  ): SendResult {

    val fileInfo = context.getFileInfo(uri)
    // An unknown size becomes 0, which passes the early size check and never exceeds a compression
    // threshold.
    val size = fileInfo?.size ?: 0L
    // Taking File(it).name drops any directory parts the provider reports, so "../x/photo.jpg"
    // becomes "photo.jpg". Empty, "." and ".." names are replaced by a generated ".tmp" name.
    val fileName = fileInfo?.name
      ?.let { File(it).name }
      ?.takeUnless { it.isEmpty() || it == "." || it == ".." }
      ?: "${TextHelper.fileName()}.tmp"

    val compressType = if (needToCompress) {
      compressor.getCompressionType(fileName, size)
    } else {
      AttachmentCompressor.CompressionType.None
    }

    // Compressible files skip this early rejection because compression may bring them under the
    // limit. A 20 MB mp4 to be compressed continues, while a 20 MB pdf stops here.
    if (!compressType.isCompressible && !isWithinSizeLimit(size)) {
      return SendResult.NotValidFileSizeForSendingSave(size, maxSize)
    }

    if (!hasEnoughSpace(size, compressType.isCompressible)) {
      return SendResult.NotEnoughSpaceOnDeviceToAttachmentFileSave
    }

    try {

      val sourceFile = (fileManager.copyToCache(uri, fileName) ?: return SendResult.NotFoundFileByUri)
      val filePath = sourceFile.path ?: return SendResult.NotFoundFileByUri

      val compressedFilePath = if (compressType.isCompressible) {
        val compressedFilePath = compressor.compress(filePath, fileName, compressType, listener)
        compressedFilePath ?: filePath
      } else {
        Logger.debug("Compression is not required.")
        filePath
      }

      if (compressType.isCompressible) {
        Logger.debug("Original file ize: ${formatFileSize(File(filePath).length())}, compressed file ize: ${formatFileSize(File(compressedFilePath).length())}")
      }

      // This measures the file actually on disk, but the result reports the size from fileInfo,
      // not this length.
      if (!isWithinSizeLimit(File(compressedFilePath).length())) {
        return SendResult.NotValidFileSizeForSendingSave(size, maxSize)
      }

      // The type is parsed from the original file name, not from the compressed file's contents.
      return SendResult.Success(compressedFilePath, SupportedFileType.parse(fileName))

    } catch (e: FileNotFoundException) {
      return SendResult.NotFoundFileByUri
    }
  }

  /**
   * Example: a compressible 10 MB file needs 20 MB free, because the original copy and the
   * compressed output coexist in cache.
   */
  private fun hasEnoughSpace(fileSize: Long, couldNeedToDouble: Boolean): Boolean {
    if (!context.hasFreeSpace(fileSize)) {
      return false
    }
    if (couldNeedToDouble) {
      // need to take free space for both original and compressed files
      return context.hasFreeSpace(fileSize * 2)
    }
    return true
  }
}
