/*
 * Serves the map store screen through MapsManagerView. The open tab and the search text decide
 * which catalogue entries are listed, sorted by name. Each row's state comes from the entry's own
 * download flag and from whether MapManager already holds a map with that remote id. Two
 * subscription groups share the work. catalogue lives from first attach to onDestroy and redraws
 * the tab on each MapInfoCache state change. loads lives from onViewStarted to onViewStopped and
 * pushes per-row progress and the final DOWNLOADED state.
 */
package com.gardavio.artos.milchat.flow.settings.maps.manager.store

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.download.DownloadState
import app.inject.MapUrlBuilder
import app.map.store.MapAddedNotifier
import app.map.store.MapInfoCache
import app.map.store.MapStoreDownloadPresenter
import app.map.store.MapStoreDownloadPresenter.DownloadStartResult
import app.maps.MapEvent
import app.maps.MapEventService
import app.maps.MapManager
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.model.map.MapStoreInfo
import com.gardavio.artos.milchat.model.map.MapStoreItemState
import com.gardavio.artos.milchat.service.map.store.download.MapLoadingState
import com.gardavio.artos.milchat.service.map.store.download.MapLoadingStateRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import moxy.InjectViewState
import moxy.MvpPresenter

/**
 * The map store: the server's catalogue of maps (second tab) and elevations (first tab), each
 * downloaded through MapStoreDownloadPresenter, with the state of the load shown on its row.
 */
@InjectViewState
class MapStorePresenter : MvpPresenter<MapsManagerView>() {

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var settings: MapUrlBuilder

    @Inject
    lateinit var downloadManager: MapLoadingStateRepository

    @Inject
    lateinit var repository: MapAddedNotifier

    @Inject
    lateinit var interactor: MapInfoCache

    @Inject
    lateinit var router: MapStoreDownloadPresenter

    @Inject
    lateinit var mapper: MapEventService

    @Inject
    lateinit var view: MapManager

    /**
     * The tab and search text last chosen. showTab reads both, so a catalogue update redraws with
     * the current filter; at start this is the second tab with no filter.
     */
    private var elevationTab = false
    private var query = ""
    /**
     * Lives for the whole presenter, unlike loads.
     */
    private val catalogue = CompositeDisposable()
    /**
     * Emptied on each stop, so a later start adds fresh subscriptions instead of stacking on old
     * ones. clear keeps it reusable, where dispose would not.
     */
    private val loads = CompositeDisposable()

    init {
        ChatApp.appComponent.injectMapStore(this)
    }

    /** Asks the server for a catalogue not loaded yet; the open tab is shown again once it is in. */
    override fun onFirstViewAttach() {
        catalogue.add(interactor.getStateSubject().observeOn(AndroidSchedulers.mainThread()).subscribe { showTab() })
        repository.subscribe()
        router.refreshMissingLists()
    }

    fun loadFirstTabMaps() = select(true, "")

    fun loadSecondTabMaps() = select(false, "")

    fun searchFirstTabMaps(query: String) = select(true, query)

    fun searchSecondTabMaps(query: String) = select(false, query)

    /**
     * The tab and query are stored before drawing, because showTab reads them from the fields.
     */
    private fun select(elevation: Boolean, query: String) {
        elevationTab = elevation
        this.query = query
        showTab()
    }

    private fun showTab() {
        // MapStoreDownloadPresenter's "maps" are the ELEVATION catalogue and its "elevations" the MAP one.
        val infos = if (elevationTab) router.getMapsWithProgress() else router.getElevationsWithProgress()
        // An empty query matches every entry. For example, with entries "Berlin", "Alps" and
        // "alpine" and the query "alp", the list holds "alpine" then "Alps", because the sort
        // compares lowercased names.
        val items = infos.filter { it.name.contains(query, ignoreCase = true) }.sortedBy { it.name.lowercase() }.map(::toItem)
        // An empty filtered list shows the empty state instead of an empty list.
        if (items.isEmpty()) viewState.showEmptyState() else viewState.showMaps(items)
    }

