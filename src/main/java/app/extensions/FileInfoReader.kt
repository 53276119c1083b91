/*
 * Reads a content URI's display name and byte size from the first row of a ContentResolver query.
 * It returns null when there is no resolver, no cursor or no row.
 */
package app.extensions

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns

fun Context.getFileInfo(uri: Uri): FileInfo? {
    val contentResolver = this.contentResolver ?: return null
    // A null projection asks for all columns, so an absent column shows up as index -1 and its
    // field stays null.
    val projection = null
    val cursor = contentResolver.query(uri, projection, null, null, null)
    // use closes the cursor even when reading a column throws.
    return cursor?.use {
        if (cursor.moveToFirst() && cursor.isFirst && cursor.columnCount > 0) {
            val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            val fileName = if (nameIndex != -1) cursor.getString(nameIndex) else null
            val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
            val fileSize = if (sizeIndex != -1) cursor.getLong(sizeIndex) else null
            FileInfo(fileName, fileSize)
        } else {
            null
        }
    }
}
