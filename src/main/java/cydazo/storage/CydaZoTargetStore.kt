/*
 * Declares the contract for cached targets keyed by their targetId, each carrying a layer, a
 * remote layer id and a status; RealmCydaZoTargetStore implements it.
 */
package cydazo.storage

import com.gardavio.artos.milchat.data.db.entity.map.`object`.CachedCydaZoTarget
import com.gardavio.artos.milchat.data.db.entity.map.`object`.CachedCydaZoTargetStatus
import com.gardavio.artos.milchat.data.db.entity.map.`object`.CydazoTarget

/**
 * Store for cached MIL-STD targets, looked up by targetId.
 */
interface CydaZoTargetStore {

    fun deleteByTargetId(targetId: Int)

    fun deleteOrphans()

    fun getAll(): List<CachedCydaZoTarget>

    fun getRemoteLayerId(targetId: Int): Long?

    fun exists(targetId: Int): Boolean

    fun saveTarget(layerId: Int, target: CydazoTarget, remoteLayerId: Long)

    fun setStatus(targetId: Int, status: CachedCydaZoTargetStatus)
}
