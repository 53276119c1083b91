/*
 * Turns server change records for layers, targets and layer members into LayerChangeLog rows. The
 * DTO variants serialize their payload to JSON with a new Gson and pass it to the text variants.
 * Those variants map the server's action enum to a LayerActionInfo and store its name. The three
 * type functions return exactly the names the builders can write, grouped by layer, target and
 * member change.
 */
package app.changelog

import com.google.gson.Gson
import com.gardavio.artos.dradanix.model.dto.coordinator.enums.LayerAction
import com.gardavio.artos.dradanix.model.dto.coordinator.enums.LayerUserAction
import com.gardavio.artos.dradanix.model.dto.coordinator.enums.TargetAction
import com.gardavio.artos.dradanix.model.dto.coordinator.layer.LayerChangeInfo
import com.gardavio.artos.dradanix.model.dto.coordinator.layer.user.LayerUserChangeDto
import com.gardavio.artos.dradanix.model.dto.coordinator.target.TargetChangeInfo
import com.gardavio.artos.milchat.data.db.entity.map.layer.LayerChangeLog
import com.gardavio.artos.milchat.data.db.entity.map.layer.LayerMember
import com.gardavio.artos.milchat.model.coordinator.CoordinatorLayerDto
import com.gardavio.artos.milchat.model.coordinator.CoordinatorTargetDto
import com.gardavio.artos.milchat.model.map.layer.changelog.LayerActionInfo
import com.gardavio.artos.milchat.model.map.layer.changelog.LayerActionInfo.*

/**
 * Builds the change log entries of a shared layer (stored under the layer's remote id) from the
 * changes the server sends, with the action type as the LayerActionInfo name.
 */
object ChangeLogFactory {

    // Builds a new Gson on each call, and the JSON of dto becomes the stored text.
    fun layerChangeFromDto(objectId: Long, info: LayerChangeInfo, dto: CoordinatorLayerDto): LayerChangeLog =
        layerChangeFromText(objectId, info, Gson().toJson(dto))

    // objectId fills both the first and the third field, so the changed object is the layer
    // itself. A null text is stored as an empty string.
    fun layerChangeFromText(objectId: Long, info: LayerChangeInfo, text: String?): LayerChangeLog =
        LayerChangeLog(objectId, info.id.actionId, objectId, info.userId, layerActionOf(info.actionType).name, text.orEmpty(), info.date)

    fun targetChangeFromDto(objectId: Long, info: TargetChangeInfo, dto: CoordinatorTargetDto): LayerChangeLog =
        targetChangeFromText(objectId, info, Gson().toJson(dto))

    // Unlike the layer case, the third field comes from info.id.objectId, while objectId still
    // fills the first.
    fun targetChangeFromText(objectId: Long, info: TargetChangeInfo, text: String?): LayerChangeLog =
        LayerChangeLog(objectId, info.id.actionId, info.id.objectId, info.userId, targetActionOf(info.actionType).name, text.orEmpty(), info.date)

    /** The member the change is about, as LayerChangeLog.layerMember reads it back. */
    fun userChangeLog(objectId: Long, dto: LayerUserChangeDto): LayerChangeLog {
        val member = LayerMember(dto.userId, dto.permissions)
        // The when has no else branch, so a new LayerUserAction constant stops this compiling
        // until it is mapped.
        val actionType = when (dto.action) {
            LayerUserAction.ADDED -> USER_ADDED
            LayerUserAction.DELETED -> USER_DELETED
            LayerUserAction.CHANGED_AUTHORITY -> USER_CHANGED_AUTHORITY
        }
        // Here the first field is dto.layerId and objectId goes third. The text is the JSON of
        // member, not of the DTO.
        return LayerChangeLog(dto.layerId, dto.actionId, objectId, dto.initiatorId, actionType.name, Gson().toJson(member), dto.date)
    }

    // These are the three values layerActionOf can return. Layers have no separate sync name.
    fun layerChangeType(): Array<String> = names(LAYER_CREATE, LAYER_EDIT, LAYER_DELETE)

    // Lists all four targetActionOf results, including TARGET_SYNC.
    fun targetChangeType(): Array<String> = names(TARGET_CREATE, TARGET_EDIT, TARGET_DELETE, TARGET_SYNC)

    // Lists the three names userChangeLog writes. names keeps the order given here.
    fun layerActionType(): Array<String> = names(USER_ADDED, USER_CHANGED_AUTHORITY, USER_DELETED)

    /** A layer's data sync is logged as an edit, as the layer change processor looks it up. */
    private fun layerActionOf(action: LayerAction) = when (action) {
        LayerAction.CREATE -> LAYER_CREATE
        LayerAction.EDIT, LayerAction.SYNC_DATA -> LAYER_EDIT
        LayerAction.DELETE -> LAYER_DELETE
    }

    // Unlike layerActionOf, each TargetAction maps to its own LayerActionInfo.
    private fun targetActionOf(action: TargetAction) = when (action) {
        TargetAction.CREATE -> TARGET_CREATE
        TargetAction.EDIT -> TARGET_EDIT
        TargetAction.DELETE -> TARGET_DELETE
        TargetAction.SYNC_DATA -> TARGET_SYNC
    }

    // Returns the enum names in argument order as a new array on each call.
    private fun names(vararg actions: LayerActionInfo) = actions.map { it.name }.toTypedArray()
}
