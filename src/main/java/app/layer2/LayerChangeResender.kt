/*
 * Fetches changes the server holds for resending to this device, decrypts and stores them, and
 * confirms the received ids back to the server. syncPendingChanges first flushes confirmations
 * left from earlier runs, then pages through the resend feed from page 0. Each page's ids are
 * queued in a set that the companion object shares with every instance, and decryption runs on the
 * Signal encryption scheduler. After the last page the queue is flushed again, and a failed
 * confirmation puts its ids back for the next flush.
 */
package app.layer2

import android.content.Context
import app.analytics2.Logger as AppLogger
import app.coordinator.LayerChangeCoordinator
import app.di.providers2.ApiRegistry
import app.di.providers2.ConnectionLifecycle
import app.rx.extensions.addTo
import com.gardavio.artos.dradanix.model.dto.coordinator.action.ActionIdDto
import com.gardavio.artos.dradanix.model.dto.coordinator.layer.EncrMessageResponseDto
import com.gardavio.artos.dradanix.model.dto.coordinator.layer.ReEncrChangeReceivedDto
import com.gardavio.artos.dradanix.model.dto.coordinator.PageResponseDto
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Named
import org.whispersystems.util.crypto.TextSecurePreferences

class LayerChangeResender @Inject constructor(
        private val httpServices: ApiRegistry,
        private val context: Context,
        private val layerEncryptService: LayerChangeCoordinator,
        private val layerChangeProcessingService: LayerChangeProcessor,
        private val disposableContainer: ConnectionLifecycle,
        @Named("COORDINATOR_SCHEDULER") private val coordinatorScheduler: Scheduler,
        @Named("SIGNAL_ENCRYPTION_SCHEDULER") private val signalEncryptionScheduler: Scheduler,
        @Named("COORDINATOR_COMPUTATION_SCHEDULER") private val coordinatorComputationScheduler: Scheduler
) {

    companion object {
        private val TAG = LayerChangeResender::class.java.simpleName

        /**
         * IDs of resent changes that still have to be confirmed to the server.
         */
        @Volatile
        private var pendingDeleteIds = HashSet<ActionIdDto<Long, Long>>()
    }

    /**
     * Read from preferences on each access, so each page request and confirmation reads it anew.
     */
    private val deviceId
        get() = TextSecurePreferences.getRegistredDeviceId(context)

    /**
     * Queues each id and starts its decryption without waiting for the result. The id is queued
     * before decryption starts, so it is part of the next flush whatever the decryption result.
     */
    private fun resendEncryptedChanges(changesDto: List<EncrMessageResponseDto>) {
        changesDto.forEach { responseDto ->
            synchronized(pendingDeleteIds) {
                // Done synchronously in the loop. By the time fetchLayerChanges sees the last
                // page, every fetched id is already in the set for the final flush.
                pendingDeleteIds.add(responseDto.id)
            }
            layerEncryptService.decryptResponse(responseDto)
                    .subscribeOn(signalEncryptionScheduler)
                    .observeOn(coordinatorComputationScheduler)
                    .subscribe({ layerChanges ->
                        layerChanges?.let {
                            AppLogger.info(TAG,"Success decrypted resend layer change, id:${responseDto.id}")
                            // A null decryption result is neither stored nor logged.
                            layerChangeProcessingService.storeChangeLog(responseDto.id, it)
                        }
                    }, { e ->
                        AppLogger.info(TAG,"Failed decrypt resend layer change, id:${responseDto.id}, exc: ${e.message}")
                    })
                    .addTo(disposableContainer.disposable)
        }
    }

    fun syncPendingChanges() {
        // Flushing first sends confirmations left over from an earlier sync, such as ids put back
        // after a failed request.
        flushPendingDeletes()
        fetchLayerChanges(0, 10)
    }

    private fun flushPendingDeletes() {
        // Snapshots the queued ids and empties the set, so ids queued after this point go into
        // the next flush.
        val toDelete = synchronized(pendingDeleteIds) {
            pendingDeleteIds.toMutableList().also { pendingDeleteIds.clear() }
        }
        // Nothing queued means no request is sent.
        if (toDelete.isEmpty()) return

        httpServices.layerResend.changeReceived(ReEncrChangeReceivedDto(deviceId, toDelete))
                .subscribeOn(coordinatorScheduler)
                .observeOn(Schedulers.io())
                .subscribe({ response ->
                    AppLogger.info(TAG, "Pushed layer resend changes for delete: ${response?.code()}")
                    // This runs for any response code, not only success, and removes the sent ids
                    // from the set.
                    synchronized(pendingDeleteIds) {
                        // The set was already cleared at the snapshot, so this only removes sent
                        // ids that were queued again after it.
                        pendingDeleteIds.removeAll(toDelete)
                    }
                }, { error ->
                    AppLogger.error(TAG, "${error?.message}")
                    // Puts the sent ids back so the next flush retries them. Being a set, it keeps
                    // one copy of any id queued again meanwhile.
                    synchronized(pendingDeleteIds) {
                        pendingDeleteIds.addAll(toDelete)
                    }
                })
                .addTo(disposableContainer.disposable)
    }

    private fun fetchLayerChanges(page: Int, size: Int) {
        httpServices.layerResend.geLayerChange(page, size, deviceId)
                .subscribeOn(coordinatorScheduler)
                .observeOn(coordinatorComputationScheduler)
                .subscribe({ response ->
                    if (response?.code() == 200) {
                        (response.body() as? PageResponseDto)?.let {
                            AppLogger.info(TAG, "Pulled new layer change response, size: ${it.content.size}")
                            resendEncryptedChanges(it.content)
                            // Each page is requested from inside the previous page's subscriber. A
                            // non-200 reply or an error stops paging without the final flush,
                            // which leaves queued ids for the next sync.
                            if (it.hasNext) {
                                fetchLayerChanges(page + 1, size)
                            } else {
                                // Runs once the last page has been handed to decryption.
                                // Decryptions may still be in progress at this point.
                                flushPendingDeletes()
                            }
                        }
                    }
                }, { error ->
                    AppLogger.error(TAG, "${error?.message}")
                }).addTo(disposableContainer.disposable)
    }

}
