/*
 * Listens to the map event stream and shows a map loading notification for each Added event. The
 * title is the catalog name when the map is cached. Events are read on the io scheduler and
 * handled on the Android main thread. Nothing is shown until subscribe is called, and dispose
 * stops further notifications.
 */
package app.map.store

import app.maps.MapEvent
import app.maps.MapEventService
import app.notification2.AppNotifier
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Singleton

/**
 * handle [MapEvent] and spawn map loading notifications
 */
@Singleton
class MapAddedNotifier @Inject constructor(private val mapInfoCacheRepository: MapInfoCache,
                                           private val notificationService: AppNotifier,
                                           private val offlineMapAddingEventService: MapEventService
                                        ) {

    private var subscription: Disposable? = null

    private fun handleEvent(mapEvent: MapEvent) {
        when (mapEvent) {
            is MapEvent.Added -> {
                // A remoteId of -1 skips the catalog lookup. Otherwise the cached name is used,
                // and the event's own name is the fallback when the id is not cached.
                val name = if (mapEvent.remoteId != -1) {
                    mapInfoCacheRepository.findMapById(mapEvent.remoteId)?.name?: mapEvent.name
                } else {
                    mapEvent.name
                }
                notificationService.showMapLoadingNotification(name)
            }
            else -> {
                // no op
            }
        }
    }

    fun dispose() {
        subscription?.dispose()
    }

    fun subscribe() {
        // Disposing first keeps repeated subscribe calls from stacking subscriptions, which would
        // show duplicate notifications.
        subscription?.dispose()
        subscription = offlineMapAddingEventService.getEvents()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { mapEvent ->
                handleEvent(mapEvent)
            }
    }

}
