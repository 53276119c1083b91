package app.layer

import com.gardavio.artos.milchat.data.db.entity.map.layer.LayerChangeLog
import com.gardavio.artos.milchat.data.db.entity.map.layer.LocalLayerChangelog
import com.gardavio.artos.milchat.model.map.layer.changelog.LayerActionInfo

/**
 * The change log of shared layers: the remote changes received per layer and the local changes
 * made to a layer on this device.
 */
interface LayerChangeLogRepository {
    fun findByLayerId(layerId: Int): List<LocalLayerChangelog>

    fun insert(event: LocalLayerChangelog)

    /** The date of a stored change of one of the given action types, empty when there is none. */
    fun getLastChangeId(layerActions: Array<String>): String

    fun insertChange(remoteId: Long, layerChangeLog: LayerChangeLog)

    fun saveTargetJson(remoteLayerId: Long, remoteId: Long, actionId: Long, json: String)

    fun saveChangeJson(remoteId: Long, actionId: Long, json: String, date: String)

    fun findChange(remoteId: Long, actionId: Long): LayerChangeLog?

    fun findChangeId(remoteLayerId: Long, remoteId: Long): String?

    fun hasChange(remoteId: Long, actionId: Long): Boolean

    fun hasActionType(remoteId: Long, actionId: Long, actionType: LayerActionInfo): Boolean

    fun findActionId(remoteLayerId: Long, remoteId: Long): Long?

    fun findLatestChangeId(remoteId: Long): Long?
}
