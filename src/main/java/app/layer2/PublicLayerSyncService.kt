/*
 * Pulls the ids of the layers the current user has on the server and reconciles the local layers
 * against them. pullPublicLayers requests the ids on the coordinator scheduler. On an HTTP 200
 * with a body, reconcileLayers grants matching local layers, loads members for new or ungranted
 * ones, and hands granted local layers missing from the list to deleteRemoteLayer. Only then does
 * success run.
 */
package app.layer2

import app.analytics2.Logger as AppLogger
import app.di.providers2.ApiRegistry
import app.di.providers2.ConnectionLifecycle
import app.layer.LayerRepository
import app.layer.service.LayerInteractor
import app.layer.sync.LayerMemberSyncer
import app.rx.extensions.addTo
import com.gardavio.artos.milchat.data.db.entity.map.layer.Layer
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.model.map.layer.LayerRemoteAccessState
import io.reactivex.Scheduler
import javax.inject.Inject
import javax.inject.Named
import retrofit2.Response

class PublicLayerSyncService @Inject constructor(
    private val httpServices: ApiRegistry,
    private val layerRepository: LayerRepository,
    private val userRepository: CurrentUserHolder,
    private val layerService: LayerInteractor,
    private val layerUserLoaderService: LayerMemberSyncer,
    private val disposableContainer: ConnectionLifecycle,
    @Named("COORDINATOR_SCHEDULER")
    private val coordinatorScheduler: Scheduler,
    @Named("COORDINATOR_COMPUTATION_SCHEDULER")
    private val coordinatorComputationScheduler: Scheduler
) {
    private val currentUserId get() = userRepository.state.id

    /**
     * Local layers are read once and matched by remoteId with a linear search for each server id.
     * A server id with no local layer gets its local id from getLayerIdByKey before its members
     * are loaded. An empty server list sends every granted local layer to deleteRemoteLayer.
     */
    private fun reconcileLayers(layerIds: List<Long>) {
        val savedLayers: List<Layer> = layerRepository.getLayerSnapshots()
        for (layerId in layerIds) {
            val savedLayer = savedLayers.firstOrNull { it.remoteId == layerId }
            if (savedLayer != null) {
                // Members are loaded only when no access is granted yet, so layers already granted
                // are just marked GRANTED again.
                if (!savedLayer.hasAnyGrantedAccess()) {
                    layerUserLoaderService.syncLayerUsers(layerId, savedLayer.layerId)
                }
                layerRepository.setRemoteAccessState(savedLayer.remoteId, LayerRemoteAccessState.GRANTED)
            } else {
                val savedLayerId = layerRepository.getLayerIdByKey(currentUserId, layerId)
                layerUserLoaderService.syncLayerUsers(layerId, savedLayerId)
            }
        }
        // Example: server ids [1, 2], local remote ids 2 and 3, both granted. Layer 1 is synced as
        // new, 2 is marked granted, and 3 is marked removed.
        val layersToSync = savedLayers.filter { it.remoteId !in layerIds && it.hasAnyGrantedAccess() }
        layersToSync.forEach { layerService.deleteRemoteLayer(it.remoteId) }
    }

    /**
     * success runs only after a 200 with a non-null body. Other codes, a null body and errors run
     * neither reconciliation nor success; errors are only logged.
     */
    fun pullPublicLayers(success: () -> Unit) {
        httpServices.layer.getMyLayerIds()
            .subscribeOn(coordinatorScheduler)
            .observeOn(coordinatorComputationScheduler)
            .subscribe(
                { response -> handlePullResponse(this, success, response) },
                { error -> handlePullError(error) }
            ).addTo(disposableContainer.disposable)
    }

    companion object {
        private val TAG = PublicLayerSyncService::class.java.simpleName

        private fun handlePullResponse(
            service: PublicLayerSyncService,
            success: () -> Unit,
            response: Response<List<Long>>?
        ) {
            if (response?.code() == 200) {
                val layerIds = response.body()
                if (layerIds != null) {
                    AppLogger.info(TAG, "Pulled public layers: ${layerIds.size}")
                    service.reconcileLayers(layerIds)
                    success()
                }
            }
        }

        private fun handlePullError(error: Throwable?) = AppLogger.e(TAG, error?.message.toString())
    }
}
