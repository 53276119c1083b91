/*
 * Groups a target's id and cached status with its local and remote layer ids.
 */
package app.map.editor

import com.gardavio.artos.milchat.data.db.entity.map.`object`.CachedCydaZoTargetStatus

data class CachedObjectInfo(
    val targetId: Int,
    val status: CachedCydaZoTargetStatus,
    val layerId: Int,
    val remoteLayerId: Long,
)
