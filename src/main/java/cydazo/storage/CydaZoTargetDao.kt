/*
 * Declares the data-access contract for CydazoTarget records. Targets are looked up by local id,
 * by layer, by remote id or through an ObjectFilter. They can be inserted against a local layer or
 * a remote id, updated, replaced, deleted and switched active. Targets can also be added with
 * coordinates plus subscriber and creator ids, with or without a time window. Local layers can be
 * linked to remote layer ids.
 */
package cydazo.storage

import com.gardavio.artos.milchat.data.db.entity.map.`object`.CydazoTarget
import com.gardavio.artos.milchat.data.db.entity.map.`object`.ObjectFilter

interface CydaZoTargetDao {
    fun getAllTargets(): List<CydazoTarget>
    fun getAll(): List<CydazoTarget>
    fun getTargetIds(layerId: Int): List<Int>
    fun findTarget(id: Int): CydazoTarget?
    fun findByLayerId(layerId: Int): List<CydazoTarget>
    fun exists(targetId: Int): Boolean
    fun count(): Int
    fun getLayerId(targetId: Int): Int?
    fun findByRemoteId(remoteTargetId: Long): CydazoTarget?
    fun insertTarget(target: CydazoTarget, layerId: Int): Int
    fun insertRemoteTarget(remoteTargetId: Long, target: CydazoTarget): Int
    fun updateTarget(remoteTargetId: Long, target: CydazoTarget)
    fun replaceTarget(localId: Int, newTarget: CydazoTarget)
    fun linkRemoteLayer(localLayerId: Long, remoteLayerId: Long)
    fun deleteTarget(targetId: Int)
    fun setActive(targetId: Int, active: Boolean)
    fun addTarget(
        layerId: Int,
        subscriberId: String,
        creatorId: String,
        latitude: Double,
        longitude: Double,
    ): Boolean

    fun addTimedTarget(
        layerId: Int,
        subscriberId: String,
        creatorId: String,
        latitude: Double,
        longitude: Double,
        timeFrom: Long,
        timeTo: Long,
    ): Boolean
    fun filterTargets(filter: ObjectFilter): List<CydazoTarget>
    fun getRemoteLayerId(targetId: Int): Long?
}
