package app.extensions

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.MimeTypeMap
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

fun String.replaceSlashes(): String {
    return replace("/", "_")
}

fun Uri.getFileNameFromUri(): String? {
    val fileScheme = lastPathSegment ?: return null
    // Keeps only the text after the first '/', e.g. "x/a.png" gives "a.png" and "a/b/c.png" gives
    // "b/c.png"; with no '/' the whole segment is returned.
    val fileNameStartIndex = fileScheme.indexOf('/')
    val fileName =
        if (fileNameStartIndex != -1) fileScheme.substring(fileNameStartIndex + 1) else fileScheme
    return fileName
}

fun File.saveBitmap(bitmap: Bitmap, format: Bitmap.CompressFormat) {
    // Any existing file is deleted before writing at quality 100.
    if (exists())
        delete()
    FileOutputStream(path).use { out -> bitmap.compress(format, 100, out) }
}

fun Context.copyToCache(originalFile: File, newName: String): File {
    // Returns the original file when the names match or the copy throws IOException, so callers
    // always get a File back.
    return if (originalFile.name != newName) try {
        originalFile.copyTo(File(cacheDir, newName), true)
    } catch (e: IOException) {
        e.printStackTrace()
        originalFile
    }
    else originalFile
}

fun File.getMimeType(): String {
    // Unknown or empty extensions map to the wildcard type.
    return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "*/*"
}

/** The app's own external folder of [type] (e.g. Environment.DIRECTORY_DOCUMENTS), made if missing. */
fun getStorageDir(context: Context, type: String): File =
    (context.getExternalFilesDir(type) ?: File(context.filesDir, type)).apply { mkdirs() }

@JvmName("storageDirOf")
fun Context.getStorageDir(type: String): File = getStorageDir(this, type)

/** Copies what [externalFileUri] points at to [path]/[fileName] in the app's external files. */
fun copyUriToExternalFile(context: Context, fileName: String, externalFileUri: Uri, path: String): File {
    val folder = File(context.getExternalFilesDir(null) ?: context.filesDir, path).apply { mkdirs() }
    val destination = File(folder, fileName)
    context.contentResolver.openInputStream(externalFileUri).use { input ->
        requireNotNull(input) { "Cannot read $externalFileUri" }
        FileOutputStream(destination).use { output -> input.copyTo(output) }
    }
    return destination
}

/** Offers the file at [uri] to other apps, letting them read it. */
fun Context.shareFile(uri: Uri, mimeType: String) {
    val intent = Intent(Intent.ACTION_SEND)
        .setType(mimeType)
        .putExtra(Intent.EXTRA_STREAM, uri)
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/** Writes the file at [path] into [uri], a document the user picked to save it in. */
fun Context.saveFileToUri(uri: Uri, path: String) {
    contentResolver.openOutputStream(uri)?.use { output -> File(path).inputStream().use { it.copyTo(output) } }
}
