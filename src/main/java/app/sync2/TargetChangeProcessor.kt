/*
 * Applies target changes received from the server to local storage. processChange drops a change
 * whose action is already logged for its layer. It handles deletes directly. Other actions are
 * decrypted through TargetChangeCoordinator and dispatched by action to createTarget or
 * updateTarget. Each applied change writes the target, records the change in the layer changelog,
 * adjusts the map anchor and passes the action id to enqueueDelete. Decryption subscribes on the
 * signal encryption scheduler, results arrive on the coordinator computation scheduler, and the
 * subscription joins the shared connection disposable.
 */
package app.sync2

import app.analytics2.Logger
import app.coordinator.TargetChangeCoordinator
import app.di.providers2.ConnectionLifecycle
import app.factory.LayerChangelogLogger
import app.layer.LayerRepository
import app.mapevent.MapEventDispatcher
import com.google.gson.Gson
import com.gardavio.artos.dradanix.model.dto.coordinator.action.ActionIdDto
import com.gardavio.artos.dradanix.model.dto.coordinator.enums.TargetAction
import com.gardavio.artos.dradanix.model.dto.coordinator.target.TargetChangeInfo
import com.gardavio.artos.milchat.data.db.entity.map.`object`.CydazoTarget
import com.gardavio.artos.milchat.data.mapper.dto.map.common.CoordinatorTargetDtoToCydazoTargetMapper
import com.gardavio.artos.milchat.model.coordinator.CoordinatorTargetDto
import com.gardavio.artos.milchat.model.map.layer.changelog.LayerActionInfo
import io.reactivex.Scheduler
import io.reactivex.rxkotlin.addTo
import cydazo.storage.CydaZoTargetDao
import javax.inject.Inject
import javax.inject.Named

