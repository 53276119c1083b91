/*
 * Saves map files in the background by enqueuing SaveMapFileWorker with the uri, filename, map
 * type and remote id, tagging each request with the map name. Every request is observed until it
 * finishes. On success with a PATH output, the map is stored in the configuration and
 * MapEventService.finishAdding is called. On cancellation, each tag of the work is passed to
 * cancelPending. cancelByTag cancels all work carrying that same name.
 */
package app.maps

import android.content.Context
import android.net.Uri
import androidx.lifecycle.Observer
import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.extensions.stripMapExtension
import com.gardavio.artos.dradanix.model.dto.mapstore.MapType
import com.gardavio.artos.milchat.data.db.entity.map.common.ElevationMap
import com.gardavio.artos.milchat.data.db.entity.map.common.Map
import com.gardavio.artos.milchat.data.db.entity.map.common.MapType as StoredMapType
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import com.gardavio.artos.milchat.service.map.offline.SaveMapFileWorker
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import org.joda.time.DateTime

@Singleton
class MapSaveManager @Inject constructor(private val context: Context, private val userConfigurationManager: ConfigurationFacade,
                                         private val eventService: MapEventService) {

    fun enqueueSave(uri: Uri, filename: String, mapType: MapType, remoteId: Int) {
        val builder = Data.Builder()
        builder.put("FILE_URI", uri.toString())
        builder.put("FILENAME", filename)
        // Stored by enum name so that handleWorkInfo can restore it with valueOf.
        builder.put("MAP_TYPE", mapType.name)
        builder.put("REMOTE_ID", remoteId)

        val workRequest = OneTimeWorkRequestBuilder<SaveMapFileWorker>()
                .setInputData(builder.build())
                .addTag(filename.stripMapExtension())
                .build()

        WorkManager.getInstance(context).enqueue(workRequest)
        // observeForever needs no lifecycle owner, so each request gets its own observer that
        // removes itself once the work has finished.
        val liveData = WorkManager.getInstance(context).getWorkInfoByIdLiveData(workRequest.id)
        liveData.observeForever(object : Observer<WorkInfo?> {
            override fun onChanged(workInfo: WorkInfo?) {
                workObserver.onChanged(workInfo)
                // isFinished covers succeeded, failed and cancelled; the observer is removed after
                // the final state has been handled.
                if (workInfo?.state?.isFinished == true) liveData.removeObserver(this)
            }
        })
    }

    private fun handleWorkInfo(workInfo: WorkInfo) {
        if (workInfo.state == WorkInfo.State.SUCCEEDED) {
            val path = workInfo.outputData.getString("PATH")
            // A success without a PATH output registers and announces nothing.
            if (path != null) {
                // FILENAME and MAP_TYPE are expected alongside PATH, and a missing one throws
                // here.
                val fileName = workInfo.outputData.getString("FILENAME")!!
                val mapType = workInfo.outputData.getString("MAP_TYPE")!!
                // Falls back to -1 when the worker gave no REMOTE_ID.
                val remoteId = workInfo.outputData.getInt("REMOTE_ID", -1)
                registerMap(path, fileName, MapType.valueOf(mapType), remoteId)
                eventService.finishAdding(fileName.stripMapExtension(), remoteId)

            }
        } else if(workInfo.state == WorkInfo.State.CANCELLED) {
            // Work tags carry the map names
            workInfo.tags.forEach { name -> eventService.cancelPending(name) }

        }
    }

    private fun registerMap(path: String, fileName: String, mapType: MapType, remoteId: Int) {
        if(mapType == MapType.ELEV) {
            // Removes ".elev" and ".zip" anywhere in the name, so "alps.elev.zip" becomes "alps".
            val newName = fileName.replace(".elev", "").replace(".zip", "")
            val map =  ElevationMap(newName, false, path,
                    File(path).length(), DateTime.now().toString(), remoteId)

            userConfigurationManager.addElevationMap(map)
        }else {
            // Only SQLITEDB, MBTILES and MAP are converted to a stored map type; any other value
            // yields null and nothing is added.
            when(mapType) {
                MapType.SQLITEDB -> Map( StoredMapType.SQL_FILE.ordinal, fileName.stripMapExtension(), false,
                        path, File(path).length(), DateTime.now().toString(), remoteId)
                MapType.MBTILES -> Map( StoredMapType.MB_FILE.ordinal, fileName.stripMapExtension(), false,
                        path, File(path).length(), DateTime.now().toString(), remoteId)
                MapType.MAP -> Map( StoredMapType.MAP_FILE.ordinal, fileName.stripMapExtension(), false,
                        path, File(path).length(), DateTime.now().toString(), remoteId)
                else -> null
            }?.let { userConfigurationManager.addOfflineMap(it) }

        }



    }

    fun cancelByTag(name: String) {
        WorkManager.getInstance(context).cancelAllWorkByTag(name)
    }

    /**
     * Initialised when the object is constructed, before enqueueSave can run, and shared by the
     * per-request observers.
     */
    private val workObserver = Observer<WorkInfo?> { workInfo ->  workInfo?.let { handleWorkInfo( it )}  }
}
