/*
 * Manages attachment files on disk. It copies content URIs into an "Attachments" cache directory
 * and supplies the "Attachments/Compressed" cache subdirectory for compressor output. It also
 * copies finished files into a per-chat Documents folder under a timestamped name. Missing sources
 * and failed copies are reported as null, while the URI-opening methods may instead throw
 * FileNotFoundException.
 */
package chat.attachment

import android.content.Context
import android.net.Uri
import android.os.Environment
import app.analytics2.Logger as AppLogger
import app.cache2.FileUtils
import app.extensions.getStorageDir
import app.analytics2.Logger
import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

class AttachmentFileManager @Inject constructor(
  private val context: Context,
) {

  companion object {
    private val TAG = AttachmentFileManager::class.java.simpleName
  }

  /**
   * Example: "report.pdf" becomes "report-yyyy-MM-dd_HH-mm-ss.pdf" and "archive" becomes
   * "archive-<timestamp>". Only the last extension is split off, so "a.tar.gz" becomes
   * "a.tar-<timestamp>.gz". Two saves of the same name within one second produce the same name.
   */
  private fun buildUniqueFileName(file: File): String {
    var newName = file.name
    val ext = file.extension
    // Removes existing extension, to be able to add timestamp to the filename.
    newName = if (ext.isNotEmpty()) {
      newName.removeSuffix(".$ext")
    } else {
      newName // if file has no extension then do nothing
    }
    // Locale.US keeps the timestamp digits and separators the same whatever the device locale is.
    val timestamp = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US).format(Date())
    // Adds the extension back if the file had one.
    return if (ext.isNotEmpty()) {
      "$newName-$timestamp.$ext"
    } else {
      "$newName-$timestamp"
    }
  }

  fun saveToChatStorage(chatId: Int, filePath: String): String? {
    Logger.debug("Saving file to chat storage [chatId=$chatId]")
    // The per-chat directory is created before the source is checked, so it can exist even when
    // nothing is copied.
    val dst = FileUtils.getOrCreateDir(getStorageDir(context, Environment.DIRECTORY_DOCUMENTS), "Chat/$chatId")
    val file = File(filePath)
    if (!file.exists()) {
      Logger.warn("Source file does not exist: $filePath")
      return null
    }
    val newName = buildUniqueFileName(file)
    // Any exception from the copy is logged and turned into null rather than thrown.
    return try {
      Logger.debug("Generated new filename: $newName")
      val savedFile = FileUtils.copyFileInto(sourceFilePath = filePath, destinationDirectory = dst, newFileName = newName)
      Logger.info("File saved to: ${savedFile.path}")
      savedFile.path
    } catch (e: Exception) {
      Logger.error(e, "File copy failed")
      null
    }
  }

  /**
   * The directory is looked up or created on every call, and AttachmentPreparer passes it to the
   * compressor.
   */
  fun getCompressedCacheDir(): File {
    return FileUtils.getOrCreateDir(context.cacheDir, "Attachments/Compressed")
  }

  @Throws(FileNotFoundException::class)
  fun openInputStream(uri: Uri): InputStream? {
    // May return null when the resolver provides no stream.
    return context.contentResolver.openInputStream(uri)
  }

  @Throws(FileNotFoundException::class)
  fun copyToCache(uri: Uri, filename: String): File? {
    AppLogger.log(TAG, "save file to cache")
    val inputStream = context.contentResolver.openInputStream(uri)
    return inputStream?.let {
      FileUtils.saveStream(
        inputStream = it,
        directory = FileUtils.getOrCreateDir(context.cacheDir, "Attachments"),
        filename = filename,
      )
    }
  }
}
