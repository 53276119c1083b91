/*
 * Writes and queries layer, target and user change log entries for sync. Each log method builds an
 * entry through ChangeLogFactory and stores it through LayerChangeLogRepository; when the factory
 * returns null, the call ends without writing. The getters report the last stored change id for
 * each change type, or, for user-level sync, a date kept per current user in UserRepository, and
 * the setters advance those dates. Lookup methods let sync code test by object id and action id
 * whether a change is already stored before writing it.
 */
package app.factory

import app.changelog.ChangeLogFactory
import app.layer.LayerChangeLogRepository
import com.google.gson.Gson
import com.gardavio.artos.dradanix.model.dto.coordinator.layer.LayerChangeInfo
import com.gardavio.artos.dradanix.model.dto.coordinator.layer.user.LayerUserChangeDto
import com.gardavio.artos.dradanix.model.dto.coordinator.target.TargetChangeInfo
import com.gardavio.artos.milchat.data.db.entity.map.layer.LayerChangeLog
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.data.repository.user.UserRepository
import com.gardavio.artos.milchat.model.coordinator.CoordinatorLayerDto
import com.gardavio.artos.milchat.model.coordinator.CoordinatorTargetDto
import com.gardavio.artos.milchat.model.map.layer.changelog.LayerActionInfo
import javax.inject.Inject
import org.joda.time.DateTime

