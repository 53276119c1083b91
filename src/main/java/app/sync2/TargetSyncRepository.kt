/*
 * Sends map targets to the coordinator server over Rx HTTP calls, where each target is mapped to a
 * DTO and passed through encryptTargetMessageList with a set of user ids before upload.
 * Server-confirmed changes go to the change processor as TargetChangeInfo records. Every call
 * subscribes on the coordinator scheduler and is added to the shared connection-lifecycle
 * disposable. Single-target calls deliver results on the Android main thread, while batch pushes
 * continue on the computation scheduler. pushTargetChanges uploads in chained batches of five, and
 * addTarget falls back to the cached-object service when the server does not accept the target.
 */
package app.sync2

import android.content.Context
import app.cache3.CachedObjectService
import com.gardavio.artos.dradanix.model.dto.coordinator.action.ActionIdDto
import com.gardavio.artos.dradanix.model.dto.coordinator.enums.TargetAction
import com.gardavio.artos.dradanix.model.dto.coordinator.target.TargetChangeInfo
import com.gardavio.artos.dradanix.model.dto.coordinator.target.TargetSyncPairDto
import com.gardavio.artos.dradanix.model.dto.coordinator.target.TargetSyncRequestDto
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.data.db.entity.map.`object`.CachedCydaZoTargetStatus
import com.gardavio.artos.milchat.data.db.entity.map.`object`.CydazoTarget
import com.gardavio.artos.milchat.data.mapper.dto.map.common.CoordinatorTargetDtoToCydazoTargetMapper
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.data.repository.user.UserRepository
import com.gardavio.artos.milchat.model.coordinator.CoordinatorTargetDto
import app.coordinator.TargetChangeCoordinator
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import java.net.HttpURLConnection
import java.net.HttpURLConnection.HTTP_BAD_GATEWAY
import java.net.HttpURLConnection.HTTP_INTERNAL_ERROR
import javax.inject.Inject
import javax.inject.Named
import app.layer.LayerRepository
import app.analytics2.Logger
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.whispersystems.util.crypto.TextSecurePreferences
import app.di.providers2.ApiRegistry
import app.di.providers2.ConnectionLifecycle
import app.rx.extensions.addTo
import cydazo.storage.CydaZoTargetDao

