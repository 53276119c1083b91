/*
 * Bitmap cache built on Android's LruCache, with a budget in kilobytes set as a fraction of the
 * VM's maximum heap.
 */
package app.util2

import android.graphics.Bitmap
import android.util.LruCache

class LruBitmapCache(
        sizeFraction: Double = 0.1
) : BitmapCache {
    private val cache: LruCache<String, Bitmap>

    init {
        // For example, a 256 MB max heap gives 262144 KB, and the default 0.1 gives a budget of
        // 26214 KB.
        val availableKb = (Runtime.getRuntime().maxMemory() / 1024).toInt()
        val sizeKb = (availableKb * sizeFraction).toInt()
        cache = BitmapSizer(sizeKb)
    }

    /**
     * An id already cached keeps its first bitmap, and the get also marks that entry as recently
     * used.
     */
    override fun put(id: String, bitmap: Bitmap) {
        if (get(id) == null) {
            cache.put(id, bitmap)
        }
    }

    override fun get(id: String) = cache[id]

    private class BitmapSizer(
            maxSize: Int
    ) : LruCache<String, Bitmap>(maxSize) {

        /**
         * Whole kilobytes by integer division, so a 1500-byte bitmap counts as 1 and anything
         * under 1024 bytes counts as 0.
         */
        override fun sizeOf(key: String, bitmap: Bitmap) = bitmap.byteCount / 1024
    }
}