class TargetChangeProcessor @Inject constructor(
    private val layerRepository: LayerRepository,
    private val objectRepository: CydaZoTargetDao,
    private val mapEventService: MapEventDispatcher,
    private val remoteLayerChangeLogService: LayerChangelogLogger,
    private val objectChangeReceivedService: ChangeSyncScheduler,
    private val objectEncryptService: TargetChangeCoordinator,
    private val disposableContainer: ConnectionLifecycle,
    @Named("SIGNAL_ENCRYPTION_SCHEDULER") private val signalEncryptionScheduler: Scheduler,
    @Named("COORDINATOR_COMPUTATION_SCHEDULER") private val coordinatorComputationScheduler: Scheduler
) {

    companion object {
        private val TAG = TargetChangeProcessor::class.java.simpleName
    }

    /**
     * One mapper converts both ways: a DTO to CydazoTarget for writes, and a stored target back to
     * a DTO for changelog entries.
     */
    private val mapper = CoordinatorTargetDtoToCydazoTargetMapper()

    /**
     * CREATE and SYNC_DATA both go through createTarget. EDIT maps the DTO to a new target and
     * replaces the stored one.
     */
    private fun dispatchByAction(dto: CoordinatorTargetDto, info: TargetChangeInfo) {
        when (info.actionType) {
            TargetAction.CREATE -> {
                createTarget(info, dto)
            }

            TargetAction.SYNC_DATA -> {
                createTarget(info, dto)
            }

            TargetAction.EDIT -> {
                val newCydazoTarget: CydazoTarget = mapper.map(dto)
                updateTarget(info, newCydazoTarget, dto)
            }
            TargetAction.DELETE -> {

            }
        }
    }

    /**
     * Maps the server action to its changelog action type so the action id can be looked up per
     * layer. For example, an EDIT with action id 42 in layer 5 counts as processed only if layer 5
     * already logs 42 as TARGET_EDIT. The when must stay exhaustive, so a new TargetAction value
     * won't compile until it is mapped here.
     */
    private fun isChangeAlreadyProcessed(info: TargetChangeInfo): Boolean {
        val actionType = when (info.actionType) {
            TargetAction.CREATE -> LayerActionInfo.TARGET_CREATE
            TargetAction.SYNC_DATA -> LayerActionInfo.TARGET_SYNC
            TargetAction.EDIT -> LayerActionInfo.TARGET_EDIT
            TargetAction.DELETE -> LayerActionInfo.TARGET_DELETE
        }

        return remoteLayerChangeLogService.hasActionType(
            info.remoteLayerId,
            info.id.actionId,
            actionType
        )
    }

    /**
     * remoteId and authorId come from the change info, not the DTO. The remote object is linked to
     * the layer before the insert, and the local id returned by insertRemoteTarget is the result.
     */
    fun createTarget(changeInfo: TargetChangeInfo, objectDto: CoordinatorTargetDto): Int {
        val target = mapper.map(objectDto).apply {
            this.remoteId = changeInfo.id.objectId
            authorId = changeInfo.userId
        }

        objectRepository.linkRemoteLayer(
            changeInfo.remoteLayerId,
            target.remoteId
        )

        val targetId = objectRepository.insertRemoteTarget(
            changeInfo.remoteLayerId,
            target
        )

        remoteLayerChangeLogService.logTargetChangeWithDto(
            changeInfo.remoteLayerId,
            changeInfo,
            objectDto
        )

        // The anchor is added only if the returned id is actually present in storage.
        if (objectRepository.exists(targetId)) {
            mapEventService.addAnchor(targetId)
        }

        // The action id is enqueued only after the target and its changelog entry are written.
        objectChangeReceivedService.enqueueDelete(changeInfo.id.actionId)

        return targetId
    }

    fun deleteTarget(changeInfo: TargetChangeInfo) {
        try {
            // When no target has this remote id, the !! throws into the catch below. Nothing is
            // then deleted, logged or enqueued; the exception is only logged at debug level.
            val target = objectRepository.findByRemoteId(changeInfo.id.objectId)!!
            val dto = mapper.map(target)
            val localLayerId =
                layerRepository.getLayerVersion(target.targetId)?.toLong()
            // Without a layer version the stored target is kept, but the action id is still
            // enqueued below.
            if (localLayerId != null) {
                objectRepository.deleteTarget(targetId = target.targetId)
                remoteLayerChangeLogService.logTargetChangeWithDto(
                    localLayerId,
                    changeInfo,
                    dto
                )


                mapEventService.removeAnchor(target.targetId)
            }
            objectChangeReceivedService.enqueueDelete(changeInfo.id.actionId)
        } catch (e: Exception) {
            Logger.d(TAG, e)
        }
    }

    /**
     * Does nothing unless the changelog has a change for this object and action. The target is
     * written only if hasChangeWithId also confirms it in that change's layer. The DTO JSON is
     * saved whenever the change is found.
     */
    fun storePendingTarget(actionId: ActionIdDto<Long, Long>, objectDto: CoordinatorTargetDto) {
        val lastChange = remoteLayerChangeLogService.findLayerChange(
            actionId.objectId,
            actionId.actionId
        )

        if (lastChange != null) {
            if (remoteLayerChangeLogService.hasChangeWithId(
                    lastChange.remoteLayerId,
                    actionId.objectId,
                    actionId.actionId
                )
            ) {
                val target = mapper.map(objectDto).apply {
                    remoteId = actionId.objectId
                    // The author falls back to the change's initiator when no layer change id is
                    // found for the object.
                    authorId =
                        remoteLayerChangeLogService.findLayerChangeId(
                            actionId.objectId,
                            lastChange.remoteLayerId
                        ) ?: lastChange.initiatorId
                }

                objectRepository.linkRemoteLayer(
                    lastChange.remoteLayerId,
                    target.remoteId
                )

                val targetId = objectRepository.insertRemoteTarget(
                    lastChange.remoteLayerId,
                    target
                )

                if (objectRepository.exists(targetId)) {
                    mapEventService.addAnchor(targetId)
                }
            }

            remoteLayerChangeLogService.saveTargetChangeJson(
                lastChange.remoteLayerId,
                actionId.objectId,
                actionId.actionId,
                Gson().toJson(objectDto)
            )
        }
    }

    fun updateTarget(
        changeInfo: TargetChangeInfo,
        newCydazoTarget: CydazoTarget,
        objectDto: CoordinatorTargetDto
    ): Int {
        // The new target takes the remote id from the change info before the write.
        newCydazoTarget.remoteId = changeInfo.id.objectId
        // The !! throws when no target has this remote id. Nothing in this method catches it, so
        // nothing is written or enqueued.
        val oldTarget = objectRepository.findByRemoteId(changeInfo.id.objectId)!!
        // The old target is turned into a DTO before the write, so the changelog receives both the
        // previous and the new version.
        val oldTargetDto = mapper.map(oldTarget)

        objectRepository.updateTarget(
            changeInfo.remoteLayerId,
            newCydazoTarget
        )

        remoteLayerChangeLogService.logTargetEdit(
            changeInfo.remoteLayerId,
            changeInfo,
            oldTargetDto,
            objectDto
        )

        mapEventService.updateAnchor(oldTarget.targetId)
        objectChangeReceivedService.enqueueDelete(changeInfo.id.actionId)

        // Returns the id of the target already stored, not an id from the update.
        return oldTarget.targetId
    }

    fun processChange(changeInfo: TargetChangeInfo) {
        Logger.e(
            TAG,
            "Processing object change, type:" + changeInfo.actionType.name
        )

        // This check makes duplicate deliveries of the same action, such as a page fetched again,
        // end here without writing anything.
        if (isChangeAlreadyProcessed(changeInfo)) {
            Logger.e(TAG, "Processing object change already exists!")
            return
        }

        // DELETE skips decryption and runs deleteTarget synchronously on the caller's thread.
        // Every other action is decrypted asynchronously, so processChange returns before it is
        // applied.
        if (changeInfo.actionType != TargetAction.DELETE) objectEncryptService.decryptTargetChange(
            changeInfo
        )
            .subscribeOn(signalEncryptionScheduler)
            .observeOn(coordinatorComputationScheduler)
            .subscribe({ dto ->
                Logger.info(
                    TAG,
                    "Success decrypted target change, id:" + changeInfo.id
                )
                dispatchByAction(dto, changeInfo)
            }, { throwable ->
                Logger.info(
                    TAG,
                    "Failed decrypt target change, id:" + changeInfo.id + ", exc: " + throwable.message
                )

                // After a failed decryption, the change is logged as text and its id enqueued only
                // if the layer's changelog lacks that change id. A repeated failure for an id
                // already logged does nothing.
                val changeId = changeInfo.id.actionId
                val exists = remoteLayerChangeLogService.hasChangeId(
                    changeInfo.remoteLayerId,
                    changeId
                )

                if (!exists) {
                    remoteLayerChangeLogService.logTargetChangeText(
                        changeInfo.remoteLayerId,
                        changeInfo
                    )

                    objectChangeReceivedService.enqueueDelete(changeId)
                }

            }).addTo(disposableContainer.disposable)

        else deleteTarget(changeInfo)
    }

    fun processChanges(changeInfoList: List<TargetChangeInfo>) {
        // Changes are started in list order. Non-delete changes finish asynchronously, so this
        // loop alone does not fix the order in which they are applied.
        for (changeInfo in changeInfoList) processChange(changeInfo)
    }
}
