/*
 * Applies layer changes from the coordinator to local storage and records them in the change log.
 * processChange drops changes already in the log and marks deletions removed at once. Every other
 * change goes through asynchronous decryption; the decrypted model is then created or updated
 * locally, logged as JSON, and its action id is passed to LayerChangePusher.onLayerDeleted for
 * acknowledgement. storeChangeLog and publishLayerEdit write the same log and layer details
 * without decryption.
 */
package app.layer2

import app.analytics2.Logger as AppLogger
import app.coordinate.toLayer
import app.coordinator.LayerChangeCoordinator
import app.di.providers2.ConnectionLifecycle
import app.factory.LayerChangelogLogger
import app.layer.LayerRepository
import app.layer.sync.LayerMemberSyncer
import app.mapevent.MapEventDispatcher
import app.rx.extensions.addTo
import com.google.gson.Gson
import com.gardavio.artos.dradanix.model.dto.coordinator.action.ActionIdDto
import com.gardavio.artos.dradanix.model.dto.coordinator.enums.LayerAction.CREATE
import com.gardavio.artos.dradanix.model.dto.coordinator.enums.LayerAction.DELETE
import com.gardavio.artos.dradanix.model.dto.coordinator.enums.LayerAction.EDIT
import com.gardavio.artos.dradanix.model.dto.coordinator.enums.LayerAction.SYNC_DATA
import com.gardavio.artos.dradanix.model.dto.coordinator.layer.LayerChangeInfo
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.model.coordinator.CoordinatorLayerDto
import com.gardavio.artos.milchat.model.map.layer.LayerRemoteAccessState
import com.gardavio.artos.milchat.model.map.layer.changelog.LayerActionInfo
import io.reactivex.Scheduler
import javax.inject.Inject
import javax.inject.Named
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class LayerChangeProcessor @Inject constructor(
    private val userRepository: CurrentUserHolder,
    private val layerRepository: LayerRepository,
    private val remoteLayerChangeLogService: LayerChangelogLogger,
    private val layerUserLoaderService: LayerMemberSyncer,
    private val layerChangeReceivedService: LayerChangePusher,
    private val disposableContainer: ConnectionLifecycle,
    private val mapEventService: MapEventDispatcher,
    private val layerEncryptService: LayerChangeCoordinator,
    @Named("SIGNAL_ENCRYPTION_SCHEDULER")
    private val signalEncryptionScheduler: Scheduler,
    @Named("COORDINATOR_COMPUTATION_SCHEDULER")
    private val coordinatorComputationScheduler: Scheduler,
) {
    /**
     * Read on each access, so it is the user who is current when the code runs, not when this
     * object was built.
     */
    private val currentUserId get() = userRepository.state.id

    /**
     * For CREATE, upsertLayer returns the local id the layer is stored under. That local id is
     * used to clear anchors and, together with the remote objectId, to load the layer's members.
     */
    private fun saveNewLayer(layerModel: CoordinatorLayerDto, info: LayerChangeInfo) {
        val layerId = info.id.objectId.toLong()
        val layer = layerModel.toLayer()
        val savedLayerId = layerRepository.upsertLayer(currentUserId, layerId, layer)
        mapEventService.clearAnchors(savedLayerId)
        layerUserLoaderService.syncLayerUsers(layerId, savedLayerId)
    }

    /**
     * Called only from onDecryptSuccess, so DELETE never reaches it from processChange, and
     * SYNC_DATA is handled exactly like EDIT. After the branch, the decrypted model is logged as
     * JSON and the actionId is acknowledged. A null actionType throws before any step runs.
     */
    private fun applyLayerChange(info: LayerChangeInfo, layerModel: CoordinatorLayerDto) {
        when (info.actionType!!) {
            CREATE -> saveNewLayer(layerModel, info)
            EDIT -> updateLayer(layerModel, info)
            DELETE -> {}
            SYNC_DATA -> updateLayer(layerModel, info)
        }
        remoteLayerChangeLogService.logLayerChangeText(
            info.id.objectId.toLong(),
            info,
            Gson().toJson(layerModel)
        )
        layerChangeReceivedService.onLayerDeleted(info.id.actionId.toLong())
    }

    /**
     * An unsynced layer first has its local id looked up by user and remote id, and its members
     * loaded. A null name is then stored as an empty string.
     */
    private fun updateLayer(layerDto: CoordinatorLayerDto, info: LayerChangeInfo) {
        val layerId = info.id.objectId.toLong()
        if (!layerRepository.isLayerSynced(layerId)) {
            val savedLayerId = layerRepository.getLayerIdByKey(currentUserId, layerId)
            layerUserLoaderService.syncLayerUsers(layerId, savedLayerId)
        }
        layerRepository.updateLayerDetails(layerId, layerDto.name ?: "", layerDto.description)
    }

    /**
     * The log is queried by object id, action id and this mapped type, with SYNC_DATA looked up as
     * LAYER_EDIT.
     */
    private fun changeLogExists(info: LayerChangeInfo): Boolean {
        val actionType = when (info.actionType!!) {
            CREATE -> LayerActionInfo.LAYER_CREATE
            EDIT -> LayerActionInfo.LAYER_EDIT
            DELETE -> LayerActionInfo.LAYER_DELETE
            SYNC_DATA -> LayerActionInfo.LAYER_EDIT
        }
        return remoteLayerChangeLogService.hasActionType(
            info.id.objectId.toLong(),
            info.id.actionId.toLong(),
            actionType
        )
    }

    /**
     * Takes the local Int id: the layer row is deleted and its map anchors are cleared.
     */
    fun handleLayerSaved(layerId: Int) {
        layerRepository.deleteLayer(layerId)
        mapEventService.clearAnchors(layerId)
    }

    /**
     * Every change is saved with its createDate, but name and description are applied only if the
     * log reports this action as the latest for the object. This way an older change arriving late
     * is kept without overwriting newer details.
     */
    fun storeChangeLog(actionId: ActionIdDto<Long, Long>, layerDto: CoordinatorLayerDto) {
        remoteLayerChangeLogService.saveChangeJson(
            actionId.objectId,
            actionId.actionId,
            Gson().toJson(layerDto),
            layerDto.createDate
        )

        if (remoteLayerChangeLogService.isLatestChange(actionId.objectId, actionId.actionId)) {
            layerRepository.updateLayerDetails(
                actionId.objectId,
                layerDto.name ?: "",
                layerDto.description
            )
        }
    }

    /**
     * Writes the details first, then logs an EDIT by the current user stamped with the current UTC
     * time, then acknowledges. actionId!! throws only after the first two steps have already run.
     */
    fun publishLayerEdit(layerDto: CoordinatorLayerDto, actionDto: ActionIdDto<Long, Long>) {
        layerRepository.updateLayerDetails(actionDto.objectId, layerDto.name ?: "", layerDto.description)
        remoteLayerChangeLogService.logLayerChangeWithDto(
            actionDto.objectId,
            LayerChangeInfo(
                actionDto,
                EDIT,
                null,
                currentUserId,
                DateTime.now(DateTimeZone.UTC).toString()
            ),
            layerDto
        )
        layerChangeReceivedService.onLayerDeleted(actionDto.actionId!!)
    }

    /**
     * Returns before decryption finishes; decrypted changes are applied later on the computation
     * scheduler.
     */
    fun processChange(changeInfo: LayerChangeInfo) {
        AppLogger.e(TAG, "Processing layer change, type:${changeInfo.actionType.name}")
        if (changeLogExists(changeInfo)) {
            AppLogger.e(TAG, "Processing layer change already exists!")
            return
        }
        if (changeInfo.actionType != DELETE) {
            // On failure the change is still logged if new and its action id acknowledged, so a
            // change that cannot be decrypted does not stay unacknowledged.
            layerEncryptService.decryptLayerChange(changeInfo)
                .subscribeOn(signalEncryptionScheduler)
                .observeOn(coordinatorComputationScheduler)
                .subscribe(
                    { info -> onDecryptSuccess(changeInfo, this, info) },
                    { exc -> onDecryptFailure(changeInfo, this, exc) }
                )
                .addTo(disposableContainer.disposable)
        } else {
            // Deletions skip decryption and the log: the layer is marked REMOVED by remote id and
            // acknowledged at once.
            layerRepository.setRemoteAccessState(changeInfo.id.objectId.toLong(), LayerRemoteAccessState.REMOVED)
            layerChangeReceivedService.onLayerDeleted(changeInfo.id.actionId.toLong())
        }
    }

    fun processChanges(changeInfoList: List<LayerChangeInfo>) {
        for (changeInfo in changeInfoList)
            processChange(changeInfo)
    }

    companion object {
        private val TAG = LayerChangeProcessor::class.java.simpleName

        private fun onDecryptSuccess(
            changeInfo: LayerChangeInfo,
            layerChangeHandler: LayerChangeProcessor,
            layerModel: CoordinatorLayerDto
        ) {
            AppLogger.info(TAG, "Success decrypted layer change, id:${changeInfo.id}")
            layerChangeHandler.applyLayerChange(changeInfo, layerModel)
        }

        private fun onDecryptFailure(
            changeInfo: LayerChangeInfo,
            layerChangeHandler: LayerChangeProcessor,
            exc: Throwable
        ) {
            AppLogger.info(TAG, "Failed decrypt layer change, id:${changeInfo.id}, exc: ${exc.message}")
            layerChangeHandler.remoteLayerChangeLogService.logLayerChangeIfNew(changeInfo)
            layerChangeHandler.layerChangeReceivedService.onLayerDeleted(changeInfo.id.actionId.toLong())
        }
    }
}
