/*
 * Manages map targets across a local target store (objectRepository), a cache of public targets, a
 * sync repository and the map event dispatcher. Saving, editing and removing pick a route from the
 * layer's public flag, its granted access and whether the target is cached. The local route writes
 * the store, records the change in the changelog and updates map anchors. The sync route passes
 * the target and callback to objectManagementService. The three list methods sort by descending
 * targetId, and several lookups use !!, so they throw when the id is absent from the local store.
 */
package app.layer.service

import android.content.Context
import app.cache3.CachedObjectService
import app.factory.TargetChangelogWriter
import app.layer.LayerRepository
import app.map.layer2.layerTitle
import app.mapevent.MapEventDispatcher
import app.sync2.TargetPushResult
import app.sync2.TargetSyncRepository
import com.gardavio.artos.milchat.data.db.entity.map.`object`.CachedCydaZoTarget
import com.gardavio.artos.milchat.data.db.entity.map.`object`.CydazoTarget
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.data.repository.user.UserRepository
import com.gardavio.artos.milchat.model.chat.message.CoveredMessage
import com.gardavio.artos.milchat.model.map.layer.port.ObjectFilePortedDto
import com.gardavio.artos.milchat.model.map.`object`.MapTargetType
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade as UserConfigurationManager
import javax.inject.Inject
import cydazo.storage.CydaZoTargetDao
import java.util.Locale