class TargetSyncRepository @Inject constructor(
    private val httpServices: ApiRegistry,
    private val context: Context,
    private val layerRepository: LayerRepository,
    private val objectRepository: CydaZoTargetDao,
    private val userRepository: CurrentUserHolder,
    private val objectEncryptService: TargetChangeCoordinator,
    private val publicCachedObjectService: CachedObjectService,
    private val objectChangeProcessingService: TargetChangeProcessor,
    private val disposableContainer: ConnectionLifecycle,
    @Named("COORDINATOR_SCHEDULER") private val coordinatorScheduler: Scheduler,
    @Named("COORDINATOR_COMPUTATION_SCHEDULER") private val coordinatorComputationScheduler: Scheduler
) {

    /**
     * One mapper instance converts stored targets to coordinator DTOs for every upload path; each
     * caller then overrides remoteLayerId on the result.
     */
    private val mapper = CoordinatorTargetDtoToCydazoTargetMapper()
    /**
     * Read on each call, so every request and change record uses the user who is current at that
     * moment.
     */
    private fun currentUserId() = userRepository.state.id

    /**
     * Called after a successful add, with the caller's firstSend flag as wasError. When it is
     * true, the target is removed from the cached-object service; otherwise the layer is set as
     * the user's favourite. Builds a CREATE change with layerId as the remote layer id and returns
     * the processor's result as the new local id.
     */
    private fun recordCreate(layerId: Long, wasError: Boolean, localId: Int, actionId: ActionIdDto<Long, Long>, repositoryLayerId: Int, obj: CoordinatorTargetDto): Int {
        if (wasError) {
            publicCachedObjectService.removeTarget(localId)
        } else {
            UserRepository.setFavoriteLayerId(currentUserId(), repositoryLayerId)
        }
        // The timestamp is the text form of the current UTC instant. The fourth argument is null
        // in all three record methods.
        val changeInfo = TargetChangeInfo(actionId, layerId, TargetAction.CREATE, null, currentUserId(), DateTime.now(DateTimeZone.UTC).toString())
        return objectChangeProcessingService.createTarget(changeInfo, obj)
    }

    private fun recordDelete(dto: ActionIdDto<Long, Long>) {
        // The layer id is fixed at 0 because only the server's action id is available here.
        val changeInfo = TargetChangeInfo(dto, 0, TargetAction.DELETE, null, currentUserId(), DateTime.now(DateTimeZone.UTC).toString())
        objectChangeProcessingService.deleteTarget(changeInfo)
    }

    /**
     * Records an EDIT change for an update the server accepted and returns the processor's result,
     * which updateTarget reports as the local id.
     */
    private fun recordEdit(obj: CydazoTarget, layerId: Long, actionId: ActionIdDto<Long, Long>, map: CoordinatorTargetDto): Int {
        val changeInfo = TargetChangeInfo(actionId, layerId, TargetAction.EDIT, null, currentUserId(), DateTime.now(DateTimeZone.UTC).toString())
        return objectChangeProcessingService.updateTarget(changeInfo, obj, map)
    }

    /**
     * Uploads targets in batches of up to five. After each HTTP 200 it calls itself with the
     * remaining ids, so 12 ids go out as 5, 5 and 2 over three requests. Any non-200 response or
     * stream error ends the chain and leaves the rest unsent. The method returns without waiting
     * for any request.
     */
    fun pushTargetChanges(localIds: List<Int>, remoteLayerId: Long, users: Set<String>) {
        // Base case of the chain: an empty list ends it.
        if (localIds.isEmpty())
            return

        // at most 5 targets are sent per request
        val localSyncObjects = localIds.let { if (it.size > 5) it.subList(0, 5) else it }

        val encObjList = localSyncObjects
            .map {
                // The !! throws if a local id has no stored target. This happens inside map,
                // before any request is made for this batch.
                val target = objectRepository.findTarget(it)!!
                // The remote layer id passed in replaces whatever the mapper set.
                val targetDto = mapper.map(target).apply { this.remoteLayerId = remoteLayerId }
                TargetSyncPairDto(target.remoteId, objectEncryptService.encryptTargetMessageList(targetDto, users.toSet()))
            }
            .also { Logger.d(TAG, "Push synchronize target changes, size: ${it.size}, ${it.map { it.targetId }}") }

        // The flag is true when ids remain beyond this batch: 7 ids give a batch of 5 and true,
        // while 3 ids give false.
        val dto = TargetSyncRequestDto(encObjList, with(localIds.size - localSyncObjects.size) { this > 0 })

        // Responses are handled on the computation scheduler, so the chained call maps and wraps
        // the next batch on that scheduler rather than on the original caller's thread.
        httpServices.target.sendSyncData(dto).subscribeOn(coordinatorScheduler).observeOn(coordinatorComputationScheduler).subscribe({ rsp ->
            Logger.e(TAG, "Pushed target change: ${rsp?.code()}")
            // Only 200 advances the chain; any other code is logged and dropped.
            if (rsp.code() == HttpURLConnection.HTTP_OK) {
                Logger.e(TAG, "${rsp.message()}")
                // continue with the targets left over from this batch
                this.pushTargetChanges(localIds.drop(localSyncObjects.size), remoteLayerId, users)
            }
        }, {
            // Transport errors are only logged; no retry is scheduled here.
            Logger.e(TAG, it?.message.toString())
        }).addTo(disposableContainer.disposable)
    }

    /**
     * Sends an edited target under targetId and reports one TargetPushResult to callback on the
     * main thread. If layerId has no local layer, it returns without calling callback. The payload
     * is wrapped for every layer member plus the current user, and the set drops the duplicate
     * when the user is already a member.
     */
    fun updateTarget(targetId: Long, target: CydazoTarget, layerId: Int, callback: (TargetPushResult) -> Unit) {
        val layer = layerRepository.getLayer(layerId) ?: return

        val targetDto = mapper.map(target).apply { this.remoteLayerId = layer.remoteId }
        val encTargetDto = objectEncryptService.encryptTargetMessageList(targetDto, (layer.members.map { it.id } + currentUserId()).toSet())

        httpServices.target.updateTarget(targetId, encTargetDto).subscribeOn(coordinatorScheduler).observeOn(AndroidSchedulers.mainThread()).subscribe(
                {
                    Logger.e(TAG, "sendObject(): ${it?.code()}")

                    // Each status code maps to a user-facing string; 512 is matched as a raw
                    // number alongside 412, 500 and 502.
                    when (it.code()) {
                        HttpURLConnection.HTTP_OK -> {
                            val dto = it.body()
                            // A 200 with an empty body invokes no callback at all.
                            if (dto != null) {
                                // dto is the server's action id, recorded together with the
                                // layer's remote id.
                                val localId = recordEdit(target, layer.remoteId, dto, targetDto)
                                callback.invoke(TargetPushResult.Success(localId))
                            }
                        }
                        HttpURLConnection.HTTP_FORBIDDEN -> {
                            val error = context.getString(R.string.error_forbidden)
                            callback.invoke(TargetPushResult.Failure(error))
                        }
                        HttpURLConnection.HTTP_NO_CONTENT -> {
                            val error = context.getString(R.string.error_no_update)
                            callback.invoke(TargetPushResult.Failure(error))
                        }
                        HttpURLConnection.HTTP_PRECON_FAILED, HTTP_INTERNAL_ERROR, 512, HTTP_BAD_GATEWAY -> {
                            val error = context.getString(R.string.error_coordinator_not_work)
                            callback.invoke(TargetPushResult.Failure(error))
                        }
                        else -> {
                            // Unlisted codes pass the raw error body text. With no body, the
                            // message becomes the string "null".
                            val error = it.errorBody()?.string().toString()
                            callback.invoke(TargetPushResult.Failure(error))
                        }
                    }
                },
                {
                    Logger.e(TAG, it?.message.toString())
                    // Every stream error is reported as no internet connection, whatever its
                    // cause.
                    val error = context.getString(R.string.error_connection_no_internet)
                    callback.invoke(TargetPushResult.Failure(error))
                }
        ).addTo(disposableContainer.disposable)
    }

    /**
     * Creates a target in the layer with remote id remoteLayerId and reports through onSend, which
     * may be null. When firstSend is true, success removes the cached copy, and a 403 or 204 marks
     * the cached status. When it is false, success or any cached fallback sets the layer as the
     * favourite. Server errors, other codes and transport errors save the target to the
     * cached-object service, then report Failure followed by Cached, so onSend runs twice.
     */
    fun addTarget(localObjectId: CydazoTarget, remoteLayerId: Long, onSend: ((TargetPushResult) -> (Unit))?, firstSend: Boolean) {
        // For an unknown remote layer, it returns with no callback and nothing cached.
        val layer = layerRepository.getLayerByRemoteId(remoteLayerId) ?: return

        val targetDto = mapper.map(localObjectId).apply { this.remoteLayerId = layer.remoteId }
        val encTargetDto = objectEncryptService.encryptTargetMessageList(targetDto, (layer.members.map { it.id } + currentUserId()).toSet())

        httpServices.target.addTarget(encTargetDto, layer.remoteId).subscribeOn(coordinatorScheduler).observeOn(AndroidSchedulers.mainThread()).subscribe(
                {
                    Logger.e(TAG, "sendObject(): ${it?.code()}")

                    when (it.code()) {
                        HttpURLConnection.HTTP_OK -> {
                            val dto = it.body()
                            if (dto != null) {
                                // firstSend is passed as wasError, and layer.layerId is the local
                                // id that becomes the favourite layer.
                                val localId = recordCreate(layer.remoteId, firstSend, localObjectId.targetId, dto, layer.layerId, targetDto)
                                onSend?.invoke(TargetPushResult.Success(localId))
                            }
                        }
                        HttpURLConnection.HTTP_FORBIDDEN -> {
                            onSend?.invoke(TargetPushResult.Failure(context.getString(R.string.error_forbidden)))
                            if (firstSend) {
                                // Only a first send updates the cached entry's status; other sends
                                // just report Failure.
                                publicCachedObjectService.updateTargetStatus(localObjectId.targetId, CachedCydaZoTargetStatus.ADD_FORBIDDEN_ERROR)
                            }
                        }
                        HttpURLConnection.HTTP_NO_CONTENT -> {
                            onSend?.invoke(TargetPushResult.Failure(context.getString(R.string.error_layer_not_found)))
                            if (firstSend) {
                                publicCachedObjectService.updateTargetStatus(localObjectId.targetId, CachedCydaZoTargetStatus.LAYER_NOT_FOUND_ERROR)
                            }
                        }
                        HttpURLConnection.HTTP_INTERNAL_ERROR, HTTP_BAD_GATEWAY, 512 -> {
                            onSend?.invoke(TargetPushResult.Failure(context.getString(R.string.error_coordinator_not_work)))
                            // The target is saved with both the local and remote layer ids before
                            // Cached is reported.
                            publicCachedObjectService.saveTarget(localObjectId, layer.layerId, layer.remoteId)
                            if (!firstSend) {
                                UserRepository.setFavoriteLayerId(currentUserId(), layer.layerId)
                            }
                            onSend?.invoke(TargetPushResult.Cached)
                        }
                        else -> {
                            // This follows the same fallback as server errors, with the raw error
                            // body, or "null", as the message.
                            onSend?.invoke(TargetPushResult.Failure(it.errorBody()?.string().toString()))
                            publicCachedObjectService.saveTarget(localObjectId, layer.layerId, layer.remoteId)
                            if (!firstSend) {
                                UserRepository.setFavoriteLayerId(currentUserId(), layer.layerId)
                            }
                            onSend?.invoke(TargetPushResult.Cached)
                        }
                    }
                },
                {
                    Logger.e(TAG, it?.message.toString())
                    // Transport errors use the add-failed message but otherwise take the same
                    // caching path.
                    onSend?.invoke(TargetPushResult.Failure(context.getString(R.string.error_add_target_failed)))
                    publicCachedObjectService.saveTarget(localObjectId, layer.layerId, layer.remoteId)
                    if (!firstSend) {
                        UserRepository.setFavoriteLayerId(currentUserId(), layer.layerId)
                    }
                    onSend?.invoke(TargetPushResult.Cached)
                }
        ).addTo(disposableContainer.disposable)
    }

    /**
     * Deletes a target on the server, passing the registered device id. On a 2xx response it
     * records the deletion when a body is present, then calls callback on the main thread. The
     * callback runs even when the body is null. Non-2xx responses and errors never call it, and
     * errors are only logged.
     */
    fun deleteTarget(targetId: Long, callback: (() -> Unit)?) {
        httpServices.target.deleteTarget(targetId, TextSecurePreferences.getRegistredDeviceId(context)).subscribeOn(coordinatorScheduler).observeOn(AndroidSchedulers.mainThread()).subscribe({ rsp ->
            if (rsp.isSuccessful) {
                rsp.body()?.let { recordDelete(it) }
                callback?.invoke()
            }
        }, {
            Logger.e(TAG, it.message.toString())
        }).addTo(disposableContainer.disposable)
    }

    companion object {
        /**
         * The log tag is the simple class name.
         */
        private val TAG = TargetSyncRepository::class.java.simpleName
    }
}
