/*
 * Fetches the map and elevation catalogs from the map store API page by page and stores each page
 * in MapInfoCache. Requests run on the map store scheduler, and results are handled on the realm
 * scheduler. Each page subscription is added to the connection lifecycle's disposable, so
 * disposing it stops the chain. After the last page, setMode reports which catalog finished.
 */
package app.map.store

import app.analytics2.Logger
import app.di.providers2.ApiRegistry
import app.di.providers2.ConnectionLifecycle
import app.rx.extensions.addTo
import com.gardavio.artos.dradanix.model.dto.coordinator.PageResponseDto
import com.gardavio.artos.dradanix.model.dto.mapstore.MapInfoDto
import io.reactivex.Scheduler
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import retrofit2.Response

/**
 * load maps and elevations from remote server and cache it at [MapInfoCache]
 */
@Singleton
class MapStoreInfoLoader @Inject constructor(
    private val httpServices: ApiRegistry,
    private val disposableContainer: ConnectionLifecycle,
    @Named("MAP_STORE_SCHEDULER") private val mapStoreScheduler: Scheduler,
    @Named("REALM_SCHEDULER") private val realmScheduler: Scheduler,
    private val mapInfoCacheRepository: MapInfoCache) {

    companion object {
        private val TAG: String = MapStoreInfoLoader::class.java.simpleName
    }

    private fun handleError(e: Throwable?) {
        // With a null throwable or message, the concatenation logs the text null.
        Logger.error(TAG, "" + e?.message)
    }

    private fun handlePage(elevation: Boolean, page: Int, pageSize: Int, response: Response<PageResponseDto<MapInfoDto>>) {
        val pageResponse: PageResponseDto<MapInfoDto>? = response.body()
        // A failed response or a null body ends paging: no further page is requested and setMode
        // is not called, though earlier pages stay cached.
        if (response.isSuccessful && pageResponse != null) {
            mapInfoCacheRepository.addMaps(elevation, pageResponse.content)
            if (pageResponse.hasNext) {
                // Example with pageSize 10: pages 0 and 1 report hasNext and page 2 does not, so
                // three requests run and setMode follows page 2.
                loadPages(elevation, page + 1, pageSize)
            } else {
                mapInfoCacheRepository.setMode(elevation)
            }
        }
    }

    private fun loadPages(elevation: Boolean, page: Int, pageSize: Int) {
        val type = if (elevation) "ELEVATION" else "MAP"
        httpServices.mapStore.getMaps(type, page, pageSize)
            .subscribeOn(mapStoreScheduler)
            .observeOn(realmScheduler)
            .subscribe({ response ->
                handlePage(elevation, page, pageSize, response)
            }, { error ->
                handleError(error)
            })
            .addTo(disposableContainer.disposable)
    }


    fun loadMaps() {
        // Starts at page 0 with pages of 10, requesting the ELEVATION type.
        loadPages(true, 0, 10)
    }

    fun loadElevations() {
        // Requests the MAP type with the same paging.
        loadPages(false, 0, 10)
    }
}
