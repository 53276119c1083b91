/*
 * Retries cached targets that were never added. It loads them from the cached object service,
 * sorts them by target id and checks the remote access state of each target's layer. A granted
 * layer passes the target to addTarget as a first send. A missing, revoked or removed layer only
 * marks the cached target with an error status.
 */
package app.sync2

import app.cache3.CachedObjectService
import app.layer.LayerRepository
import com.gardavio.artos.milchat.data.db.entity.map.`object`.CachedCydaZoTarget
import com.gardavio.artos.milchat.data.db.entity.map.`object`.CachedCydaZoTargetStatus
import com.gardavio.artos.milchat.data.db.entity.map.`object`.CydazoTarget
import com.gardavio.artos.milchat.model.map.layer.LayerRemoteAccessState
import javax.inject.Inject

class CachedTargetSync @Inject constructor(
    private val layerRepository: LayerRepository,
    private val objectManagementService: TargetSyncRepository,
    private val publicCachedObjectService: CachedObjectService
) {

    private fun applyLayerState(target: CydazoTarget, remoteLayerId: Long) {
        // The when covers every case of the nullable access state. Null means the repository had
        // no state for this layer id, and the target is marked LAYER_NOT_FOUND_ERROR.
        when (layerRepository.getRemoteAccessState(remoteLayerId)) {
            null -> publicCachedObjectService.updateTargetStatus(
                targetId = target.targetId,
                status = CachedCydaZoTargetStatus.LAYER_NOT_FOUND_ERROR
            )

            // GRANTED is the only state that hands the target on to addTarget.
            LayerRemoteAccessState.GRANTED -> objectManagementService.addTarget(
                localObjectId = target,
                remoteLayerId = remoteLayerId,
                onSend = null,
                firstSend = true
            )

            // Revoked and removed layers get the same result: the target stays cached and is
            // marked ADD_FORBIDDEN_ERROR.
            LayerRemoteAccessState.REVOKED,
            LayerRemoteAccessState.REMOVED -> publicCachedObjectService.updateTargetStatus(
            targetId = target.targetId,
            status = CachedCydaZoTargetStatus.ADD_FORBIDDEN_ERROR
        )
        }
    }

    fun syncCachedTargets() {
        // Targets are handled in ascending id order, so ids 7, 3, 5 run as 3, 5, 7. sortedWith is
        // stable, so equal ids keep their original order.
        val notAddedObjects = publicCachedObjectService.getNotAddedTargets()
            .sortedWith(TargetIdComparator())

        for (obj in notAddedObjects) {
            applyLayerState(obj.target, obj.remoteLayerId)
        }
    }

    class TargetIdComparator : Comparator<CachedCydaZoTarget> {
        override fun compare(o1: CachedCydaZoTarget, o2: CachedCydaZoTarget): Int {
            return compareValues(o1.target.targetId, o2.target.targetId)
        }
    }
}
