/*
 * Builds two row lists for MapsManagerView: saved maps come from ConfigurationFacade and maps
 * being added come from MapEventService. Both lists are rebuilt after every change made here and
 * after every map event other than a progress event, which touches only one row, found by name.
 * User actions are routed by kind: a picked file is typed by its name and queued on MapManager,
 * and hiding or removing takes one path for elevation urls and another for all other maps. The
 * event subscription starts on first attach and ends in onDestroy.
 */
package com.gardavio.artos.milchat.flow.settings.maps.manager

import android.content.Context
import android.net.Uri
import app.download.DownloadState
import app.extensions.isElevationFile
import app.extensions.isMapFile
import app.extensions.isMbtilesFile
import app.extensions.isSqliteFile
import app.inject.MapUrlBuilder
import app.map.store.MapAddedNotifier
import app.map.store.MapInfoCache
import app.map.store.MapStoreDownloadPresenter
import app.maps.MapEvent
import app.maps.MapEventService
import app.maps.MapManager
import com.gardavio.artos.dradanix.model.dto.mapstore.MapType
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.service.configuration.AppConfiguration
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import com.gardavio.artos.milchat.service.map.store.download.MapLoadingStateRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import moxy.InjectViewState
import moxy.MvpPresenter

/**
 * The user's offline maps and elevations (from the configuration) and the maps being added
 * (from MapEventService), kept up to date as maps are added, hidden, shown and removed.
 */
@InjectViewState
class MapsManagerPresenter : MvpPresenter<MapsManagerView>() {

    @Inject
    lateinit var configuration: AppConfiguration

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var mapUrlBuilder: MapUrlBuilder

    @Inject
    lateinit var mapLoadingStateRepository: MapLoadingStateRepository

    @Inject
    lateinit var mapAddedNotifier: MapAddedNotifier

    @Inject
    lateinit var mapInfoCache: MapInfoCache

    @Inject
    lateinit var mapStoreDownloadPresenter: MapStoreDownloadPresenter

    @Inject
    lateinit var mapEventService: MapEventService

    @Inject
    lateinit var mapManager: MapManager

    @Inject
    lateinit var configurationFacade: ConfigurationFacade

    /**
     * The map-event subscription; it stays null until onFirstViewAttach.
     */
    private var events: Disposable? = null

    init {
        // Injection runs in the constructor, so the lateinit fields are set before Moxy calls
        // onFirstViewAttach. Reading one before that throws UninitializedPropertyAccessException.
        ChatApp.appComponent.injectMapsManager(this)
    }

    override fun onFirstViewAttach() {
        viewState.showMaps(savedMaps(), addingMaps())
        // Events are observed on the main thread because each one ends in a viewState call that
        // draws rows.
        events = mapEventService.getEvents().observeOn(AndroidSchedulers.mainThread()).subscribe { event ->
            when (event) {
                is MapEvent.InLoading -> viewState.showItemState(event.name, DownloadState.IN_LOADING, event.progress)
                else -> viewState.updateMaps(savedMaps(), addingMaps())
            }
        }
    }

    /**
     * Saved rows list offline maps first and elevations after them, all DOWNLOADED and visible as
     * configured; e.g. 2 maps and 1 elevation give 3 rows in that order.
     */
    private fun savedMaps(): List<MapAdapter.MapItem> =
        configurationFacade.offlineMaps.map {
            MapAdapter.MapItem(it.name, it.url, it.size, it.updateDate, it.enabled, MapAdapter.MapState.DOWNLOADED, remoteId = it.remoteMapId)
        } + configurationFacade.elevationMaps.map {
            MapAdapter.MapItem(it.name, it.url, it.size, it.updateDate, it.enabled, MapAdapter.MapState.DOWNLOADED, remoteId = it.remoteMapId)
        }

    /**
     * Adding rows carry no url and no date, start at progress 0 and are always visible; progress
     * arrives later through InLoading events.
     */
    private fun addingMaps(): List<MapAdapter.MapItem> =
        (mapEventService.getOfflineInfos() + mapEventService.getElevationInfos()).map {
            MapAdapter.MapItem(it.name, size = it.sourceSize, date = "", isVisible = true, state = MapAdapter.MapState.DOWNLOADING, progress = 0)
        }

    /** A picked map file is copied into the app's maps by MapSaveManager; other files are refused. */
    fun addMapFile(uri: Uri, fileName: String) {
        // The first matching check wins, so a name that passes isElevationFile is ELEV even if a
        // later check would also match it. A name that matches none gets an error message, and
        // nothing is queued.
        val type = when {
            fileName.isElevationFile() -> MapType.ELEV
            fileName.isSqliteFile() -> MapType.SQLITEDB
            fileName.isMbtilesFile() -> MapType.MBTILES
            fileName.isMapFile() -> MapType.MAP
            else -> return viewState.showErrorMessage(context.getString(R.string.maps_manager_wrong_file, fileName))
        }
        mapManager.enqueueDownload(uri, fileName, type)
        viewState.showMapFile(uri, fileName)
    }

    /**
     * Cancels by the name shown on the adding row.
     */
    fun cancelAdding(name: String) = mapManager.cancelMapLoad(name)

    fun removeMap(url: String) {
        // An url found among the elevation maps goes to removeMap, and every other url goes to
        // deleteMap.
        if (configurationFacade.elevationMaps.any { it.url == url }) mapManager.removeMap(url) else mapManager.deleteMap(url)
        // The lists are rebuilt right away instead of waiting for a map event.
        viewState.updateMaps(savedMaps(), addingMaps())
    }

    fun setMapVisible(url: String, visible: Boolean) {
        // Elevations are shown or hidden by enabling their url in the configuration, and other
        // maps through MapManager.
        if (configurationFacade.elevationMaps.any { it.url == url }) configurationFacade.setUrlEnabled(url, visible)
        else mapManager.setMapVisibility(url, visible)
        viewState.updateMaps(savedMaps(), addingMaps())
    }

    override fun onDestroy() {
        // The safe call covers a presenter that is destroyed before any view attached.
        events?.dispose()
    }
}
