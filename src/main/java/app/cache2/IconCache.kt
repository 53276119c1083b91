package app.cache2

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.os.Environment
import app.permissions.PermissionChecker
import java.io.File
import java.io.FileOutputStream

object IconCache {
    /**
     * The name contains a slash, so this is two nested directories. mkdirs creates both.
     */
    private const val DIR_NAME = "MilChat/MilChat Icons"
    private const val EXTENSION = ".jpg"
    private const val EMPTY_PREFIX = "empty_"

    private fun getFileFor(context: Context, fileName: String): File {
        val dir = File(context.cacheDir.path, DIR_NAME)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return File(dir, fileName + EXTENSION)
    }

    /**
     * Retrieve the file path of a cached bitmap.
     *
     * @return the file path to the bitmap, or empty if it is not cached
     */
    private fun getPathIfExists(context: Context, fileName: String): String {
        val file = getFileFor(context, fileName)
        return if (file.exists()) {
            file.path
        } else {
            ""
        }
    }

    /**
     * Delete the cached file of a bitmap if it exists.
     *
     * @return the file path of the bitmap
     */
    private fun deleteAndGetPath(context: Context, fileName: String): String {
        val file = getFileFor(context, fileName)
        if (file.exists()) {
            file.delete()
        }
        return file.path
    }

    private fun saveBitmap(bitmap: Bitmap, context: Context, fileName: String): String {
        val out: FileOutputStream
        val file = getFileFor(context, fileName)
        if (file.exists()) {
            file.delete()
        }

        out = FileOutputStream(file.path)
        out.use {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
        }
        return file.path
    }

    // ################### PUBLIC / API ###################

    /**
     * Get the path to a file if it exists within the cache. Returns "" if the file does not exist.
     *
     * @param fileName the file name to check for
     * @param context the context used to access the cache
     * @return the path to the file or empty if it does not exist
     */
    fun getPath(fileName: String, context: Context): String {
        return getPathIfExists(context, fileName)
    }

    /**
     * Given a file name, checks to see if an "empty" file entry is present with the given name. Doing
     * this allows for a cached set of "seen bad" icons that prevent repeat lookup. It is up to the
     * client of this cache to make the determination what to do with the icon.
     */
    fun isEmptyMarkerPresent(fileName: String, context: Context): Boolean {
        // Markers share the directory and extension with real icons. For "abc", the marker is
        // "empty_abc.jpg" and the icon is "abc.jpg".
        val file = getFileFor(context, EMPTY_PREFIX + fileName)
        return file.exists()
    }

    /**
     * Delete a file from the icon cache if it exists.
     *
     * @param fileName the name of the file to delete
     * @param context the context used to access the file
     * @return the path of the file
     */
    fun deleteFile(fileName: String, context: Context): String {
        return deleteAndGetPath(context, fileName)
    }

    /**
     * Remove any icons on disk.
     *
     * @param context the context used to access the file
     */
    fun clearIcons(context: Context) {
        // Returns without deleting anything if write permission is missing or external storage is
        // not mounted.
        val writePermissionMissing = PermissionChecker(context)
            .hasMissingPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
        if (writePermissionMissing
            || Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED
        ) {
            return
        }
        val file = File(context.cacheDir.path, DIR_NAME)
        if (file.isDirectory) {
            val children = file.list()
            if (children != null) {
                // Only direct children are removed, and the directory itself is kept.
                // Subdirectories that still hold files stay, because delete removes only empty
                // directories.
                for (child in children) {
                    File(file, child).delete()
                }
            }
        }
    }

    /**
     * Cache a bitmap to cache
     *
     * @param fileName the file name of the icon
     * @param context the context used to access the cache
     * @param bitmap the bitmap data to save to the cache
     * @return the path to save the bitmap to in the cache
     */
    fun saveIcon(fileName: String, context: Context, bitmap: Bitmap): String {
        // Overwrites any existing icon of that name. An empty marker for the same name is left in
        // place.
        return saveBitmap(bitmap, context, fileName)
    }

    /**
     * For when an icon is queried for and not found, an empty file with the given icon name is placed
     * into the cache. Client of this cache can then check to see if a given icon was previously queried
     * for but not found.
     *
     * @param fileName the name of the icon as would have resolved as a real icon
     * @param context the context used to access the cache to write an empty marker file to
     */
    fun createEmptyMarker(fileName: String, context: Context) {
        // The marker holds no data. Only its existence is checked.
        val file = getFileFor(context, EMPTY_PREFIX + fileName)
        if (file.exists()) {
            file.delete()
        }
        file.createNewFile()
    }
}
