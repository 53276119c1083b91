/*
 * Reports to the server which layer changes this device has received. Each acknowledged id is
 * first stored per user in UserMessagesStore. It is then sent either alone through changeReceived
 * or together with all stored ids through changesReceived. Ids are removed from the store only
 * after an HTTP 200, so failed sends stay queued for the next batch, and pendingCount, set from
 * outside, holds batch sends back until that many ids are stored.
 */
package app.layer2

import android.content.Context
import app.analytics2.Logger as AppLogger
import app.di.providers2.ApiRegistry
import app.di.providers2.ConnectionLifecycle
import app.rx.extensions.addTo
import app.storage.UserMessagesStore
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import io.reactivex.Scheduler
import javax.inject.Inject
import javax.inject.Named
import org.whispersystems.util.crypto.TextSecurePreferences
import retrofit2.Response

/**
 * Пушет изменение слоя
 */
class LayerChangePusher @Inject constructor(
    private val context: Context,
    private val httpServices: ApiRegistry,
    private val userRepository: CurrentUserHolder,
    private val changesRepository: UserMessagesStore,
    private val disposableContainer: ConnectionLifecycle,
    @Named("COORDINATOR_SCHEDULER")
    private val coordinatorScheduler: Scheduler,
    @Named("COORDINATOR_COMPUTATION_SCHEDULER")
    private val coordinatorComputationScheduler: Scheduler
) {
    private val deviceId: Long get() = TextSecurePreferences.getRegistredDeviceId(context)
    private val currentUserId get() = userRepository.state.id

    @Volatile private var pendingCount = 0

    /**
     * Example: with pendingCount 0, one stored id is sent alone, while an older unsent id makes
     * the size 2 and triggers a batch send. With pendingCount 3, the first two calls only store,
     * and the third resets it to 0 and sends all three.
     */
    fun onLayerDeleted(layerId: Long) {
        changesRepository.addLayerChange(currentUserId, layerId)
        val pushSize = changesRepository.getLayerChanges(currentUserId).size
        if (pendingCount == 0 && pushSize == 1) {
            pushDeleteChange(layerId)
        } else if (pendingCount <= pushSize) {
            if (pendingCount != 0) pendingCount = 0
            pushPendingChanges()
        }
    }

    fun setPendingCount(count: Int) { pendingCount = count }

    private fun pushDeleteChange(layerId: Long) {
        httpServices.layer.changeReceived(layerId, deviceId)
            .subscribeOn(coordinatorScheduler)
            .observeOn(coordinatorComputationScheduler)
            .subscribe(
                { response -> handleDeleteResponse(this, layerId, response) },
                { error -> handleDeleteError(error) }
            )
            .addTo(disposableContainer.disposable)
    }

    /**
     * Sends the stored list as it is at call time, and on 200 removes only those ids, so ids added
     * meanwhile stay queued. With an empty store, success runs at once with no request; on a
     * non-200 response or an error it never runs.
     */
    fun pushPendingChanges(success: (() -> Unit)? = null) {
        val layerIdList = changesRepository.getLayerChanges(currentUserId)
        if (layerIdList.isNotEmpty()) {
            httpServices.layer.changesReceived(layerIdList, deviceId)
                .subscribeOn(coordinatorScheduler)
                .observeOn(coordinatorComputationScheduler)
                .subscribe(
                    { response -> handleChangesResponse(this, layerIdList, success, response) },
                    { error -> handleChangesError(error) }
                )
                .addTo(disposableContainer.disposable)
        } else success?.invoke()
    }

    companion object {
        private val TAG = LayerChangePusher::class.java.simpleName

        private fun handleDeleteResponse(
            pusher: LayerChangePusher,
            layerId: Long,
            response: Response<*>
        ) {
            AppLogger.info(TAG, "Pushed layer changes for delete: ${response.code()}")
            // Any other code only logs, leaving the id stored so the next batch send includes it.
            if (response.code() == 200) {
                pusher.changesRepository.removeLayerChange(pusher.currentUserId, layerId)
            }
        }

        private fun handleDeleteError(error: Throwable?) = AppLogger.e(TAG, "${error?.message}")

        private fun handleChangesResponse(
            pusher: LayerChangePusher,
            layerIdList: List<Long>,
            success: (() -> Unit)?,
            response: Response<*>
        ) {
            AppLogger.info(TAG, "Pushed layer changes for delete: ${response.code()}")
            if (response.code() == 200) {
                pusher.changesRepository.removeLayerChanges(pusher.currentUserId, layerIdList)
                success?.invoke()
            }
        }

        private fun handleChangesError(error: Throwable?) = AppLogger.e(TAG, "${error?.message}")
    }
}