class LayerChangelogLogger @Inject constructor(
    private val userRepository: CurrentUserHolder,
    private val layerChangeLogRepository: LayerChangeLogRepository
) {

    /**
     * Read from the holder on every access, so a change of signed-in user applies to later calls
     * without rebuilding this class.
     */
    private val currentUserId: String
        get() = userRepository.currentUserId

    fun logLayerChangeWithDto(
        objectId: Long,
        layerChangeInfo: LayerChangeInfo,
        coordinatorLayerDto:
        CoordinatorLayerDto
    ) {
        val layerLog = ChangeLogFactory.layerChangeFromDto(objectId, layerChangeInfo, coordinatorLayerDto) ?: return
        layerChangeLogRepository.insertChange(objectId, layerLog)
    }

    fun logLayerChangeText(objectId: Long, layerChangeInfo: LayerChangeInfo, text: String? = null) {
        val layerLog = ChangeLogFactory.layerChangeFromText(objectId, layerChangeInfo, text) ?: return
        layerChangeLogRepository.insertChange(objectId, layerLog)
    }

    fun logTargetChangeWithDto(objectId: Long, targetChangeInfo: TargetChangeInfo, coordinatorTargetDto: CoordinatorTargetDto) {
        val targetLog = ChangeLogFactory.targetChangeFromDto(objectId, targetChangeInfo, coordinatorTargetDto) ?: return
        layerChangeLogRepository.insertChange(objectId, targetLog)
    }

    fun logTargetEdit(
        objectId: Long,
        targetChangeInfo: TargetChangeInfo,
        oldTarget: CoordinatorTargetDto,
        newTarget: CoordinatorTargetDto
    ) {
        // Old and new target are encoded together as one JSON value, which Gson writes as an
        // object with first and second fields, and the result is stored as the entry's text.
        val json = Gson().toJson(Pair(oldTarget, newTarget))
        val targetLog = ChangeLogFactory.targetChangeFromText(objectId, targetChangeInfo, json) ?: return
        layerChangeLogRepository.insertChange(objectId, targetLog)
    }

    fun logTargetChangeText(objectId: Long, targetChangeInfo: TargetChangeInfo, text: String? = null) {
        val targetLog = ChangeLogFactory.targetChangeFromText(objectId, targetChangeInfo, text) ?: return
        layerChangeLogRepository.insertChange(objectId, targetLog)
    }

    fun logUserChange(objectId: Long, userChangeDto: LayerUserChangeDto) {
        // Skips duplicates by the DTO's layer id and action id, so a user change that is received twice is
        // stored once.
        val hasChangeWithId = hasChangeId(userChangeDto.layerId, userChangeDto.actionId)
        if (hasChangeWithId) {
            return
        }

        val layerLog = ChangeLogFactory.userChangeLog(objectId, userChangeDto) ?: return
        // The row is stored under the DTO's layerId, the same key the duplicate check above uses.
        layerChangeLogRepository.insertChange(userChangeDto.layerId, layerLog)
    }

    /**
     * Unlike logUserChange, both the duplicate key and the storage key come from the change info's
     * own id, with its object id and action id widened to Long; the passed text only goes to the
     * factory.
     */
    fun logLayerChangeIfNew(changeInfo: LayerChangeInfo, text: String? = null) {
        val hasChange = hasChangeId(changeInfo.id.objectId.toLong(), changeInfo.id.actionId.toLong())
        if (hasChange) {
            return
        }

        val layerLog = ChangeLogFactory.layerChangeFromText(changeInfo.id.objectId.toLong(), changeInfo, text) ?: return
        layerChangeLogRepository.insertChange(changeInfo.id.objectId.toLong(), layerLog)
    }

    fun getLastLayerChangeId(): String {
        return layerChangeLogRepository.getLastChangeId(ChangeLogFactory.layerChangeType())
    }

    /**
     * Comes from the per-user sync date in UserRepository rather than from the change log table,
     * and may be null.
     */
    fun getLastUserChangeId(): String? {
        return UserRepository.getLastLayerSyncDate(currentUserId)
    }

    fun getLastTargetChangeId(): String {
        return layerChangeLogRepository.getLastChangeId(ChangeLogFactory.targetChangeType())
    }

    /**
     * Same source as getLastUserChangeId, but reads the object sync date that setTargetChangeDate
     * writes.
     */
    fun getLastUserTargetChangeId(): String? {
        return UserRepository.getLastObjectSyncDate(currentUserId)
    }

    fun getLastLayerActionId(): String {
        return layerChangeLogRepository.getLastChangeId(ChangeLogFactory.layerActionType())
    }

    fun findLayerChange(objectId: Long, actionId: Long): LayerChangeLog? {
        return layerChangeLogRepository.findChange(objectId, actionId)
    }

    fun findLayerChangeId(objectId: Long, actionId: Long): String? {
        return layerChangeLogRepository.findChangeId(actionId, objectId)
    }

    fun hasChangeId(objectId: Long, actionId: Long): Boolean {
        return layerChangeLogRepository.hasChange(objectId, actionId)
    }

    fun hasActionType(objectId: Long, actionId: Long, actionType: LayerActionInfo): Boolean {
        return layerChangeLogRepository.hasActionType(objectId, actionId, actionType)
    }

    /**
     * True only when the newest action id the repository reports for this object equals actionId;
     * any other result yields false.
     */
    fun isLatestChange(objectId: Long, actionId: Long): Boolean {
        return layerChangeLogRepository.findLatestChangeId(objectId) == actionId
    }

    /**
     * Compares the action id the repository finds for this object and action pair with changeId,
     * so the result is true only when they are equal.
     */
    fun hasChangeWithId(objectId: Long, actionId: Long, changeId: Long): Boolean {
        val foundActionId = layerChangeLogRepository.findActionId(objectId, actionId)
        return foundActionId == changeId
    }

    /**
     * Advances the current user's layer sync date, which getLastUserChangeId later returns;
     * targets use setTargetChangeDate instead.
     */
    fun setLayerChangeDate(date: DateTime) {
        UserRepository.setLastLayerSyncDate(currentUserId, date)
    }

    fun setTargetChangeDate(date: DateTime) {
        UserRepository.setLastObjectSyncDate(currentUserId, date)
    }

    fun saveChangeJson(objectId: Long, actionId: Long, json: String, date: String) {
        layerChangeLogRepository.saveChangeJson(objectId, actionId, json, date)
    }

    fun saveTargetChangeJson(objectId: Long, actionId: Long, layerActionId: Long, json: String) {
        layerChangeLogRepository.saveTargetJson(objectId, actionId, layerActionId, json)
    }
}