    private fun toItem(info: MapStoreInfo): MapsAdapter.MapItem {
        // An entry counts as saved when its id equals the remoteMapId of any map or elevation that
        // MapManager holds.
        val saved = (view.getMaps().map { it.remoteMapId } + view.getElevationMaps().map { it.remoteMapId }).contains(info.id)
        // An entry the catalogue marks DOWNLOADING shows as downloading even when a saved copy
        // exists.
        val state = when {
            info.state == MapStoreItemState.DOWNLOADING -> MapsAdapter.DownloadState.DOWNLOADING
            saved -> MapsAdapter.DownloadState.DOWNLOADED
            else -> MapsAdapter.DownloadState.NOT_DOWNLOADED
        }
        // Store rows carry no url and are always visible.
        return MapsAdapter.MapItem(info.name, null, info.size, info.date, true, state, info.progress, info.id)
    }

    fun downloadMap(remoteId: Int) {
        // Only STARTED marks the row as loading. WAIT_ANOTHER_MAP_LOADED points to the map already
        // loading, and NOT_ENOUGH_SPACE shows an error.
        when (router.startDownload(remoteId)) {
            DownloadStartResult.STARTED -> viewState.updateItemState(remoteId, DownloadState.IN_LOADING, 0)
            DownloadStartResult.WAIT_ANOTHER_MAP_LOADED -> viewState.showCurrentMap(remoteId)
            DownloadStartResult.NOT_ENOUGH_SPACE -> viewState.showErrorMessage(context.getString(R.string.ex_not_enough_disk_space))
        }
    }

    /** Opens the map file's address in the browser, which downloads it on its own. */
    fun downloadMapInBrowser(remoteId: Int) {
        // An id not found in the cache does nothing, with no message.
        val map = interactor.findMapById(remoteId) ?: return
        // A leading dot is stripped from the extension, so ".xyz" goes into the url as "xyz"; an
        // extension without a dot is passed as it is.
        val url = settings.buildMapUrl(map.id, map.type.extension.removePrefix("."))
        // The injected Context is not known to be an Activity, and Android requires
        // FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an Activity.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun cancelDownload(remoteId: Int) {
        router.cancelDownload(remoteId)
        // The row shows CANCELLED at once, without waiting for the load's own cancel state.
        viewState.updateItemState(remoteId, DownloadState.CANCELLED, 0)
    }

    /** While the screen is started, the rows follow the loads and the saving of the loaded maps. */
    fun onViewStarted() {
        // A finished load stays IN_LOADING at 100. The row turns DOWNLOADED only from the Added
        // event below, once the map is saved.
        loads.add(downloadManager.states.observeOn(AndroidSchedulers.mainThread()).subscribe { state ->
            when (state) {
                is MapLoadingState.LoadInProgress -> viewState.updateItemState(state.loadId, DownloadState.IN_LOADING, state.progress)
                is MapLoadingState.LoadFinished -> viewState.updateItemState(state.loadId, DownloadState.IN_LOADING, 100)
                is MapLoadingState.LoadCancelled, is MapLoadingState.LoadError -> viewState.updateItemState(state.loadId, DownloadState.CANCELLED, 0)
            }
        })
        // Only an Added event whose remoteId is not -1 changes a store row.
        loads.add(mapper.getEvents().observeOn(AndroidSchedulers.mainThread()).subscribe { event ->
            if (event is MapEvent.Added && event.remoteId != -1) viewState.updateItemState(event.remoteId, DownloadState.DOWNLOADED, 100)
        })
    }

    fun onViewStopped() {
        // Drops both load subscriptions, so a stopped screen gets no row updates until the next
        // onViewStarted.
        loads.clear()
    }

    override fun onDestroy() {
        // Both groups are disposed, ending the catalogue and load subscriptions together.
        catalogue.dispose()
        loads.dispose()
    }
}
