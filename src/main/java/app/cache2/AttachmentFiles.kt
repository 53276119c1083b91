/*
 * Saves decrypted chat attachments to app storage and hands stored files to the user through a
 * viewer intent, the system share sheet or the shared media collections. saveAttachment is the
 * entry point for writing. It picks a file name by attachment type, and every write goes through
 * writeDownloadFile, which rejects names that resolve outside the per-type folder. exportFile
 * depends on the platform level: before API 29 it copies the file straight into a public
 * directory, and from API 29 on it inserts a pending MediaStore entry. The SharedMediaType helpers
 * supply the directory, MIME type and collection Uri that exportFile combines.
 */
package app.cache2

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import app.analytics2.TextHelper
import app.config.DefaultChatConstants
import app.extensions.copyUriToExternalFile
import app.extensions.getStorageDir
import app.extensions.getMimeType
import app.extensions.shareFile
import com.gardavio.artos.dradanix.model.media.AttachmentType
import com.gardavio.artos.milchat.model.chat.attachment.AttachmentInfo
import java.io.File
import java.io.FileInputStream
import java.nio.ByteBuffer
import app.analytics2.Logger
object AttachmentFiles {

    /**
     * Selects the public directory, MIME type and collection Uri in exportFile. Each mapping
     * function is an exhaustive when, so a new constant needs a branch in all three.
     */
    enum class SharedMediaType {
        IMAGE, VIDEO, File
    }

    /**
     * One subfolder per attachment type under the downloads storage directory, so images and files
     * are kept apart.
     */
    private fun folderNameFor(type: AttachmentType): String = when (type) {
        AttachmentType.IMAGE -> "Images"
        AttachmentType.FILE -> "Files"
    }

    private fun publicDirectoryFor(type: SharedMediaType): String = when (type) {
        SharedMediaType.IMAGE -> Environment.DIRECTORY_PICTURES
        SharedMediaType.VIDEO -> Environment.DIRECTORY_MOVIES
        SharedMediaType.File -> Environment.DIRECTORY_DOCUMENTS
    }

