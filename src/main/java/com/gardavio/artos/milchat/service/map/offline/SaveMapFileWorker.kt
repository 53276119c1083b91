/*
 * doWork reads the URI, name and type from inputData and fails at once if any is missing. It then
 * registers a pending map and copies the file into the target in 64 KiB chunks, reporting percent
 * progress. A stop or any exception deletes the partial file and cancels the pending entry.
 */
package com.gardavio.artos.milchat.service.map.offline

import android.content.Context
import android.net.Uri
import android.os.Environment
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.cache2.FileUtils
import app.extensions.getFileInfo
import app.extensions.getStorageDir
import app.extensions.stripMapExtension
import app.maps.MapEventService
import com.gardavio.artos.dradanix.model.dto.mapstore.MapType
import com.gardavio.artos.milchat.app.ChatApp
import java.io.File
import javax.inject.Inject

/**
 * Copies a map file (a finished download or a picked file) into the Documents "Maps" folder that
 * MapFileScanner reads, telling MapEventService how far it got. Input and output keys are those of
 * MapSaveManager: FILE_URI, FILENAME, MAP_TYPE, REMOTE_ID in; PATH, FILENAME, MAP_TYPE, REMOTE_ID out.
 */
class SaveMapFileWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    @Inject
    lateinit var mapEventService: MapEventService

    init {
        // Injection runs in init, so mapEventService is set before doWork uses it.
        ChatApp.appComponent.injectSaveMapFileWorker(this)
    }

    override fun doWork(): Result {
        val uri = Uri.parse(inputData.getString("FILE_URI") ?: return Result.failure())
        val fileName = inputData.getString("FILENAME") ?: return Result.failure()
        val mapType = inputData.getString("MAP_TYPE") ?: return Result.failure()
        // Gives -1 when absent; the last addPending argument is true only for any other id.
        val remoteId = inputData.getInt("REMOTE_ID", -1)
        val name = fileName.stripMapExtension()
        val dir = FileUtils.getOrCreateDir(applicationContext.getStorageDir(Environment.DIRECTORY_DOCUMENTS), "Maps")
        // An existing file of the same name is overwritten.
        val target = File(dir, fileName)
        return try {
            val input = applicationContext.contentResolver.openInputStream(uri) ?: return Result.failure()
            // A file URI takes its length on disk; other URIs take the size from getFileInfo, or
            // -1 when unknown, which turns off progress updates.
            val size = if (uri.scheme == "file") File(uri.path!!).length() else applicationContext.getFileInfo(uri)?.size ?: -1L
            // An unknown MAP_TYPE makes valueOf throw, and the catch below turns that into
            // failure.
            mapEventService.addPending(name, size, MapType.valueOf(mapType) == MapType.ELEV, remoteId != -1)
            input.use { source ->
                target.outputStream().use { output ->
                    val buffer = ByteArray(64 * 1024)
                    var copied = 0L
                    while (!isStopped) {
                        val read = source.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                        copied += read
                        // The multiply comes before the divide, in Long: 32 MiB copied of 128 MiB
                        // gives 3355443200 / 134217728 = 25.
                        if (size > 0) mapEventService.updateLoading(name, size, (copied * 100 / size).toInt())
                    }
                }
            }
            // Set when WorkManager stopped the work mid-copy.
            if (isStopped) {
                target.delete()
                mapEventService.cancelPending(name)
                Result.failure()
            } else {
                Result.success(Data.Builder()
                    .putString("PATH", target.path)
                    .putString("FILENAME", fileName)
                    .putString("MAP_TYPE", mapType)
                    .putInt("REMOTE_ID", remoteId)
                    .build())
            }
        } catch (e: Exception) {
            target.delete()
            mapEventService.cancelPending(name)
            Result.failure()
        }
    }
}
