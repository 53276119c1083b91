/*
 * Copies the first .kml entry of a KMZ archive into the app cache directory. parseKml then reads
 * such a file through KmlParser. A null from extraction means the archive had no .kml entry.
 */
package app.kml2

import android.content.Context
import app.kml.KmlTrackData
import app.analytics2.Logger as AppLog
import java.io.File
import java.io.InputStream
import java.util.zip.ZipFile
import kotlin.io.use

object KmzExtractor {

    fun extractKmlFromKmz(context: Context, kmzFile: File): File? {
        AppLog.info("Extracting KML from KMZ: ${kmzFile.name}")
        // Exceptions from opening or reading the archive are not caught here and reach the caller.
        // Entry names are matched case-insensitively, and the first match in archive order wins.
        return ZipFile(kmzFile).use { zip ->
            zip.entries().iterator().asSequence().find { it.name.endsWith(".kml", ignoreCase = true) }
                ?.let { entry ->
                    zip.getInputStream(entry).use { input ->
                        writeStreamToCache(context, input, kmzFile.nameWithoutExtension + ".kml")
                    }
                } ?: run {
                AppLog.warn("KMZ file does not contain any .kml entry.")
                null
            }
        }
    }

    /**
     * Returns an empty list instead of failing when KmlParser judges the file unreadable.
     */
    fun parseKml(kmlFile: File): List<KmlTrackData> {
        return if (KmlParser.isReadableKmlFile(kmlFile)) {
            KmlParser.parseFile(kmlFile)
        } else {
            AppLog.warn("Extracted KML file is not readable or null: ${kmlFile.absolutePath}")
            emptyList()
        }
    }

    /**
     * The file is named after the archive, so "route.kmz" becomes "route.kml" in cacheDir. A file
     * already at that path is overwritten.
     */
    private fun writeStreamToCache(context: Context, stream: InputStream, name: String): File {
        val file = File(context.cacheDir, name)
        file.outputStream().use { out ->
            stream.copyTo(out)
        }
        AppLog.info("Written to cache: ${file.absolutePath}")
        return file
    }
}
