/*
 * Rebuilds the stored map lists from the files in a "Maps" directory under the documents storage,
 * creating that directory if needed. Each file is classified by its name as an elevation map or an
 * offline map, and offline files are further typed as sqlite, mbtiles or plain map. Every entry
 * gets id -1, the file size and the current time. Each list is handed to the configuration only
 * when it is non-empty.
 */
package app.maps

import android.content.Context
import android.os.Environment
import app.cache2.FileUtils
import app.extensions.getStorageDir
import app.extensions.isElevationFile
import app.extensions.isMbtilesFile
import app.extensions.isSqliteFile
import app.extensions.stripMapExtension
import app.analytics2.Logger
import com.gardavio.artos.milchat.data.db.entity.map.common.ElevationMap
import com.gardavio.artos.milchat.data.db.entity.map.common.Map
import com.gardavio.artos.milchat.data.db.entity.map.common.MapType
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import javax.inject.Inject
import org.joda.time.DateTime

class MapFileScanner @Inject constructor(private val context: Context,
                                         private val userConfigurationManager: ConfigurationFacade,
                                         private val userRepository: CurrentUserHolder) {

    fun scanMapFiles() {
        val storageDir = context.getStorageDir(Environment.DIRECTORY_DOCUMENTS)
        val dir = FileUtils.getOrCreateDir(storageDir, "Maps")
        val elevationResult = mutableListOf<ElevationMap>()
        val offlineResult =  mutableListOf<Map>()
        // listFiles returns null when the directory cannot be listed, leaving both lists empty.
        val files = dir.listFiles()
        files?.forEach {
            val name = it.name.stripMapExtension()
            val isElevation = it.name.isElevationFile()
            val path = it.path
            // The same -1 that MapSaveManager uses as the default REMOTE_ID.
            val localId = -1
            val size = it.length()
            if(isElevation) {
              // Elevation entries get false for the boolean and offline entries get true, whereas
              // MapSaveManager passes false for both kinds.
              elevationResult += ElevationMap(name, false, path, size, DateTime.now().toString(), localId)
            } else {
                // Checks run in order, sqlite first and then mbtiles; any other name becomes
                // MAP_FILE.
                val type = when{
                    it.name.isSqliteFile() -> MapType.SQL_FILE
                    it.name.isMbtilesFile()->  MapType.MB_FILE
                    else -> MapType.MAP_FILE
                }
              offlineResult += Map(type.ordinal, name, true, path, size, DateTime.now().toString(), localId)
            }

        }
        // The configuration is written only when at least one file of that kind was found.
        if(elevationResult.isNotEmpty()) {
            userConfigurationManager.setElevationMaps(elevationResult)
        }
        if(offlineResult.isNotEmpty()) {
            userConfigurationManager.setMaps(offlineResult)
        }
        Logger.info("result of scan: ${elevationResult.size} elevation maps, ${offlineResult.size} offline maps")

    }
}
