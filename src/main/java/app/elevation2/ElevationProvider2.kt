/*
 * Answers elevation queries through an ElevationProvider built from the map files enabled in app
 * storage, backed by one LRU tile cache. reload() closes the current provider and builds a new one
 * from a fresh file list. The same cache instance is passed again, so it is shared across reloads.
 */
package app.elevation2

import android.util.LruCache
import app.analytics2.TextHelper
import app.cache.MemoryCacheFactory
import app.map.format.ElevationProvider as ElevationProviderInterface2
import app.geo.GeolocationPoint
import com.gardavio.artos.milchat.app.ChatApp
import java.io.File

class ElevationProvider2 : ElevationProviderInterface2 {

    companion object Factory {
        fun create(): ElevationProvider2 = ElevationProvider2()
    }

    private var cache: LruCache<String, ElevationProvider.Tile> = MemoryCacheFactory.create()
    private var provider: ElevationProvider = ElevationProvider(getDataFiles(), cache)

    override fun elevationAt(lat: Double, lon: Double): Double = provider.getElevation(lat, lon)

    fun close() = provider.close()

    fun reload() {
        provider.close()
        provider = ElevationProvider(getDataFiles(), cache)
    }

    fun resolveElevation(point: GeolocationPoint, elevationProvider: ElevationProvider2): Double {
        // An altitude of exactly 0.0 is treated as unknown and looked up on the map. Any other
        // value, including a negative one, is returned as is.
        return if (point.altitude == 0.0) {
            elevationProvider.elevationAt(point.latitude, point.longitude)
        } else {
            point.altitude
        }
    }

    fun isReady(): Boolean {
        return provider.isEnabled()
    }


    private fun getDataFiles(): List<File> {
        return ChatApp.instance.storage().enabledElevationMapUrls.mapNotNull {
            TextHelper.stripRootPrefix(it)?.let { path -> File(path) }
        }
    }

}
