/*
 * Pulls layer sync data from the coordinator server page by page and hands each page to
 * LayerChangeProcessor. fetchLayerSyncData resumes after the last user change id when one is
 * logged; otherwise it reads the full feed. Both paths start at page 0 with 10 items per page.
 * Each page sets the pending count on LayerChangePusher and, while more pages exist, requests the
 * next page from inside its subscriber. On the last page the current UTC time is stored as the
 * layer change date and the optional callback runs.
 */
package app.layer2

import android.content.Context
import app.analytics2.Logger as AppLogger
import app.di.providers2.ApiRegistry
import app.di.providers2.ConnectionLifecycle
import app.factory.LayerChangelogLogger
import app.rx.extensions.addTo
import com.gardavio.artos.dradanix.model.dto.coordinator.PageResponseDto
import io.reactivex.Scheduler
import javax.inject.Inject
import javax.inject.Named
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.whispersystems.util.crypto.TextSecurePreferences

class LayerSyncDataFetcher @Inject constructor(
        private val httpServices: ApiRegistry,
        private val context: Context,
        private val remoteLayerChangeLogService: LayerChangelogLogger,
        private val layerChangeReceivedService: LayerChangePusher,
        private val disposableContainer: ConnectionLifecycle,
        private val layerChangeProcessingService: LayerChangeProcessor,
        @Named("COORDINATOR_SCHEDULER") private val coordinatorScheduler: Scheduler,
        @Named("COORDINATOR_COMPUTATION_SCHEDULER") private val coordinatorComputationScheduler: Scheduler
) {

    /**
     * Read from preferences on each access. fetchLayerSyncData reads it once and passes it to
     * every page.
     */
    private val deviceId
        get() = TextSecurePreferences.getRegistredDeviceId(context)

    fun fetchLayerSyncData(callback: (() -> Unit)? = null) {
        AppLogger.error(TAG, "start fetch layer SyncData")
        // Uses getLastUserChangeId, a different getter from the getLastLayerChangeId that
        // LayerChangeFetcher resumes from.
        val lastChangeId = remoteLayerChangeLogService.getLastUserChangeId()
        if (lastChangeId != null) {
            fetchSyncDataAfter(lastChangeId, 0, 10, deviceId, callback)
        } else {
            fetchSyncData(0, 10, deviceId, callback)
        }
    }

    private fun fetchSyncData(page: Int, size: Int, deviceId: Long, callback: (() -> Unit)?) {
        httpServices.layer.getSyncData(page, size, deviceId)
                .subscribeOn(coordinatorScheduler)
                .observeOn(coordinatorComputationScheduler)
                .subscribe({ response ->
                    if (response?.code() == 200) {
                        (response.body() as? PageResponseDto)?.let {
                            AppLogger.info(TAG, "Pulled sync layer data, size: ${it.content.size}")
                            // Holds only this page's size, so a final page of 4 leaves the count
                            // at 4.
                            layerChangeReceivedService.setPendingCount(it.content.size)
                            layerChangeProcessingService.processChanges(it.content)
                            if (it.hasNext) {
                                fetchSyncData(page + 1, size, deviceId, callback)
                            } else {
                                // Reached only when hasNext is false. A non-200 reply, an
                                // unexpected body or an error ends the chain earlier, without
                                // storing the date or running the callback.
                                val lastModifiedDate = DateTime.now(DateTimeZone.UTC)
                                // Stores the time this client finished, in UTC, not a time taken
                                // from the server reply.
                                remoteLayerChangeLogService.setLayerChangeDate(lastModifiedDate)
                                callback?.invoke()
                            }
                        }
                    }
                }, { error ->
                    AppLogger.error(TAG, "${error?.message}")
                }).addTo(disposableContainer.disposable)
    }

    private fun fetchSyncDataAfter(lastChangeId: String, page: Int, size: Int, deviceId: Long, callback: (() -> Unit)?) {
        httpServices.layer.getSyncDataAfter(lastChangeId, page, size, deviceId)
                .subscribeOn(coordinatorScheduler)
                .observeOn(coordinatorComputationScheduler)
                .subscribe({ response ->
                    if (response?.code() == 200) {
                        (response.body() as? PageResponseDto)?.let {
                            AppLogger.info(TAG, "Pulled sync layer change, size: ${it.content.size}")
                            layerChangeReceivedService.setPendingCount(it.content.size)
                            layerChangeProcessingService.processChanges(it.content)
                            if (it.hasNext) {
                                // Passes lastChangeId and the callback through unchanged, so only
                                // the last page invokes the callback.
                                fetchSyncDataAfter(lastChangeId, page + 1, size, deviceId, callback)
                            } else {
                                val lastModifiedDate = DateTime.now(DateTimeZone.UTC)
                                remoteLayerChangeLogService.setLayerChangeDate(lastModifiedDate)
                                // Runs on the computation scheduler that delivered the last page.
                                callback?.invoke()
                            }
                        }
                    }
                }, { error ->
                    AppLogger.error(TAG, "${error?.message}")
                }).addTo(disposableContainer.disposable)
    }

    companion object {
        private val TAG = LayerSyncDataFetcher::class.java.simpleName
    }

}
