/*
 * Records message-delete changes per user in a local store and reports them to a server, one id at
 * a time or in batches of up to ten. enqueueDelete stores a change and pushes at once unless a
 * debounced flush from scheduleFlush is pending; that flush drains the store through
 * pushPendingChanges. Requests run on the coordinator scheduler, and their results are handled on
 * the computation scheduler. Entries leave the store only after a 200 response.
 */
package app.sync2

import android.content.Context
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import io.reactivex.Scheduler
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import app.analytics2.Logger
import org.whispersystems.util.crypto.TextSecurePreferences
import app.rx.extensions.addTo
import app.di.providers2.ApiRegistry
import app.di.providers2.ConnectionLifecycle
import app.storage.UserMessagesStore

@Singleton
class ChangeSyncScheduler @Inject constructor(
    private val context: Context,
    private val httpServices: ApiRegistry,
    private val userRepository: CurrentUserHolder,
    private val changesRepository: UserMessagesStore,
    private val disposableContainer: ConnectionLifecycle,
    @Named("COORDINATOR_SCHEDULER") private val coordinatorScheduler: Scheduler,
    @Named("COORDINATOR_COMPUTATION_SCHEDULER") private val coordinatorComputationScheduler: Scheduler
) {

    /**
     * Upper bound on ids per batch request; larger queues are drained over several successive
     * requests.
     */
    private val maxBatchSize = 10
    private var debounceTimer: Timer? = null
    /**
     * This getter and userId are re-evaluated on every access, so each request and store call uses
     * the current device id and user.
     */
    private val deviceId get() = TextSecurePreferences.getRegistredDeviceId(context)
    private val debounceTimeout = 2000L
    private val userId: String get() = userRepository.state.id

    fun scheduleFlush() {
        debounceTimer?.cancel()
        // Each call restarts the 2000 ms wait, so a burst of calls yields a single flush two
        // seconds after the last one.
        debounceTimer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    pushPendingChanges()
                    // Clears the field only if no newer timer has replaced this one, so
                    // enqueueDelete still sees a flush that is still pending.
                    if (debounceTimer === this@apply) debounceTimer = null
                }
            }, debounceTimeout)
        }
    }

    fun enqueueDelete(messageId: Long) {
        changesRepository.addTargetChange(userId, messageId)
        val changedMessages = changesRepository.getTargetChanges(userId)
        // A pending flush will pick up the entry just stored, so no separate request is made.
        if (debounceTimer != null)
            return
        if (changedMessages.size == 1) pushDeleteChange(messageId)
        else pushPendingChanges()
    }

    // Sends only the newest entries per request; after a successful push the rest follow.
    fun pushPendingChanges(callback: (() -> Unit)? = null) {
        val batch = changesRepository.getTargetChanges(userId).ifEmpty { null }
        if (batch != null) {
            // Example: with 25 stored ids, the last 10 are sent. Each successful response removes
            // them and recurses, sending 10 and then 5, and the callback runs once the store is
            // empty.
            val sendBatch = if (batch.size > maxBatchSize) batch.takeLast(maxBatchSize) else batch
            pushChangesReceived(sendBatch, callback)
        } else {
            callback?.invoke()
        }
    }

    private fun pushDeleteChange(targetId: Long) {
        httpServices.target.changeReceived(targetId, deviceId)
            .subscribeOn(coordinatorScheduler)
            .observeOn(coordinatorComputationScheduler)
            .subscribe(
                { response -> onDeleteResponse(targetId, response) },
                { error -> onDeleteError(error) }
            ).addTo(disposableContainer.disposable)
    }

    private fun onDeleteResponse(targetId: Long, response: retrofit2.Response<*>) {
        Logger.debug(TAG, "Pushed target changes for delete: ${response.code()}")
        // Other codes leave the entry stored, so a later batch push sends it again.
        if (response.code() == 200) {
            changesRepository.removeTargetChange(userId, targetId)
        }
    }

    private fun onDeleteError(throwable: Throwable) {
        Logger.error(TAG, "${throwable.message}")
    }

    private fun pushChangesReceived(targetIds: List<Long>, callback: (() -> Unit)?) {
        httpServices.target.changesReceived(targetIds, deviceId)
            .subscribeOn(coordinatorScheduler)
            .observeOn(coordinatorComputationScheduler)
            .subscribe(
                { response -> onChangesResponse(targetIds, callback, response) },
                { error -> onChangesError(error) }
            ).addTo(disposableContainer.disposable)
    }

    private fun onChangesResponse(
        targetIds: List<Long>,
        callback: (() -> Unit)?,
        response: retrofit2.Response<*>
    ) {
        Logger.debug(TAG, "Pushed target changes for delete: ${response.code()}")
        if (response.code() == 200) {
            changesRepository.removeTargetChanges(userId, targetIds)
            pushPendingChanges(callback)
        }
    }

    private fun onChangesError(throwable: Throwable) {
        Logger.error(TAG, "${throwable.message}")
    }

    companion object {
        private val TAG = ChangeSyncScheduler::class.java.simpleName
    }
}
