/*
 * Handles the coordinator queue for layer and target sync. handle resolves a
 * CoordinatorMessageType from the headers and calls one private handler. Change, delete and
 * user-change messages parse the body into SimpleMessageDto and pass it on. Sync-finished and
 * resend messages ignore the body and only start or stop a service: SyncCoordinator stops layer or
 * target sync, and resend requests and responses go to separate services for layers and targets.
 * No handler here reports delivery.
 */
package app.di.factory

import app.layer.service.LayerInteractor
import app.layer2.LayerChangeFetcher
import app.layer2.LayerChangeResender
import app.layer2.LayerResendCoordinator
import app.layer.sync.LayerUserChangeSyncer
import app.net.MessageResolver
import app.socket.message.CoordinatorMessageType
import app.sync2.ResendRequestService
import app.sync2.ResendTargetSyncService
import app.sync2.TargetChangeFetcher
import com.google.gson.Gson
import com.gardavio.artos.dradanix.model.dto.coordinator.message.SimpleMessageDto
import sync.SyncCoordinator
import app.analytics2.Logger
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CoordinatorQueueHandler @Inject constructor(
    private val layerService: LayerInteractor,
    private val layerChangeService: LayerChangeFetcher,
    private val layerUserChangeService: LayerUserChangeSyncer,
    private val objectChangeService: TargetChangeFetcher,
    private val coordinatorSynchronizeService: SyncCoordinator,
    private val layerChangeResponseService: LayerChangeResender,
    private val layerChangeRequestService: LayerResendCoordinator,
    private val objectChangeResponseService: ResendTargetSyncService,
    private val objectChangeRequestService: ResendRequestService
) {

    private fun onLayerChangeResendRequest(message: String) {
        // The body is unused; a layer resend request starts LayerResendCoordinator immediately.
        layerChangeRequestService.start()
    }

    private fun onLayerChangeResendResponse(message: String) {
        // The body is unused here too; pending layer changes are synced by LayerChangeResender.
        layerChangeResponseService.syncPendingChanges()
    }

    private fun onLayerChanged(message: String) {
        val simpleMessageDto = Gson().fromJson(message, SimpleMessageDto::class.java)
        layerChangeService.fetchLayerChange(simpleMessageDto)
    }

    private fun onLayerDeleted(message: String) {
        val simpleMessageDto = Gson().fromJson(message, SimpleMessageDto::class.java)
        // Layer deletion goes to LayerInteractor, not to LayerChangeFetcher, which handles only
        // LAYER_CHANGED.
        layerService.handleLayerRemovedMessage(simpleMessageDto)
    }

    private fun onLayerSynced(message: String) {
        // LAYER_SYNCED only stops the layer sync; target sync is stopped separately by
        // TARGETS_SYNCED.
        coordinatorSynchronizeService.stopLayerSync()
    }

    private fun onTargetChangeResendRequest(message: String) {
        // Unlike the layer resend request, a target resend request schedules a delayed start
        // instead of starting at once.
        objectChangeRequestService.scheduleDelayedStart()
    }

    private fun onTargetChangeResendResponse(message: String) {
        // The body is ignored; a response starts ResendTargetSyncService.
        objectChangeResponseService.start()
    }

    private fun onTargetChanged(message: String) {
        val simpleMessageDto = Gson().fromJson(message, SimpleMessageDto::class.java)
        objectChangeService.fetchTargetChange(simpleMessageDto)
    }

    private fun onTargetsSynced(message: String) {
        coordinatorSynchronizeService.stopObjectSync()
    }

    private fun onLayerUsersChanged(message: String) {
        val simpleMessageDto = Gson().fromJson(message, SimpleMessageDto::class.java)
        // Changes to layer users have their own syncer, apart from the layer content changes in
        // onLayerChanged.
        layerUserChangeService.handleLayerUserChange(simpleMessageDto)
    }

    fun handle(headers: Map<*, *>, message: String): Boolean {
        val messageType = MessageResolver.findByMessageType(
            CoordinatorMessageType.values(),
            headers
        )

        if (messageType == null) {
            Logger.warn("Cannot handle " + headers["messageType"])
            // False only when the headers match no CoordinatorMessageType.
            return false
        }

        Logger.debug("/user/queue/coordinator[" + messageType.getMessageType() + "]")

        if (messageType === CoordinatorMessageType.LAYER_CHANGED) {
            onLayerChanged(message)
        } else if (messageType === CoordinatorMessageType.LAYER_SYNCED) {
            onLayerSynced(message)
        } else if (messageType === CoordinatorMessageType.LAYER_USERS_CHANGED) {
            onLayerUsersChanged(message)
        } else if (messageType === CoordinatorMessageType.LAYER_DELETED) {
            onLayerDeleted(message)
        } else if (messageType === CoordinatorMessageType.LAYER_CHANGE_RESEND_RESPONSE) {
            onLayerChangeResendResponse(message)
        } else if (messageType === CoordinatorMessageType.LAYER_CHANGE_RESEND_REQUEST) {
            onLayerChangeResendRequest(message)
        } else if (messageType === CoordinatorMessageType.TARGET_CHANGED) {
            onTargetChanged(message)
        } else if (messageType === CoordinatorMessageType.TARGETS_SYNCED) {
            onTargetsSynced(message)
        } else if (messageType === CoordinatorMessageType.TARGET_CHANGE_RESEND_RESPONSE) {
            onTargetChangeResendResponse(message)
        } else if (messageType === CoordinatorMessageType.TARGET_CHANGE_RESEND_REQUEST) {
            onTargetChangeResendRequest(message)
        }

        // True for every resolved type, whether or not a branch above ran.
        return true
    }

}
