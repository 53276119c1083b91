/*
 * Gathers map operations over three collaborators. Lists, levels and removal go to
 * ConfigurationFacade, downloads and cancellation go to MapSaveManager, and visibility goes to
 * MapCacheUpdater. Removing a map first deletes its downloaded file from the Maps folder under the
 * documents storage directory, then drops the configuration entry.
 */
package app.maps

import android.content.Context
import android.net.Uri
import android.os.Environment
import app.extensions.getStorageDir
import app.mapcache.MapCacheUpdater
import com.gardavio.artos.dradanix.model.dto.mapstore.MapType
import com.gardavio.artos.milchat.data.db.entity.map.common.ElevationMap
import com.gardavio.artos.milchat.data.db.entity.map.common.Map
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import java.io.File
import javax.inject.Inject

class MapManager @Inject constructor(
    private val context: Context,
    private val userConfigurationManager: ConfigurationFacade,
    private val mapLoaderService: MapSaveManager,
) {

    /**
     * The file is found by the URL's last path segment, so "x/y/area.map" becomes Maps/area.map. A
     * URL without '/' is used whole. A missing folder or file does nothing.
     */
    private fun deleteLocalMapFile(mapUrl: String) {
        val storageDir = getStorageDir(context, Environment.DIRECTORY_DOCUMENTS)
        val localMapsDir = File(storageDir, "Maps")

        if (localMapsDir.exists()) {
            val fileName = mapUrl.substringAfterLast('/')
            val localMapFile = File(localMapsDir, fileName)
            if (localMapFile.exists()) {
                localMapFile.delete()
            }
        }
    }

    fun cancelMapLoad(name: String) {
        mapLoaderService.cancelByTag(name)
    }

    fun getElevationMaps(): List<ElevationMap> {
        return userConfigurationManager.elevationMaps
    }

    fun getMaps(): List<Map> {
        return userConfigurationManager.enabledMaps
    }

    /**
     * Drops the offline map entry, while removeMap below drops the elevation map entry instead.
     */
    fun deleteMap(url: String) {
        deleteLocalMapFile(url)
        userConfigurationManager.removeOfflineMap(url)
    }

    fun removeMap(url: String) {
        deleteLocalMapFile(url)
        userConfigurationManager.removeElevationMap(url)
    }

    fun saveElevationMap(map: ElevationMap, level: Long) {
        userConfigurationManager.setElevationMapLevel(map, level)
    }

    fun saveMap(map: Map, level: Long) {
        userConfigurationManager.setMapLevel(map, level)
    }

    fun setMapVisibility(url: String, visible: Boolean) {
        MapCacheUpdater.setMapEnabled(url, visible)
    }

    /**
     * minimumLevel defaults to -1 and is passed through unchanged.
     */
    fun enqueueDownload(
        uri: Uri,
        filename: String,
        mapType: MapType,
        minimumLevel: Int = -1
    ) {
        mapLoaderService.enqueueSave(uri, filename, mapType, minimumLevel)
    }
}
