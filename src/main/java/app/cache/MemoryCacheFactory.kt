package app.cache

import android.util.LruCache
import app.elevation2.ElevationProvider

object MemoryCacheFactory {
    fun create(fraction: Double = 0.15): LruCache<String, ElevationProvider.Tile> {
        val maxMemKb: Int = (Runtime.getRuntime().maxMemory() / 1024).toInt()
        // For example, a 256 MB heap is 262144 KB; at 0.15 that gives a 39321 KB budget.
        val memCacheSizeKb = (maxMemKb * fraction).toInt()
        return SizedCache(memCacheSizeKb)
    }

    private class SizedCache(size: Int) : LruCache<String, ElevationProvider.Tile>(size) {
        // Entry size in kilobytes; missing or empty data counts as 1
        override fun sizeOf(key: String, value: ElevationProvider.Tile): Int {
            val data = value.data
            // Sizes round down with a floor of 1: 1500 bytes counts as 1, and under 1024 bytes also counts as 1.
            return if (data != null && data.isNotEmpty()) (data.size / 1024).coerceAtLeast(1) else 1
        }
    }
}
