/*
 * Keeps the stored list of map layers in step with files fetched by FrontlineFileDownloadService.
 * refreshMaps and downloadAll first call restartDownloads, so one subscription receives finished
 * downloads, then enqueue layers under their derived .kml filename. Each finished file is copied
 * into a Frontlines cache folder, and its layer record is updated or created with time, size and
 * path. A FrontlineUpdate then goes to getUpdates subscribers. Layer records are read from and
 * written back to the configuration facade on each load and update.
 */
package app.account.factory

import android.content.Context
import android.net.Uri
import com.gardavio.artos.milchat.data.db.entity.map.common.FrontlineMap
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import app.analytics2.Logger
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FrontlineManager @Inject constructor(
    private val context: Context,
    private val userConfigurationManager: ConfigurationFacade,
    private val frontlineFileDownloadService: FrontlineFileDownloadService,
) {

    data class FrontlineUpdate(val key: String, val file: File)

    private var downloadDisposable: Disposable? = null
    private val updatesSubject = PublishSubject.create<FrontlineUpdate>()

    private fun getFramesDir(): File = File(context.cacheDir, "Frontlines").also { it.mkdirs() }

    fun getUpdates(): Observable<FrontlineUpdate> = updatesSubject.hide()

    fun refreshMaps(maxAgeHours: Long) {
        restartDownloads()
        val maps = loadMaps()
        for (map in maps) {
            val file = getMapFile(map.key)
            // A layer is skipped only when its downloaded file exists and is younger than
            // maxAgeHours; a missing file or a zero updateDate always leads to a download.
            if (file.exists() && !isStale(map.updateDate, maxAgeHours)) continue
            frontlineFileDownloadService.enqueueDownload(getFileName(map.key), map.url)
        }
    }

    fun restartDownloads() {
        // Disposing the old subscription first keeps a single handler, so repeated refreshes do
        // not import a finished file twice.
        downloadDisposable?.dispose()
        downloadDisposable = frontlineFileDownloadService.observeUpdates()
            .subscribeOn(Schedulers.io())
            .subscribe { handleDownloaded(it) }
    }

    fun downloadAll() {
        restartDownloads()
        // Unlike refreshMaps, this enqueues every stored layer regardless of age and does not fill
        // blank URLs from defaults first.
        val maps = userConfigurationManager.frontlineLayers
        for (map in maps) {
            frontlineFileDownloadService.enqueueDownload(getFileName(map.key), map.url)
        }
    }

    private fun handleDownloaded(frontlineFile: FrontlineFileDownloadService.FrontlineFile) {
        importDownloadedFile(frontlineFile.filename, frontlineFile.file)
    }

    private fun importDownloadedFile(filename: String, source: File) {
        val destFile = File(getFramesDir(), filename)
        val key = keyFromFileName(filename)

        destFile.parentFile?.mkdirs()

        try {
            // The source is read through a file Uri and copied byte for byte into the Frontlines
            // folder under the same filename.
            context.contentResolver.openInputStream(Uri.fromFile(source))?.use { input ->
                destFile.outputStream().use { output -> input.copyTo(output) }
            }
        } catch (e: IOException) {
            Logger.logError(e)
            // A failed copy leaves the layer record untouched and publishes no update.
            return
        }

        try {
            // For example, a finished frontline.kml maps to key frontline, and that record gets
            // the current time, the copied file's length and its absolute path.
            updateMap(key) { map ->
                map.updateDate = System.currentTimeMillis()
                map.size = destFile.length()
                map.localPath = destFile.absolutePath
            }

            updatesSubject.onNext(FrontlineUpdate(key, destFile))
        } catch (e: FileNotFoundException) {
            Logger.logError(e)
        }
    }

    private fun isStale(updateDate: Long, maxAgeHours: Long): Boolean {
        // A zero or negative date marks a layer that was never downloaded, as createMap sets it.
        if (updateDate <= 0L) return true
        // With maxAgeHours = 6 the limit is 21,600,000 ms, so a layer updated exactly six hours
        // ago counts as stale.
        return System.currentTimeMillis() - updateDate >= TimeUnit.HOURS.toMillis(maxAgeHours)
    }

    private fun urlForKey(key: String, frontlineUrl: String, importantAreasUrl: String): String? {
        return when (key) {
            "frontline" -> frontlineUrl
            "areas" -> importantAreasUrl
            else -> null
        }
    }

    private fun getFrontlineUrl(): String = userConfigurationManager.frontlineLink

    private fun getAreasUrl(): String = userConfigurationManager.importantAreasLink

    private fun loadMaps(): List<FrontlineMap> {
        val stored = userConfigurationManager.frontlineLayers
        return if (stored.isNotEmpty()) {
            resolveLocalUrls(stored)
        } else {
            createDefaultMaps()
        }
    }

    private fun createMap(enabled: Boolean, key: String, url: String): FrontlineMap {
        return FrontlineMap().apply {
            this.key = key
            this.url = url
            this.enabled = enabled
            size = 0L
            // A zero update date makes isStale report the new layer as stale, so the first refresh
            // downloads it.
            updateDate = 0L
            localPath = ""
        }
    }

    // Creates and stores the default maps when none are stored yet.
    private fun createDefaultMaps(): List<FrontlineMap> {
        val mapFrontline = createMap(true, "frontline", getFrontlineUrl())
        val mapAreas = createMap(false, "areas", getAreasUrl())

        userConfigurationManager.frontlineMaps = listOf(mapFrontline, mapAreas)
        return listOf(mapFrontline, mapAreas)
    }

    // Fills in the default URL for stored maps whose URL is blank; other URLs are kept as is.
    private fun resolveLocalUrls(maps: List<FrontlineMap>): List<FrontlineMap> {
        val frontlineUrl = getFrontlineUrl()
        val importantAreasUrl = getAreasUrl()

        // Records are changed in place; a blank URL on an unknown key stays blank, and
        // enqueueDownload later rejects it with a warning.
        val resolved = maps.map { map ->
            if (map.url.isBlank()) {
                val defaultUrl = urlForKey(map.key, frontlineUrl, importantAreasUrl)
                if (defaultUrl != null) map.url = defaultUrl
            }
            map
        }
        userConfigurationManager.frontlineMaps = resolved
        return resolved
    }

    private fun updateMap(key: String, callback: (map: FrontlineMap) -> Unit) {
        val maps = userConfigurationManager.frontlineLayers.toMutableList()
        val index = maps.indexOfFirst { it.key == key }
        if (index >= 0) {
            callback(maps[index])
        } else {
            // A download for a key with no record creates an enabled record, with an empty URL
            // when the key has no default.
            val url = urlForKey(key, getFrontlineUrl(), getAreasUrl()) ?: ""
            val map = createMap(true, key, url)
            callback(map)
            maps.add(map)
        }
        userConfigurationManager.frontlineMaps = maps
    }

    /**
     * Inverts getFileName for the two known names; any other filename is used unchanged as the
     * key.
     */
    private fun keyFromFileName(filename: String): String = when (filename) {
        "frontline.kml" -> "frontline"
        "important_areas.kml" -> "areas"
        else -> filename
    }

    private fun getMapFile(key: String): File {
        // Checks the same Files folder the download service writes to, not the Frontlines copy, so
        // freshness follows the raw download.
        val directory = File(context.cacheDir, "Files")
        directory.mkdirs()
        return File(directory, getFileName(key))
    }

    private fun getFileName(key: String): String {
        return when (key) {
            "frontline" -> "frontline.kml"
            "areas" -> "important_areas.kml"
            else -> "$key.kml"
        }
    }
}
