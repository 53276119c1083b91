/*
 * Pulls target changes that other devices re-encrypted for this device, decrypts them and hands
 * them to TargetChangeProcessor, then acknowledges them to the server. Each pulled id enters the
 * shared pendingDeletes set before decryption starts. After the last page the ids are sent through
 * changeReceived, and they are removed only when that push succeeds. start first pushes ids left
 * from earlier runs, then pulls pages of ten from page 0.
 */
package app.sync2

import android.content.Context
import app.analytics2.Logger
import app.coordinator.TargetChangeCoordinator
import app.di.providers2.ApiRegistry
import app.di.providers2.ConnectionLifecycle
import app.rx.extensions.addTo
import com.gardavio.artos.dradanix.model.dto.coordinator.action.ActionIdDto
import com.gardavio.artos.dradanix.model.dto.coordinator.layer.EncrMessageResponseDto
import com.gardavio.artos.dradanix.model.dto.coordinator.layer.ReEncrChangeReceivedDto
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import org.whispersystems.util.crypto.TextSecurePreferences
import javax.inject.Inject
import javax.inject.Named

/**
 * Responsible for pulling resend target changes from server, decrypting them and passing them on for processing
 */
class ResendTargetSyncService @Inject constructor(
    private val httpServices: ApiRegistry,
    private val context: Context,
    private val objectEncryptService: TargetChangeCoordinator,
    private val objectChangeProcessingService: TargetChangeProcessor,
    private val disposableContainer: ConnectionLifecycle,
    @Named("COORDINATOR_SCHEDULER") private val coordinatorScheduler: Scheduler,
    @Named("SIGNAL_ENCRYPTION_SCHEDULER") private val signalEncryptionScheduler: Scheduler,
    @Named("COORDINATOR_COMPUTATION_SCHEDULER") private val coordinatorComputationScheduler: Scheduler) {

    companion object {
        private val TAG = ResendTargetSyncService::class.java.simpleName

        /**
         * Shared by all instances. Access is synchronized on the set itself.
         */
        private val pendingDeletes = HashSet<ActionIdDto<Long, Long>>()
    }

    /**
     * Init pull resend target changes
     */
    fun start() {
        // Both calls are asynchronous, so the push of leftover ids may still be in flight while
        // the pull runs.
        pushDeletedResendChanges()
        fetchResendTargetChanges(0, 10)
    }

    /**
     * Push request with pending for delete change ids
     */
    private fun pushDeletedResendChanges() {
        // Takes a snapshot under the set's lock; ids stay pending until the push succeeds, and
        // ids added while the push is in flight stay in the set.
        val deletes = synchronized(pendingDeletes) { pendingDeletes.toMutableList() }

        if (deletes.isNotEmpty()) {
            // The acknowledgement carries this device's id and the snapshot of pending ids.
            val disposable = httpServices.targetResend
                .changeReceived(
                    ReEncrChangeReceivedDto(
                        getDeviceId(),
                        deletes
                    )
                )
                .subscribeOn(coordinatorScheduler)
                .observeOn(Schedulers.io())
                .subscribe(
                    {
                        Logger.d(TAG, "Pushed resend target changes for delete: ${it?.code()}")
                        // A null or unsuccessful response keeps every id pending for the next
                        // start or completed pull.
                        if (it?.isSuccessful == true) {
                            synchronized(pendingDeletes) { pendingDeletes.removeAll(deletes) }
                        }
                    },
                    {
                        // On error the ids also stay pending.
                        Logger.e(TAG, "${it?.message}")
                    }
                )

            disposable.addTo(disposableContainer.disposable)
        }
    }

    /**
     * Fetch pending resend changes and process them by sequence
     */
    private fun fetchResendTargetChanges(pageNumber: Int, pageSize: Int) {
        // Pages are requested for this device's id and handled on the coordinator computation
        // scheduler.
        val disposable =
            httpServices.targetResend.geTargetChange(pageNumber, pageSize, getDeviceId())
                .subscribeOn(coordinatorScheduler)
                .observeOn(coordinatorComputationScheduler)
                .subscribe(
                    {
                        // A non-200 response or a missing body ends paging without the final push.
                        if (it != null && it.code() == 200) {
                            val response = it.body()

                            if (response != null) {
                                Logger.d(
                                    TAG,
                                    "Pulled resend target changes, size: ${response.content.size}"
                                )

                                storeResendTargetChanges(response.content)

                                // Ids are recorded before decryption starts, so the final push
                                // covers every pulled id whether its decryption has finished,
                                // failed or is still running.
                                if (response.hasNext) {
                                    fetchResendTargetChanges(pageNumber + 1, pageSize)
                                } else {
                                    // Target resend complete
                                    pushDeletedResendChanges()
                                }
                            }
                        }
                    },
                    {
                        // A failed page stops paging and skips the final push; ids already
                        // recorded are pushed on the next start.
                        Logger.e(TAG, "${it?.message}")
                    }
                )

        disposable.addTo(disposableContainer.disposable)
    }

    private fun getDeviceId(): Long {
        return TextSecurePreferences.getRegistredDeviceId(context)
    }

    /**
     * Update collection and decrypt changes.
     */
    private fun storeResendTargetChanges(data: List<EncrMessageResponseDto>) {
        for (item in data) {
            // Recorded under the set's lock before decrypting, which makes the id part of the
            // later acknowledgement.
            synchronized(pendingDeletes) { pendingDeletes.add(item.id) }
            // Decryption runs on the signal encryption scheduler and results arrive on the
            // coordinator computation scheduler, with one subscription per item.
            val decrypted = objectEncryptService.decryptResponse(item)
                .subscribeOn(signalEncryptionScheduler)
                .observeOn(coordinatorComputationScheduler)
                .subscribe(
                    {
                        // A null result is not stored.
                        if (it != null) {
                            Logger.d(
                                TAG,
                                "Success decrypted resend target change, id:${item.id}"
                            )

                            // The decrypted change is handed to storePendingTarget, keyed by its
                            // resend id.
                            objectChangeProcessingService.storePendingTarget(item.id, it)
                        }
                    },
                    {
                        // A decryption failure is logged at debug level only, and the id stays in
                        // pendingDeletes.
                        Logger.d(
                            TAG,
                            "Failed decrypt resend target change, id:${item.id}, exc: ${it.message}"
                        )
                    }
                )

            decrypted.addTo(disposableContainer.disposable)
        }

    }
}
