/*
 * Builds intents to view or create files, and formats sizes and character counts. The view intents
 * share one pattern: the file becomes a content URI through the FileProvider authority packageName
 * + ".provider", gets a MIME type, and is granted read permission so the receiving app can open
 * it.
 */
package app.analytics2

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File
import java.text.DecimalFormat
import java.util.Locale
import kotlin.math.pow

fun gpxViewIntent(file: File, context: Context): Intent {
    // getUriForFile throws IllegalArgumentException when the file lies outside the provider's
    // configured paths.
    val uri = FileProvider.getUriForFile(context, context.packageName + ".provider", file)
    return Intent(Intent.ACTION_VIEW).apply {
        setDataAndType(uri, "application/gpx+xml")
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
}

fun createDocumentIntent(title: String): Intent {
    return Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
        addCategory(Intent.CATEGORY_OPENABLE)
        type = "application/octet-stream"
        putExtra(Intent.EXTRA_TITLE, title)
    }
}

fun audioViewIntent(file: File, context: Context): Intent {
    val audioUri = FileProvider.getUriForFile(context, context.packageName + ".provider", file)

    return Intent(Intent.ACTION_VIEW).apply {
        setDataAndType(audioUri, "audio/*")
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
}

fun kmlKmzViewIntent(file: File, context: Context): Intent {
    // Lowercasing with Locale.ROOT makes "MAP.KMZ" match "kmz" whatever the device locale.
    val ext = file.extension.lowercase(Locale.ROOT)
    val mimeType = when (ext) {
        "kml" -> "application/vnd.google-earth.kml+xml"
        "kmz" -> "application/vnd.google-earth.kmz"
        else -> "application/octet-stream"
    }
    val uri = FileProvider.getUriForFile(context, context.packageName + ".provider", file)
    return Intent(Intent.ACTION_VIEW).apply {
        setDataAndType(uri, mimeType)
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
}

/**
 * Removes only ' ', so tabs and newlines still count.
 */
fun String.countNonSpaceChars(): Int {
    return this.filter { it != ' ' }.length
}

fun formatFileSize(bytes: Long): String {
    if (bytes <= 0) return "0"
    val units = arrayOf("B", "kB", "MB", "GB", "TB")
    // digitGroups is the power of 1024 at or below bytes: 1536 gives 1.05, truncated to 1, so
    // 1536/1024 = 1.5 prints "1.5 kB".
    val digitGroups = (Math.log10(bytes.toDouble()) / Math.log10(1024.0)).toInt()
    return DecimalFormat("#,##0.#").format(
        bytes / 1024.0.pow(digitGroups.toDouble())
    ) + " " + units[digitGroups]
}
