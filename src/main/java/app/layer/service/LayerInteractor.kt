/*
 * Wraps the layer repository for presenters. It answers questions about a layer by its local id,
 * with defaults when the layer is missing. It routes changes either to the remote layer service or
 * straight to local storage. Public or granted layers go through the remote service, which reports
 * back to the given presenter. Other layers are changed locally, and map anchors are cleared or a
 * local changelog entry is written alongside. Remote deletions from messages mark the layer as
 * removed and log the change.
 */
package app.layer.service

import android.content.Context
import app.analytics2.InputValidator
import app.factory.LayerChangelogLogger
import app.factory.TargetChangelogWriter
import app.layer.LayerRepository
import app.layer2.LayerService
import app.map.layer2.layerTitle
import app.mapevent.MapEventDispatcher
import app.mvp.base.MessageListener
import com.gardavio.artos.dradanix.model.dto.coordinator.action.ActionIdDto
import com.gardavio.artos.dradanix.model.dto.coordinator.enums.LayerAction
import com.gardavio.artos.dradanix.model.dto.coordinator.layer.LayerChangeInfo
import com.gardavio.artos.dradanix.model.dto.coordinator.message.SimpleMessageDto
import com.gardavio.artos.milchat.data.db.entity.map.layer.Layer
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.data.repository.user.UserRepository
import com.gardavio.artos.milchat.flow.map.layers.search.LayerSearchPresenter
import com.gardavio.artos.milchat.model.map.layer.LayerRemoteAccessState
import com.gardavio.artos.milchat.model.map.layer.LayerType
import java.util.Locale
import javax.inject.Inject

