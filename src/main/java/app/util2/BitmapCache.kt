/*
 * Bitmap cache contract keyed by string id; get returns null for a missing id.
 */
package app.util2

import android.graphics.Bitmap

interface BitmapCache {
    fun put(id: String, bitmap: Bitmap)
    fun get(id: String): Bitmap?
}
