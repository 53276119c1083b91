/*
 * Stores JPEG images in a subdirectory of the app cache directory, one per geolocation point,
 * named from its latitude and longitude. getFile and saveBitmap create that subdirectory if needed
 * and share fileNameOf, so exists checks the same file saveBitmap writes.
 */
package app.cache2

import android.content.Context
import android.graphics.Bitmap
import app.geo.GeolocationPoint
import java.io.File

object GeolocationCache {

    private const val DIR_NAME = "Geolocation"

    private fun fileNameOf(geolocation: GeolocationPoint): String {
        val lat = geolocation.latitude
        val lng = geolocation.longitude
        // A point with latitude 1.5 and longitude -2.25 maps to "1.5:-2.25.jpg".
        return "$lat:$lng.jpg"
    }

    fun getFile(context: Context, geolocation: GeolocationPoint): File {
        val dir = FileUtils.getOrCreateDir(context.cacheDir, DIR_NAME)
        return File(dir, fileNameOf(geolocation))
    }

    fun exists(context: Context, geolocation: GeolocationPoint): Boolean {
        return getFile(context, geolocation).exists()
    }

    fun saveBitmap(context: Context, bitmap: Bitmap, geolocation: GeolocationPoint): File {
        val dir = FileUtils.getOrCreateDir(context.cacheDir, DIR_NAME)
        return FileUtils.saveBitmapAsJpeg(bitmap, dir, fileNameOf(geolocation))
    }

}
