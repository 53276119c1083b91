/*
 * Pulls target sync changes for this device from the server page by page and hands each page to
 * TargetChangeProcessor. fetchTargetSyncData picks the endpoint: when the changelog holds a last
 * target change id the pull continues after it, otherwise it reads all changes from page 0. Each
 * page first calls scheduleFlush and then processChanges. After the last page, the current UTC
 * time is stored as the target change date and the optional callback runs.
 */
package app.sync2

import android.content.Context
import app.analytics2.Logger
import app.di.providers2.ApiRegistry
import app.di.providers2.ConnectionLifecycle
import app.factory.LayerChangelogLogger
import app.rx.extensions.addTo
import io.reactivex.Scheduler
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.whispersystems.util.crypto.TextSecurePreferences
import javax.inject.Inject
import javax.inject.Named

class TargetSyncService @Inject constructor(
    private val httpServices: ApiRegistry,
    private val context: Context,
    private val remoteLayerChangeLogService: LayerChangelogLogger,
    private val objectChangeReceivedService: ChangeSyncScheduler,
    private val objectChangeProcessingService: TargetChangeProcessor,
    private val disposableContainer: ConnectionLifecycle,
    @Named("COORDINATOR_SCHEDULER") private val coordinatorScheduler: Scheduler,
    @Named("COORDINATOR_COMPUTATION_SCHEDULER") private val coordinatorComputationScheduler: Scheduler
) {
    companion object {
        private val TAG = TargetSyncService::class.java.simpleName
    }

    /**
     * callback runs once, after the last page; a failed or non-200 page leaves it uncalled and the
     * date unchanged.
     */
    fun fetchTargetSyncData(callback: (() -> Unit)? = null) {
        Logger.e(TAG, "start fetch targets SyncData")

        // A non-null lastId selects the incremental endpoint anchored at that id; null selects the
        // full pull.
        val lastId = remoteLayerChangeLogService.getLastUserTargetChangeId()
        if (lastId != null) {
            // The device id is read once here and passed unchanged to every page.
            fetchSyncDataPageAfter(lastId, 0, 10, getDeviceId(), callback)
        } else {
            fetchSyncDataPage(0, 10, getDeviceId(), callback)
        }
    }

    /**
     * Fetch all sync changes about targets
     */
    private fun fetchSyncDataPage(
        pageNumber: Int,
        pageSize: Int,
        deviceId: Long,
        callback: (() -> Unit)?
    ) {
        val disposable =
            httpServices.target.getSyncData(pageNumber, pageSize, deviceId)
                .subscribeOn(coordinatorScheduler)
                .observeOn(coordinatorComputationScheduler)
                .subscribe(
                    {
                        // Only HTTP 200 with a body continues; anything else ends the chain
                        // silently.
                        if (it != null && it.code() == 200) {
                            val response = it.body()

                            if (response != null) {
                                Logger.d(
                                    TAG,
                                    "Pulled sync target data, size: ${response.content.size}"
                                )

                                // scheduleFlush is called for every page, before that page's
                                // changes are processed.
                                objectChangeReceivedService.scheduleFlush()
                                objectChangeProcessingService.processChanges(response.content)

                                /**
                                 * Pulls one page of changes. Recursively fetches the next page while there is one
                                 */
                                if (response.hasNext) {
                                    // The same device id and callback carry over, so with three
                                    // pages the callback runs once, after page 2.
                                    fetchSyncDataPage(pageNumber + 1, pageSize, deviceId, callback)
                                } else {
                                    // The date is written only after the final page, never per
                                    // page.
                                    remoteLayerChangeLogService.setTargetChangeDate(
                                        DateTime.now(DateTimeZone.UTC))
                                    callback?.invoke()
                                }
                            }
                        }
                    },
                    {
                        // Errors are logged and end the pull.
                        Logger.e(TAG, "${it?.message}")
                    }
                )

        disposable.addTo(disposableContainer.disposable)
    }

    /**
     * Same paging as fetchSyncDataPage, but every page request also carries the unchanged lastId
     * alongside the page number.
     */
    private fun fetchSyncDataPageAfter(
        lastId: String,
        pageNumber: Int,
        pageSize: Int,
        deviceId: Long,
        callback: (() -> Unit)?
    ) {
        val disposable =
            httpServices.target.getSyncDataAfter(lastId, pageNumber, pageSize, deviceId)
                .subscribeOn(coordinatorScheduler)
                .observeOn(coordinatorComputationScheduler)
                .subscribe(
                    {
                        if (it != null && it.code() == 200) {
                            val response = it.body()

                            if (response != null) {
                                Logger.d(
                                    TAG,
                                    "Pulled sync target data, size: ${response.content.size}"
                                )

                                // Same order as the full pull: the flush is scheduled, then the
                                // page is processed.
                                objectChangeReceivedService.scheduleFlush()
                                objectChangeProcessingService.processChanges(response.content)

                                /**
                                 * Pulls one page of changes. Recursively fetches the next page while there is one
                                 */
                                if (response.hasNext) {
                                    fetchSyncDataPageAfter(
                                        lastId,
                                        pageNumber + 1,
                                        pageSize,
                                        deviceId,
                                        callback
                                    )
                                } else {
                                    // Completion here also stores the current UTC time and runs
                                    // the callback.
                                    remoteLayerChangeLogService.setTargetChangeDate(
                                        DateTime.now(DateTimeZone.UTC))
                                    callback?.invoke()
                                }
                            }
                        }
                    },
                    {
                        // A failure stops paging without storing the date or calling back.
                        Logger.e(TAG, "${it?.message}")
                    }
                )

        disposable.addTo(disposableContainer.disposable)
    }

    private fun getDeviceId(): Long {
        return TextSecurePreferences.getRegistredDeviceId(context)
    }
}