class LayerInteractor @Inject constructor(
        private val context: Context,
        private val layerManagementService : LayerService,
        private val layerRepository: LayerRepository,
        private val mapEventService : MapEventDispatcher,
        private val userRepository: CurrentUserHolder,
        private val localLayerChangelogService: TargetChangelogWriter,
        private val remoteLayerChangeLogService: LayerChangelogLogger) {
    /**
     * A getter, so the id is read from the user state each time instead of being cached at
     * construction.
     */
    private val currentUserId
        get() = userRepository.getState().id

    /**
     * Prefers the user's favorite layer if it still exists and grants some access. Otherwise it
     * falls back to the repository's active layer, which may be null.
     */
    val activeLayer : Layer?
        get() {
            val localFavoriteLayerId = UserRepository.getFavoriteLayerId(currentUserId)
            if (localFavoriteLayerId != null) {
                val activeLayer = layerRepository.getLayer(localFavoriteLayerId)
                if (activeLayer != null && activeLayer.hasAnyGrantedAccess()) {
                    return activeLayer
                }
            }
            return layerRepository.getActiveLayer()
        }

    val getLayers : List<Layer>
        get() = layerRepository.getAllLayers()

    /**
     * Despite its name, this returns the repository's pending layers, while getLayers returns all
     * of them.
     */
    val allLayers : List<Layer>
        get() = layerRepository.getPendingLayers()

    /**
     * Does nothing if no local flags exist for the remote id. Otherwise it marks the layer REMOVED
     * instead of deleting the row and logs a DELETE with zero action ids. The author comes from
     * creatorId, then the local layer's author, then an empty string.
     */
    fun deleteRemoteLayer(remoteLayerId : Long, creatorId: String? = null) {
        val layerId : Int? = layerRepository.getLayerFlagsByRemoteId(remoteLayerId)
        if (layerId != null) {
            layerRepository.setRemoteAccessState(remoteLayerId, LayerRemoteAccessState.REMOVED)
            // log remote change in changelog
            remoteLayerChangeLogService.logLayerChangeText(remoteLayerId,
                    LayerChangeInfo(
                            ActionIdDto<Long, Long>(0L, 0L), LayerAction.DELETE, null, creatorId
                            ?: layerRepository.getLayer(layerId)?.authorId
                            ?: "", ""))
        }
    }

    fun getLayer(layerId: Int): Layer? = layerRepository.getLayer(layerId)

    /**
     * A missing layer counts as not visible.
     */
    fun isVisible(localLayerId : Int) : Boolean {
        return layerRepository.getLayer(localLayerId)?.visible ?: false
    }

    /**
     * A missing layer or a null object list gives 0.
     */
    fun getMilstObjectCount(localLayerId : Int) : Int {
        return layerRepository.getLayer(localLayerId)?.milstObjects?.size ?: 0
    }

    fun getLayerName(localLayerId : Int) : String {
        return layerRepository.getLayer(localLayerId)?.let { context.layerTitle(it) } ?: ""
    }

    /**
     * A missing layer or null type defaults to PRIVATE. valueOf throws IllegalArgumentException if
     * the stored string names no LayerType constant.
     */
    fun getLayerType(localLayerId : Int) : LayerType {
        val type : String = getLayer(localLayerId)?.type ?: "PRIVATE"
        return LayerType.valueOf(
                type)
    }

    /**
     * Anchors are cleared after the visibility change for this layer, whichever way it changed.
     */
    fun setLayerVisible(localLayerId : Int, isVisible : Boolean) {
        layerRepository.setLayerVisibility(localLayerId, isVisible)
        mapEventService.clearAnchors(localLayerId)
    }

    fun isAuthoredByCurrentUser(localLayerId: Int): Boolean {
        return layerRepository.getLayer(localLayerId)?.authorId == currentUserId
    }

    /**
     * Scans the repository's layer snapshots and returns true at the first layer that both lists
     * the user and grants access. Membership in layers without access does not count.
     */
    fun isUserInAnyGrantedLayer(userId: String): Boolean {
        layerRepository.getLayerSnapshots().forEach { layer ->
            layer.members.find { it.id == userId }?.let {
                if (layer.hasAnyGrantedAccess()) {
                    return true
                }
            }
        }
        return false
    }

    fun isRevoked(localLayerId: Int): Boolean {
        return layerRepository.getLayer(localLayerId)?.state == LayerRemoteAccessState.REVOKED
    }

    fun isRemoved(localLayerId: Int): Boolean {
        return layerRepository.getLayer(localLayerId)?.state == LayerRemoteAccessState.REMOVED
    }

    /**
     * A missing layer is ignored. Public layers with access are deleted through the remote
     * service. Any other layer is deleted locally, and only a LayerSearchPresenter is told, since
     * the remote path reports on its own.
     */
    fun exitLayer(localLayerId: Int, presenter : MessageListener) {
        val layer = getLayer(localLayerId)
        if (layer != null) {
            if (layer.isPublic() && layer.hasAnyGrantedAccess()) {
                layerManagementService.deleteLayer(layer.remoteId, localLayerId, presenter)
            } else {
                layerRepository.deleteLayer(localLayerId)
                mapEventService.clearAnchors(localLayerId)
                (presenter as? LayerSearchPresenter)?.onLayerRemoved()
            }
        }
    }

    /**
     * Unlike exitLayer, any layer with access goes to the remote leave call, public or not. The
     * local path does not notify the presenter.
     */
    fun abandonLayer(localLayerId: Int, presenter: MessageListener) {
        val layer = getLayer(localLayerId)
        if (layer != null) {
            if (layer.hasAnyGrantedAccess()) {
                layerManagementService.leaveLayer(layer.remoteId, localLayerId, presenter)
            } else {
                layerRepository.deleteLayer(localLayerId)
                mapEventService.clearAnchors(localLayerId)
            }
        }
    }

    /**
     * Despite its name, this edits title and description. Public layers change remotely, and every
     * other case, including a missing layer, writes locally and records an edit in the local
     * changelog.
     */
    fun removeLayer(localLayerId: Int, title: String, description: String, presenter : MessageListener) {
        val layer = layerRepository.getLayer(localLayerId)
        if (layer != null && layer.isPublic()) {
            layerManagementService.changeInfo(localLayerId, title, description, presenter)
        } else {
            layerRepository.setLayerMetadata(localLayerId, title, description)
            localLayerChangelogService.recordLayerEdit(localLayerId)
        }
    }

    /**
     * Matches pending layers only, case-insensitively with Locale.ROOT, on title or description.
     * An empty query matches every pending layer.
     */
    fun searchLayers(query: String): List<Layer> =
            layerRepository.getPendingLayers().filter {layer ->
                layer.title.lowercase(Locale.ROOT).contains(query.lowercase(Locale.ROOT)) || layer.description.lowercase(Locale.ROOT).contains(query.lowercase(Locale.ROOT))
            }

    fun updateDordeNex(layerId: Int, members: Set<String>) = layerManagementService.sendSyncInfo(layerId, members)

    /**
     * The new local id from the repository is what the changelog entry records.
     */
    fun createLocalLayer(title: String, description: String) {
        val layerId = layerRepository.createLayer(currentUserId, title, description)
        localLayerChangelogService.recordLayerCreate(layerId)
    }

    /**
     * The message text must be a layer's remote id as a number. Non-numeric text is ignored, and
     * the sender is logged as the one who deleted it.
     */
    fun handleLayerRemovedMessage(messageDto: SimpleMessageDto) {
        if (InputValidator.isLongNumber(messageDto.message)) {
            val layerWebId = messageDto.message.toLong()
            deleteRemoteLayer(layerWebId, messageDto.senderId)
        }
    }
}
