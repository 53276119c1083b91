/*
 * Copies the content behind a Uri into a new cache-directory file. readBytes loads the data and
 * getExtension picks the suffix.
 */
package app.util

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import java.io.File
import java.util.UUID

fun Context.copyUriToCacheFile(uri: Uri): File? {
    val resolver = contentResolver
    val byteArray = resolver.readBytes(uri) ?: return null
    val fileExtension = resolver.getExtension(uri)
    val path = cacheDir.path
    // A random UUID keeps names distinct. A MIME type of image/png yields a name ending in .png,
    // and an unknown type gets no suffix.
    val fileName = "${UUID.randomUUID()}" + (fileExtension?.let { ".$it" } ?: "")
    val file = File(path, fileName)
    file.writeBytes(byteArray)
    return file
}

fun ContentResolver.getExtension(uri: Uri): String? {
    val mime = MimeTypeMap.getSingleton()
    val mimeType = getType(uri)
    return mime.getExtensionFromMimeType(mimeType)
}

fun ContentResolver.readBytes(uri: Uri): ByteArray? {
    val stream = openInputStream(uri) ?: return null
    // use closes the stream even if reading throws. The whole content is held in memory.
    return stream.buffered().use { it.readBytes() }
}