class MapObjectService
@Inject
constructor(
    private val context: Context,
    private val mapEventService: MapEventDispatcher,
    private val layerRepository: LayerRepository,
    private val objectManagementService: TargetSyncRepository,
    private val publicCachedObjectService: CachedObjectService,
    private val objectRepository: CydaZoTargetDao,
    private val userRepository: CurrentUserHolder,
    private val localLayerChangelogService: TargetChangelogWriter,
    private val configurationManager: UserConfigurationManager,
) {
    // Reads the stored version before overwriting it so the changelog gets both old and new
    // values; a missing id throws NullPointerException at the !!. The anchor is refreshed only
    // after the store holds the new version.
    private fun replaceTarget(targetId: Int, target: CydazoTarget) {
        val originalTarget = objectRepository.findTarget(targetId)!!
        localLayerChangelogService.recordTargetEdit(originalTarget, target)
        objectRepository.replaceTarget(targetId, target)
        mapEventService.updateAnchor(targetId)
    }

    private fun getCurrentUserId(): String = userRepository.getState().id

    // A blank query matches every target. Otherwise the test is a case-insensitive substring match
    // on title or notes, using Locale.ROOT so results do not depend on the device locale: "BRID"
    // matches the title "Old bridge".
    private fun matchesQuery(target: CydazoTarget, query: String): Boolean {
        if (query.isBlank()) return true
        val lowerQuery = query.lowercase(Locale.ROOT)
        return target.title.lowercase(Locale.ROOT).contains(lowerQuery) ||
            target.notes.lowercase(Locale.ROOT).contains(lowerQuery)
    }

    // Results come from filterTargets, sorted by descending targetId: ids 3, 10, 7 come back as
    // 10, 7, 3.
    fun searchTargets(query: String, layerId: Int? = null): List<CydazoTarget> =
        filterTargets(query, layerId).sortedWith(TargetIdComparatorSearch())

    // Returns silently when the layer is unknown; otherwise hands every local target id of the
    // layer, the layer's remoteId and the given members set to the sync repository.
    fun updateDordeNex(layerId: Int, members: Set<String>) {
        val layer = layerRepository.getLayer(layerId) ?: return
        objectManagementService.pushTargetChanges(
            objectRepository.getTargetIds(layerId),
            layer.remoteId,
            members,
        )
    }

    // The active flag is stored first, then the map anchor is added or removed to match it.
    fun setTargetVisibility(targetId: Int, visible: Boolean) {
        objectRepository.setActive(targetId, visible)
        if (visible) {
            mapEventService.addAnchor(targetId)
        } else {
            mapEventService.removeAnchor(targetId)
        }
    }

    // The author is always overwritten with the current user's id. Targets for a public layer with
    // granted access go to the sync repository along with the callback. All other targets are
    // stored locally.
    fun saveTarget(
        target: CydazoTarget,
        layerId: Int,
        replaceExisting: Boolean = false,
        callback: ((TargetPushResult) -> Unit)? = null,
    ) {
        target.authorId = getCurrentUserId()
        val layer = layerRepository.getLayer(layerId)
        if (layer != null && layer.isPublic() && layer.hasAnyGrantedAccess()) {
            objectManagementService.addTarget(target, layer.remoteId, callback, replaceExisting)
            if (replaceExisting) {
                UserRepository.setFavoriteLayerId(getCurrentUserId(), layerId)
            }
        } else {
            // When replacing, the cached copy is dropped before the local insert. The new local id
            // then serves the anchor, the changelog entry and the Success result, so callers get
            // the local id and not the incoming targetId.
            if (replaceExisting) {
                publicCachedObjectService.removeTarget(target.targetId)
            }
            val localId = objectRepository.insertTarget(target, layerId)
            if (!replaceExisting) {
                UserRepository.setFavoriteLayerId(getCurrentUserId(), layerId)
            }
            mapEventService.addAnchor(localId)
            localLayerChangelogService.recordTargetCreate(layerId, localId)
            callback?.invoke(TargetPushResult.Success(localId))
        }
    }

    // The cases are tried in order. A cached target is first replaced locally, then saved again
    // with replaceExisting = true. A public layer without granted access is edited locally and
    // succeeds at once. A public layer with access is updated by its remote id, and the target
    // must then exist locally. Any other layer is edited locally.
    fun editTarget(targetId: Int, layerId: Int, editedObject: CydazoTarget, callback: (TargetPushResult) -> Unit) {
        when {
            isCachedTarget(targetId) -> {
                replaceTarget(targetId, editedObject)
                saveTarget(editedObject, layerId, true, callback)
            }
            isLayerPublic(layerId) -> {
                val layer = layerRepository.getLayer(layerId)
                if (layer != null && !layer.hasAnyGrantedAccess()) {
                    replaceTarget(targetId, editedObject)
                    callback(TargetPushResult.Success(targetId))
                } else {
                    val remoteId = objectRepository.findTarget(targetId)!!.remoteId
                    objectManagementService.updateTarget(remoteId, editedObject, layerId, callback)
                }
            }
            else -> {
                replaceTarget(targetId, editedObject)
                callback(TargetPushResult.Success(targetId))
            }
        }
    }

    // Only the local store is checked; ids held only in the public cache return false.
    fun isTargetVisible(targetId: Int): Boolean = objectRepository.exists(targetId)

    // Throws when the id is not in the local store; type is not read.
    fun broadcastTarget(targetId: Int, type: MapTargetType) {
        val target = objectRepository.findTarget(targetId)!!
        mapEventService.postTarget(target)
    }

    fun countTargets(): Int = objectRepository.count()

    fun getAllTargets(): List<CydazoTarget> = objectRepository.getAll().sortedWith(TargetIdComparatorAll())

    fun getLayerTargets(layerId: Int): List<CydazoTarget> =
        objectRepository.findByLayerId(layerId).sortedWith(TargetIdComparatorLayer())

    fun getCachedTargets(): List<CydazoTarget> = publicCachedObjectService.getAllTargets().map { it.target }

    fun getCachedTargetEntries(): List<CachedCydaZoTarget> = publicCachedObjectService.getAllTargets()

    fun getCachedTargetRecords(): List<CachedCydaZoTarget> = publicCachedObjectService.getAddedTargets()

    // The cache is checked first: when it returns a value, that value as a Long is looked up by
    // remote id. If the cache has nothing, or that lookup returns null, the result falls back to
    // getLayerOwnerId.
    fun findTargetLayerId(targetId: Int): Int? {
        val cachedTarget = publicCachedObjectService.findTargetId(targetId)
        if (cachedTarget != null) {
            layerRepository.getLayerFlagsByRemoteId(cachedTarget.toLong())
                ?.let { return it }
        }
        return layerRepository.getLayerOwnerId(targetId)
    }

    fun getTarget(targetId: Int): CydazoTarget = objectRepository.findTarget(targetId)!!

    fun getLayerName(layerRemoteId: Long): String? = layerRepository.getLayerByRemoteId(layerRemoteId)?.let { context.layerTitle(it) }

    // While all layers and objects are hidden this always returns an empty list.
    fun getVisibleTargets(): List<CydazoTarget> =
        if (configurationManager.isAllLayersAndObjectsHidden)
            emptyList()
        else
            (getAllTargets() + getCachedTargets()).filter { it.visible }

    // Copies the message's title, symbol, coordinates and both dates into the store under
    // targetId; the Boolean is whatever the DAO returns.
    fun updateTargetFromMessage(coveredMessage: CoveredMessage.CydaZoObject, targetId: Int): Boolean =
        objectRepository.addTimedTarget(
            targetId,
            coveredMessage.title,
            coveredMessage.symbolId,
            coveredMessage.geoPoint.latitude,
            coveredMessage.geoPoint.longitude,
            coveredMessage.dateUpdate,
            coveredMessage.dateCreate,
        )

    // Like updateTargetFromMessage, but without dates, and it takes the symbol from the DTO's sidc
    // field.
    fun updateTargetFromDto(objectDto: ObjectFilePortedDto, targetId: Int): Boolean =
        objectRepository.addTarget(
            targetId,
            objectDto.title,
            objectDto.sidc,
            objectDto.latitude,
            objectDto.longitude,
        )

    // False when the target has no owner layer or that layer cannot be found.
    fun isPublicTarget(targetId: Int): Boolean {
        val ownerId = layerRepository.getLayerOwnerId(targetId) ?: return false
        return layerRepository.getLayer(ownerId)?.isPublic() ?: false
    }

    fun isLayerPublic(layerId: Int): Boolean = layerRepository.getLayer(layerId)?.isPublic() ?: false

    fun isCachedTarget(targetId: Int): Boolean = publicCachedObjectService.hasTarget(targetId)

    // Clears the cache, the store and the anchor with no changelog entry and no sync call, unlike
    // removeTarget.
    fun deleteTarget(targetId: Int) {
        publicCachedObjectService.removeTarget(targetId)
        objectRepository.deleteTarget(targetId)
        mapEventService.removeAnchor(targetId)
    }

    // A public target is only handed to the sync repository; nothing local changes here. If it has
    // no remote layer id, nothing happens and the callback is never invoked.
    fun removeTarget(targetId: Int, callback: (() -> Unit)? = null) {
        if (isPublicTarget(targetId)) {
            objectRepository.getRemoteLayerId(targetId)?.let { layerId ->
                objectManagementService.deleteTarget(layerId.toLong(), callback)
            }
        } else {
            // The changelog entry is written before the delete because it needs the stored record;
            // a missing id throws.
            localLayerChangelogService.recordTargetDelete(objectRepository.findTarget(targetId)!!)
            publicCachedObjectService.removeTarget(targetId)
            objectRepository.deleteTarget(targetId)
            mapEventService.removeAnchor(targetId)
        }
    }

    // The query is trimmed, so "  ab " filters like "ab". With a layerId, only that layer's local
    // targets are searched; without one, cached targets come first, then local ones. The result is
    // not sorted.
    fun filterTargets(query: String, layerId: Int?): List<CydazoTarget> {
        val trimmedQuery = query.trim()
        return if (layerId != null) {
            objectRepository.findByLayerId(layerId)
                .filter { matchesQuery(it, trimmedQuery) }
        } else {
            (publicCachedObjectService.getAllTargets().map { it.target } + objectRepository.getAllTargets())
                .filter { matchesQuery(it, trimmedQuery) }
        }
    }

    // All three comparators give the same descending targetId order.
    class TargetIdComparatorAll : Comparator<CydazoTarget> {
        override fun compare(o1: CydazoTarget, o2: CydazoTarget): Int = compareValues(o2.targetId, o1.targetId)
    }

    class TargetIdComparatorLayer : Comparator<CydazoTarget> {
        override fun compare(o1: CydazoTarget, o2: CydazoTarget): Int = compareValues(o2.targetId, o1.targetId)
    }

    class TargetIdComparatorSearch : Comparator<CydazoTarget> {
        override fun compare(o1: CydazoTarget, o2: CydazoTarget): Int = compareValues(o2.targetId, o1.targetId)
    }
}
