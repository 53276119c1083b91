/*
 * Locates a per-id temporary file named "<id>.tmp" in a Maps folder under the app cache directory,
 * recomputing the path on each access; length and delete act on that path.
 */
package app.inject

import android.content.Context
import app.cache2.FileUtils
import java.io.File

class TempMapFile(private val context: Context, private val id: Int) {

    val tempFile: File
        get() {
            val mapDir = FileUtils.getOrCreateDir(context.cacheDir, "Maps")
            return File(mapDir, "$id.tmp")
        }

    fun getLength(): Long {
        return tempFile.length()
    }

    fun deleteTempFile(): Boolean {
        return tempFile.delete()
    }
}
