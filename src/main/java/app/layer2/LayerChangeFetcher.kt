/*
 * Pulls layer changes from the coordinator server and hands them to LayerChangeProcessor.
 * fetchAllChanges chooses a starting point: the paged feed after the last logged change id, or the
 * full feed from page 0 when no id is logged. Each page reports its size to LayerChangePusher and
 * is processed, then requests the next page from inside its own subscriber, so pages arrive one
 * after another. fetchLayerChange pulls the single change named by a pushed message. Requests run
 * on the coordinator scheduler, deliver results on the computation scheduler, and are added to the
 * ConnectionLifecycle disposable.
 */
package app.layer2

import android.content.Context
import app.analytics2.Logger as AppLogger
import app.di.providers2.ApiRegistry
import app.di.providers2.ConnectionLifecycle
import app.factory.LayerChangelogLogger
import app.rx.extensions.addTo
import com.gardavio.artos.dradanix.model.dto.coordinator.PageResponseDto
import com.gardavio.artos.dradanix.model.dto.coordinator.layer.LayerChangeInfo
import com.gardavio.artos.dradanix.model.dto.coordinator.message.SimpleMessageDto
import io.reactivex.Scheduler
import javax.inject.Inject
import javax.inject.Named
import org.whispersystems.util.crypto.TextSecurePreferences

class LayerChangeFetcher @Inject constructor(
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
     * Read from preferences on every access. The paging methods take it as a parameter, so every
     * page of one run uses the value read at its start.
     */
    private val deviceId
        get() = TextSecurePreferences.getRegistredDeviceId(context)

    fun fetchAllChanges() {
        AppLogger.error(TAG, "start fetch layer changes")
        // A non-null id resumes after the last change already logged. Null means nothing is logged
        // yet, so the whole feed is read. Both paths start at page 0 with 10 items per page.
        val id = remoteLayerChangeLogService.getLastLayerChangeId()
        if (id != null) {
            fetchChangesAfter(id, 0, 10, deviceId)
        } else {
            fetchChanges(0, 10, deviceId)
        }
    }

    fun fetchLayerChange(simpleMessageDto: SimpleMessageDto) {
        // The message text must be the numeric change id. For any other text, toLong throws
        // NumberFormatException before a request is made.
        httpServices.layer.getLayerChange(simpleMessageDto.message.toLong(), deviceId)
                .subscribeOn(coordinatorScheduler)
                .observeOn(coordinatorComputationScheduler)
                .subscribe({ response ->
                    AppLogger.error(TAG, "Pulled layer change: ${response?.code()}")
                    // Any other code, a null response or a body that is not a LayerChangeInfo is
                    // dropped after the log line above.
                    if (response?.code() == 200) {
                        (response.body() as? LayerChangeInfo)?.let {
                            layerChangeProcessingService.processChange(it)
                        }
                    }
                }, { error ->
                    AppLogger.error(TAG, "${error?.message}")
                }).addTo(disposableContainer.disposable)
    }

    private fun fetchChanges(page: Int, size: Int, deviceId: Long) {
        httpServices.layer.getChanges(page, size, deviceId)
                .subscribeOn(coordinatorScheduler)
                .observeOn(coordinatorComputationScheduler)
                .subscribe({ response ->
                    if (response?.code() == 200) {
                        (response.body() as? PageResponseDto)?.let {
                            AppLogger.info(TAG, "Pulled layer change, size: ${it.content.size}")
                            // Set to this page's size, not a running total: pages of 10 and then 3
                            // leave the count at 3.
                            layerChangeReceivedService.setPendingCount(it.content.size)
                            layerChangeProcessingService.processChanges(it.content)
                            // The next page is requested only after this one is processed. A
                            // non-200 reply or a request error ends the chain after a log line,
                            // with no retry.
                            if (it.hasNext) {
                                fetchChanges(page + 1, size, deviceId)
                            }
                        }
                    }
                }, { error ->
                    AppLogger.error(TAG, "${error?.message}")
                }).addTo(disposableContainer.disposable)
    }

    private fun fetchChangesAfter(lastChangeId: String, page: Int, size: Int, deviceId: Long) {
        httpServices.layer.getChangesAfter(lastChangeId, page, size, deviceId)
                .subscribeOn(coordinatorScheduler)
                .observeOn(coordinatorComputationScheduler)
                .subscribe({ response ->
                    if (response?.code() == 200) {
                        (response.body() as? PageResponseDto)?.let {
                            AppLogger.info(TAG, "Pulled layer change, size: ${it.content.size}")
                            layerChangeReceivedService.setPendingCount(it.content.size)
                            layerChangeProcessingService.processChanges(it.content)
                            if (it.hasNext) {
                                // lastChangeId stays fixed across pages; only the page index
                                // advances.
                                fetchChangesAfter(lastChangeId, page + 1, size, deviceId)
                            }
                        }
                    }
                }, { error ->
                    AppLogger.error(TAG, "${error?.message}")
                }).addTo(disposableContainer.disposable)
    }

    companion object {
        private val TAG = LayerChangeFetcher::class.java.simpleName
    }

}
