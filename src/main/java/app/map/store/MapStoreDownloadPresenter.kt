/*
 * Starts and cancels catalog downloads and builds the list items the map store screen shows with
 * live progress. startDownload checks that no other download is running and that enough space is
 * free. It then subscribes to loading states and starts the foreground download service. When the
 * state stream reports LoadFinished, the file is handed to the map manager queue, named after the
 * catalog entry. The progress getters overlay the repository's current loading state onto fresh
 * items taken from MapInfoCache.
 */
package app.map.store

import android.content.Context
import app.extensions.ForegroundServiceStarter
import app.extensions.hasFreeSpace
import app.inject.TempMapFile
import app.maps.MapManager
import com.gardavio.artos.milchat.model.map.MapStoreInfo
import com.gardavio.artos.milchat.model.map.MapStoreItemState
import com.gardavio.artos.milchat.service.map.store.download.MapFileLoadingAndroidService
import com.gardavio.artos.milchat.service.map.store.download.MapLoadingState
import com.gardavio.artos.milchat.service.map.store.download.MapLoadingStateRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Singleton

/**
 * download maps and elevations
 */
@Singleton
class MapStoreDownloadPresenter @Inject constructor(private val context: Context,
                                                    private val mapStoreInfoLoadService: MapStoreInfoLoader,
                                                    private val mapInfoCacheRepository: MapInfoCache,
                                                    private val mapLoadingStateRepository: MapLoadingStateRepository,
                                                    private val offlineMapManagerService: MapManager
                                                    ) {

    /**
     * Only one state subscription is kept; starting or cancelling a download disposes the previous
     * one.
     */
    private var downloadSubscription: Disposable? = null

    fun cancelDownload(id: Int) {
        // Cancellation is sent to the service as an intent. The state subscription is dropped
        // right after, so a LoadFinished arriving later is not enqueued.
        context.startService(MapFileLoadingAndroidService.createCancelIntent(context, id))
        unsubscribeDownload()
    }


    /**
     * if list not obtained requests it from server
     */
    fun refreshMissingLists() {
        // An empty elevation set triggers loadMaps, which pages with elevation true. An empty map
        // set triggers loadElevations, which pages with elevation false. Each call therefore fills
        // the set that was checked.
        if (mapInfoCacheRepository.isElevationEmpty()) {
            mapStoreInfoLoadService.loadMaps()
        }
        if (mapInfoCacheRepository.isMapEmpty()) {
            mapStoreInfoLoadService.loadElevations()
        }
    }

    fun getMapsWithProgress(): List<MapStoreInfo> {
        // The state is read once, so every item in the returned list reflects the same snapshot.
        val loadInProgress = mapLoadingStateRepository.currentState

        // Items come from the elevation entries, and only the one whose id equals loadId is marked
        // DOWNLOADING with its progress. For example, loadId 7 at progress 40 changes just item 7.
        return mapInfoCacheRepository.getElevationInfos().map { mapStoreInfo ->
            if (loadInProgress != null && loadInProgress.loadId == mapStoreInfo.id) {
                mapStoreInfo.progress = loadInProgress.progress
                mapStoreInfo.state = MapStoreItemState.DOWNLOADING
            }
            mapStoreInfo
        }
    }

    fun getLoadingMaps(): List<MapStoreInfo> {
        // Items whose ids are in loadingIds but differ from the current loadId keep the
        // NOT_DOWNLOADED state set by the cache.
        return getMapsWithProgress().filter {  mapStoreInfo ->
            mapLoadingStateRepository.loadingIds.contains(mapStoreInfo.id)
        }
    }

    fun getElevationsWithProgress(): List<MapStoreInfo> {
        val loadInProgress = mapLoadingStateRepository.currentState

        // Applies the same overlay as getMapsWithProgress, but over the map entries.
        return mapInfoCacheRepository.getMapInfos().map { mapStoreInfo ->
            if (loadInProgress != null && loadInProgress.loadId == mapStoreInfo.id) {
                mapStoreInfo.progress = loadInProgress.progress
                mapStoreInfo.state = MapStoreItemState.DOWNLOADING
            }
            mapStoreInfo
        }
    }

    fun getLoadingElevations(): List<MapStoreInfo> {
        // After filtering by loadingIds, progress is copied again from a state read per item. A
        // newer progress value can therefore replace the one set in the first pass.
        return getElevationsWithProgress().filter {  mapStoreInfo ->
            mapLoadingStateRepository.loadingIds.contains(mapStoreInfo.id)
        }.map { mapStoreInfo ->
            val loadInProgress = mapLoadingStateRepository.currentState
            if (loadInProgress != null && loadInProgress.loadId == mapStoreInfo.id) {
                mapStoreInfo.progress = loadInProgress.progress
            }
            mapStoreInfo
        }
    }

    enum class DownloadStartResult {
        STARTED,
        WAIT_ANOTHER_MAP_LOADED,
        NOT_ENOUGH_SPACE
    }

    fun startDownload(id: Int) : DownloadStartResult {
        // Any id in loadingIds blocks a new start, so this method starts at most one download at a
        // time.
        if (mapLoadingStateRepository.loadingIds.isNotEmpty()) {
            return DownloadStartResult.WAIT_ANOTHER_MAP_LOADED
        }
        val mapInfo = mapInfoCacheRepository.findMapById(id)
        if (mapInfo != null) {
            // Example: a size of 500 with 300 free fails this check. If the temp file already
            // holds 250, the second check needs only 500-250=250, which fits.
            if (!hasFreeSpace(context, mapInfo.size)) {
                // an already downloaded part of the map reduces the space still needed
                val useTempFile = hasFreeSpace(context, mapInfo.size-TempMapFile(context, id).getLength())
                if (!useTempFile) {
                    return DownloadStartResult.NOT_ENOUGH_SPACE
                }
            }
            // Subscribing before the service is started means the states this download emits after
            // that point reach handleLoadingState.
            subscribeToLoadingState()
            val intent = MapFileLoadingAndroidService.createStartIntent(context,
                id,
                mapInfo.size,
                mapInfo.name)
            ForegroundServiceStarter.startSafely(context, intent)
        }
        return DownloadStartResult.STARTED
    }

    private fun unsubscribeDownload() {
        downloadSubscription?.dispose()
    }

    private fun subscribeToLoadingState() {
        unsubscribeDownload()
        // States are received on the io scheduler and handled on the main thread.
        downloadSubscription = mapLoadingStateRepository.states
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { mapLoadingState ->
                handleLoadingState(mapLoadingState)
            }
    }

    private fun handleLoadingState(mapLoadingState: MapLoadingState) {
        when (mapLoadingState) {
            is MapLoadingState.LoadFinished -> {
                // The finished id is looked up in both catalogs; an id that is no longer cached is
                // ignored and nothing is enqueued.
                val map = mapInfoCacheRepository.findMapById(mapLoadingState.loadId)
                map?.let {
                    // The file name is the catalog name followed by the type's extension, e.g.
                    // name Alps and extension .map give Alps.map.
                    val fileName = it.name+it.type.extension
                    offlineMapManagerService.enqueueDownload(
                        mapLoadingState.uri,
                        fileName,
                        it.type,
                        it.id)
                }
            }

            else -> {
                // no op
            }
        }
    }

}
