package app.map.files

import android.net.Uri

/**
 * Callback for picked map file.
 */
interface PickedFileListener {
    // On file picked
    fun onFilePicked(fileUri: Uri, fileName: String)
}
