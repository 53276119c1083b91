/*
 * Holds the map and elevation catalog entries in memory and hands out fresh list items built from
 * them. The loader adds entries page by page through addMaps, then calls setMode to announce which
 * catalog finished loading to subscribers of the state subject. The download presenter reads the
 * lists and looks up entries by id.
 */
package app.map.store

import com.gardavio.artos.dradanix.model.dto.mapstore.MapInfoDto
import com.gardavio.artos.milchat.model.map.MapStoreInfo
import com.gardavio.artos.milchat.model.map.MapStoreItemState
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Singleton

/**
 * cache of map catalog
 */
@Singleton
class MapInfoCache @Inject constructor() {

    /**
     * A PublishSubject does not replay, so subscribers see only the setMode calls made after they
     * subscribe.
     */
    private val stateSubject: PublishSubject<MapStoreTab> = PublishSubject.create()

    /**
     * As sets, these drop any DTO equal to one already stored under MapInfoDto's equals.
     */
    private var mapDtos = mutableSetOf<MapInfoDto>()

    private var elevationDtos = mutableSetOf<MapInfoDto>()

    fun getElevationInfos(): List<MapStoreInfo> {
        // Each call builds new MapStoreInfo objects marked NOT_DOWNLOADED, so callers can change
        // their progress or state without touching the cache.
        return elevationDtos.map {
            MapStoreInfo(it.id,
                it.name,
                it.size,
                it.updateDate,
                MapStoreItemState.NOT_DOWNLOADED)
        }
    }

    fun getMapInfos(): List<MapStoreInfo> {
        return mapDtos.map {
            MapStoreInfo(it.id,
                it.name,
                it.size,
                it.updateDate,
                MapStoreItemState.NOT_DOWNLOADED)
        }
    }

    fun findMapById(id: Int): MapInfoDto? {
        // Map entries are searched before elevation entries, so an id present in both returns the
        // map entry.
        return mapDtos.firstOrNull { it.id == id } ?: elevationDtos.firstOrNull { it.id == id }
    }

    fun getStateSubject(): Observable<MapStoreTab> {
        return stateSubject
    }

    fun isMapEmpty(): Boolean {
        return mapDtos.isEmpty()
    }

    fun isElevationEmpty(): Boolean {
        return elevationDtos.isEmpty()
    }

    fun addMaps(elevation: Boolean,
                maps: List<MapInfoDto>) {
        if (elevation) {
            elevationDtos.addAll(maps)
        } else {
            mapDtos.addAll(maps)
        }
    }

    fun setMode(elevation: Boolean) {
        if (elevation) {
            stateSubject.onNext(MapStoreTab.ELEVATION)
        } else {
            stateSubject.onNext(MapStoreTab.MAP)
        }
    }

}