    private fun mediaContentUri(type: SharedMediaType): Uri = when (type) {
        SharedMediaType.IMAGE -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        SharedMediaType.VIDEO -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        // The volume-based Files collection is used from API 29. Below that, exportFile copies the file
        // directly and never inserts into this Uri.
        SharedMediaType.File -> if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            Uri.fromFile(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            )
        } else {
            MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        }
    }

    /**
     * From API 29 the wildcard type is written to the MediaStore MIME_TYPE column; below that the
     * value goes unused.
     */
    private fun mimeTypeFor(type: SharedMediaType): String = when (type) {
        SharedMediaType.IMAGE -> "image/*"
        SharedMediaType.VIDEO -> "video/*"
        SharedMediaType.File -> "*/*"
    }

    /**
     * Returns the path of the File that FileUtils.writeBytes produced in the per-type folder.
     */
    private fun writeDownloadFile(
        filename: String,
        context: Context,
        attachmentData: ByteArray,
        attachmentType: AttachmentType
    ): String {
        val dir = getStorageDir(context, Environment.DIRECTORY_DOWNLOADS)
        val folder = FileUtils.getOrCreateDir(dir, folderNameFor(attachmentType))
        // require throws IllegalArgumentException before anything is written, so a name such as
        // "../x" never reaches the disk.
        require(isInsideFolder(folder, filename)) { "Invalid attachment file name: $filename" }
        return FileUtils.writeBytes(
            attachmentData,
            folder,
            filename
        ).path
    }

    /**
     * Canonical paths resolve "..", "." and symbolic links first. For folder /d/Files, "a.txt"
     * gives /d/Files/a.txt and passes, while "../b" gives /d/b and fails. The appended separator
     * also rejects a sibling such as /d/FilesX and a name that resolves to the folder itself.
     */
    private fun isInsideFolder(folder: File, filename: String): Boolean {
        val basePath = folder.canonicalPath
        val targetPath = File(folder, filename).canonicalPath
        return targetPath.startsWith(basePath + File.separator)
    }

    private fun saveFileAttachment(
        context: Context,
        attachment: AttachmentInfo,
        decryptedData: ByteArray
    ): String {
        // Falls back to the attachment id when no file name was sent.
        val fileName = attachment.fileName.ifEmpty { attachment.attachmentId }
        return writeDownloadFile(
            fileName,
            context,
            decryptedData,
            attachment.attachmentType
        )
    }

    private fun saveImageAttachment(
        context: Context,
        imageType: String,
        attachment: AttachmentInfo,
        decryptedData: ByteArray
    ): String {

        // The extension comes only from the detected signature, never from the sent name;
        // "UNKNOWN" adds no extension.
        val extension = when (imageType) {
            "PNG" -> ".png"
            "JPG" -> ".jpg"
            else -> ""
        }

        // The message id prefix keeps same-named images from different messages apart. For message
        // id "m7", name "photo" and type "PNG", the file is "m7photo.png".
        val fileName = "${attachment.messageId}${attachment.fileName}$extension"
        return writeDownloadFile(fileName, context, decryptedData, attachment.attachmentType)
    }

    /**
     * Returns the text after the last dot, so "a.tar.gz" gives "gz".
     */
    fun getExtension(fileName: String): String {
        val dotIndex = fileName.lastIndexOf('.')
        // The index must be above zero, so a name whose only dot is its first character, such as
        // ".nomedia", has no extension.
        return if (dotIndex > 0) {
            fileName.substring(dotIndex + 1)
        } else {
            ""
        }
    }

    // Recognizes PNG and JPEG by the signature bytes at the start of the data.
    fun detectImageType(decryptedData: ByteArray): String {
        // take(8) yields fewer elements for short data. Input under four bytes is always
        // "UNKNOWN", and four to seven bytes can still match a JPEG prefix.
        val header = decryptedData.take(8)
        return when {
            header == listOf<Byte>(-119, 80, 78, 71, 13, 10, 26, 10) -> "PNG"
            // The three JPEG checks differ only in the fourth byte, and matching any one of them
            // yields "JPG".
            header.take(4) == listOf<Byte>(-1, -40, -1, -32) -> "JPG"
            header.take(4) == listOf<Byte>(-1, -40, -1, -37) -> "JPG"
            header.take(4) == listOf<Byte>(-1, -40, -1, -31) -> "JPG"
            else -> "UNKNOWN"
        }
    }

    /**
     * Reads at most the first ten bytes of the file at the stripped path and reports whether
     * detectImageType recognizes them. A missing file makes FileInputStream throw
     * FileNotFoundException.
     */
    fun isValidImage(attachmentPath: String): Boolean {
        val pathStrint = TextHelper.stripRootPrefix(attachmentPath)
        val buffer = ByteBuffer.allocate(10)
        FileInputStream(pathStrint).use { file ->
            val channel = file.channel
            channel.read(buffer)
        }
        buffer.flip()
        val array = buffer.array()
        return detectImageType(array) != "UNKNOWN"
    }

    /**
     * getUriForFile throws IllegalArgumentException when the file lies outside the paths
     * configured for this provider authority.
     */
    fun openFile(filename: String, context: Context) {
        val imageUri = FileProvider.getUriForFile(
            context,
            "com.gardavio.artos.milchat.provider",
            File(filename)
        )
        val intent = Intent()
        intent.apply {
            action = Intent.ACTION_VIEW
            data = imageUri
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val fileType = context.contentResolver.getType(imageUri)
            // setDataAndType replaces the data set above and adds the resolver's MIME type. When
            // the resolver returns null, the intent keeps only the Uri.
            fileType?.let {
                intent.setDataAndType(imageUri, fileType)
            }
        } else {
            val fileType = context.contentResolver.getType(imageUri)
            fileType?.let {
                intent.setDataAndType(imageUri, fileType)
            }
        }
        // Without this grant, the receiving app could not read the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(intent)
    }

    /**
     * path is the source file. filename becomes the display name inside a fixed subfolder of the
     * public directory that matches fileType.
     */
    fun exportFile(
        path: String,
        filename: String,
        fileType: SharedMediaType,
        context: Context
    ) {
        val dirType = publicDirectoryFor(fileType)
        val mimeType = mimeTypeFor(fileType)
        val contentUri = mediaContentUri(fileType)

        // Before API 29 the file is copied through direct file access. A null public directory
        // skips the export without any error.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            Environment.getExternalStoragePublicDirectory(dirType)?.let {
                FileUtils.copyFileInto(
                    path,
                    FileUtils.getOrCreateDir(it, "MilChat"),
                    filename
                )
            }
        } else {
            val contentValues = ContentValues().apply {
                put(MediaStore.Files.FileColumns.DISPLAY_NAME, filename)
                put(MediaStore.Files.FileColumns.MIME_TYPE, mimeType)
                put(MediaStore.Files.FileColumns.RELATIVE_PATH, "$dirType/MilChat")
                // IS_PENDING set to 1 hides the new entry from other apps while its bytes are
                // still being written.
                put(MediaStore.Files.FileColumns.IS_PENDING, 1)
            }

            val resolver = context.contentResolver
            val fileUri = resolver.insert(contentUri, contentValues)
            fileUri?.let {
                // The whole source file is read into memory before writing. If insert returned
                // null, nothing is written.
                resolver.openOutputStream(it).use { output ->
                    val file = File(path)
                    output?.write(file.readBytes())
                }
            }

            // Publish the entry once its content is written
            contentValues.clear()
            contentValues.put(MediaStore.Files.FileColumns.IS_PENDING, 0)
            fileUri?.let { resolver.update(it, contentValues, null, null) }
        }
    }

    /**
     * Copies the file into the downloads path from DefaultChatConstants and shares that copy
     * through a FileProvider Uri, so the receiver gets a content Uri rather than the original
     * location.
     */
    fun shareFile(path: String, context: Context, fileName: String? = null) {
        val sourceUri = Uri.fromFile(File(path))
        // Without a given name, the copy keeps the source file's own name.
        val name = fileName ?: File(path).name
        val destFile = copyUriToExternalFile(
            context = context,
            fileName = name,
            externalFileUri = sourceUri,
            path = DefaultChatConstants.instance.downloadFilesPath
        )
        val fileToShareUri = FileProvider.getUriForFile(
            context,
            "com.gardavio.artos.milchat.provider",
            destFile
        )
        context.shareFile(fileToShareUri, destFile.getMimeType())
        Logger.d("shareFile: fileUri - $sourceUri, fileName - $name")
    }

    /**
     * Images get a signature-based extension and a message id prefix, while files keep their sent
     * name. In both cases the returned string is the path of the written file.
     */
    fun saveAttachment(
        context: Context,
        attach: AttachmentInfo,
        decryptedData: ByteArray
    ): String = when (attach.attachmentType) {
        AttachmentType.IMAGE -> {
            val imageType = detectImageType(decryptedData)
            saveImageAttachment(context, imageType, attach, decryptedData)
        }
        AttachmentType.FILE -> saveFileAttachment(context, attach, decryptedData)
    }
}
