/*
 * Lets a fragment pick a map file through the system document picker, then hands the chosen URI
 * and a display name to a registered listener. openDocumentPicker either starts the picker or,
 * when read storage access is missing, requests that permission under the same request code. The
 * host forwards its activity result to onActivityResult, which ignores other codes, logs an
 * analytics event and then resolves the file. If no callback has been set through setCallback by
 * the time the result arrives, the pick is dropped.
 */
package app.map.files

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import app.analytics2.Analytics
import app.config.DefaultChatConstants
import app.extensions.getFileInfo
import app.extensions.createTitledInfoDialog
import app.permission2.ReadStoragePermission
import com.gardavio.artos.milchat.R

/**
 * File import helper.
 */
class MapFileImporter(
    private val context: Context,
    private val fragment: Fragment?,
) {
    private var callback: PickedFileListener? = null

    /**
     * Built on first use from this importer's context through the companion factory.
     */
    private val permissionChecker: ReadStoragePermission by lazy { createPermissionChecker(this) }

    companion object {
        private val WRITE_PERMISSIONS = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        private val READ_PERMISSIONS = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE
        )

        // Request code
        private val REQUEST_CODE = DefaultChatConstants.instance.mapImportRequestCode

        /**
         * Get request code
         */
        fun getRequestCode(): Int = REQUEST_CODE

        private fun createPermissionChecker(importer: MapFileImporter): ReadStoragePermission {
            return ReadStoragePermission(importer.context)
        }
    }

    // On activity result
    private fun handleImportResult(data: Intent?) {
        // A missing intent or data URI, for example after the picker is cancelled, ends handling
        // without notifying the listener.
        val uri = data?.data ?: return
        try {
            val takeFlags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            // Keeps read access to the URI beyond this session. A SecurityException is only
            // printed, and the file is still delivered.
            context.contentResolver?.takePersistableUriPermission(uri, takeFlags)
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
        try {
            // Send result
            val fileName = context.getFileInfo(uri)?.name
            // The name falls back from the resolved display name to the URI's last path segment
            // and then to a fixed placeholder, so the listener never receives null.
            callback?.onFilePicked(
                uri, fileName ?: uri.lastPathSegment ?: "unknown.unknown"
            )
        } catch (e: IllegalArgumentException) {
            // An IllegalArgumentException while resolving the name or inside the listener shows an
            // error dialog instead of propagating.
            context.createTitledInfoDialog(
                context.getString(R.string.map_file_add_failed)
            ).show()
        }
    }

    fun onActivityResult(requestCode: Int, data: Intent?) {
        // Invalid request code, skip
        if (requestCode != REQUEST_CODE) return
        // Log analytics
        Analytics.logEvent(Analytics.AnalyticsEvent.addMap)
        handleImportResult(data)
    }

    /**
     * Open document picker to pick file.
     */
    fun openDocumentPicker() {
        // Open picker to get a file, or request read permission first
        try {
            // In the permission branch the picker does not open; a later call after the grant is
            // needed to open it.
            if (permissionChecker.isPermissionGranted()) {
                val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                // Any MIME type is accepted. Local-only limits results to on-device documents, and
                // the persistable flag is what allows takePersistableUriPermission later.
                intent.type = "*/*"
                intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true)
                intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
                // With a null fragment, neither the picker nor the permission request happens.
                fragment?.startActivityForResult(intent, REQUEST_CODE)
            } else {
                fragment?.requestPermissions(READ_PERMISSIONS, REQUEST_CODE)
            }
        } catch (e: ActivityNotFoundException) {
            // Raised when no app handles ACTION_OPEN_DOCUMENT.
            context.createTitledInfoDialog(
                context.getString(R.string.file_no_activity_error)
            ).show()
        }
    }

    // Add import callback
    fun setCallback(callback: PickedFileListener?) {
        this.callback = callback
    }
}
