/*
 * Records local edits of layers and targets as LocalLayerChangelog rows keyed by layer id, and
 * lists those rows per layer. Target events load or receive CydazoTarget rows, map them with one
 * shared mapper and store the Gson JSON as the row's info; layer events store an empty info
 * string. Target edit and delete look the layer id up through the DAO and record nothing when it
 * is null.
 */
package app.factory

import app.layer.LayerChangeLogRepository
import com.google.gson.Gson
import com.gardavio.artos.milchat.data.db.entity.map.layer.LocalLayerChangelog
import com.gardavio.artos.milchat.data.db.entity.map.`object`.CydazoTarget
import com.gardavio.artos.milchat.data.mapper.dto.map.common.CoordinatorTargetDtoToCydazoTargetMapper
import com.gardavio.artos.milchat.model.map.layer.changelog.LayerActionInfo
import cydazo.storage.CydaZoTargetDao
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TargetChangelogWriter @Inject constructor(
    private val objectRepository: CydaZoTargetDao,
    private val layerChangeLogRepository: LayerChangeLogRepository
) {
    private val mapper = CoordinatorTargetDtoToCydazoTargetMapper()

    private fun save(changelog: LocalLayerChangelog) {
        layerChangeLogRepository.insert(changelog)
    }

    /**
     * The action is stored as its enum ordinal, so reordering LayerActionInfo changes what already
     * stored rows mean.
     */
    private fun buildChangelog(layerId: Int, change: String = "", actionType: LayerActionInfo) =
        LocalLayerChangelog(layerId, actionType.ordinal, infoJson = change)

    fun recordLayerCreate(layerId: Int) {
        val changelog = buildChangelog(layerId, actionType = LayerActionInfo.LAYER_CREATE)
        save(changelog)
    }

    fun recordTargetCreate(layerId: Int, targetId: Int) {
        // An unknown targetId ends the call with nothing recorded.
        val cydazoTarget = objectRepository.findTarget(targetId) ?: return
        val changedTarget = mapper.map(cydazoTarget)
        val changeJson = Gson().toJson(changedTarget)
        val changelog = buildChangelog(
            layerId,
            changeJson,
            actionType = LayerActionInfo.TARGET_CREATE
        )

        save(changelog)
    }

    fun recordLayerEdit(layerId: Int) {
        val changelog = buildChangelog(layerId, actionType = LayerActionInfo.LAYER_EDIT)
        save(changelog)
    }

    /**
     * The layer is looked up from the old target's id, and the info holds the mapped old and
     * edited targets as one JSON pair.
     */
    fun recordTargetEdit(oldTarget: CydazoTarget, editedTarget: CydazoTarget) {
        val layerId = objectRepository.getLayerId(oldTarget.targetId)
        val clearLayerId = layerId?.toInt() ?: return

        val coordinatorOldTarget = mapper.map(oldTarget)
        val coordinatorEditedTarget = mapper.map(editedTarget)
        val changeJson = Gson().toJson(
            Pair(
                coordinatorOldTarget,
                coordinatorEditedTarget
            )
        )

        val changelog = buildChangelog(
            clearLayerId,
            changeJson,
            actionType = LayerActionInfo.TARGET_EDIT
        )

        save(changelog)
    }

    fun getChangelog(layerId: Int):List<LocalLayerChangelog> {
        return layerChangeLogRepository.findByLayerId(layerId)
    }

    fun recordLayerImport(layerId: Int) {
        val changelog = buildChangelog(layerId, actionType = LayerActionInfo.LAYER_IMPORTED)
        save(changelog)
    }

    /**
     * Records the target's mapped state as JSON; the layer id must still be resolvable through the
     * DAO from its targetId, or nothing is saved.
     */
    fun recordTargetDelete(cydazoTarget: CydazoTarget) {
        val layerId = objectRepository.getLayerId(cydazoTarget.targetId) ?: return
        val clearLayerId = layerId.toInt()

        val coordinatorTarget = mapper.map(cydazoTarget)
        val changeJson = Gson().toJson(coordinatorTarget)
        val changelog = buildChangelog(
            clearLayerId,
            changeJson,
            actionType = LayerActionInfo.TARGET_DELETE
        )

        save(changelog)
    }
}
