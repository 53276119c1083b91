package com.gardavio.artos.milchat.flow.map.objects

import android.content.Context
import app.cache3.PublicCacheState
import app.chat.share.ShareMessageSender
import app.layer.LayerMemberStore
import app.layer.service.MapObjectService
import app.map.editor.ObjectsView
import app.mapevent.MapEventDispatcher
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.data.mapper.dto.map.`object`.CydazoTargetToCydaZoObjectMapper
import com.gardavio.artos.milchat.data.db.entity.map.`object`.CydazoTarget
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import contacts.UserNameResolver
import cydazo.storage.ObjectFilterStore
import e9.SymbolOwnershipChecker
import moxy.InjectViewState
import moxy.MvpPresenter
import javax.inject.Inject

/**
 * The objects of one layer (or of every layer, for -1) for CydazoTargetAdapter: those the stored
 * object filter lets through, out of all of them.
 */
@InjectViewState
class ObjectsPresenter : MvpPresenter<ObjectsView>(), CydazoTargetAdapter.ObjectPresenter2 {

    @Inject
    lateinit var navigator: ShareMessageSender

    @Inject
    lateinit var userNameResolver: UserNameResolver

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var layerMemberStore: LayerMemberStore

    @Inject
    lateinit var mapEventDispatcher: MapEventDispatcher

    @Inject
    lateinit var publicCacheState: PublicCacheState

    @Inject
    lateinit var mapObjectService: MapObjectService

    @Inject
    lateinit var configurationFacade: ConfigurationFacade

    @Inject
    lateinit var currentUserHolder: CurrentUserHolder

    @Inject
    lateinit var objectFilterStore: ObjectFilterStore

    var layerId = -1

    init {
        ChatApp.appComponent.injectObjects(this)
    }

    private val currentUserId: String
        get() = currentUserHolder.state.id

    private fun allTargets(): List<CydazoTarget> =
        if (layerId == -1) mapObjectService.getCachedTargets() + mapObjectService.getAllTargets() else mapObjectService.getLayerTargets(layerId)

    /** The objects the filter lets through. */
    fun getTargets(): List<CydazoTarget> = allTargets().filter { !isAdded(it.targetId) || mapObjectService.isTargetVisible(it.targetId) }

    fun getTotalCount(): Int = allTargets().size

    fun isFilterActive(): Boolean = objectFilterStore.hasFilter()

    fun removeTarget(target: CydazoTarget) {
        mapObjectService.removeTarget(target.targetId) {
            viewState.showSuccessMessage(context.getString(R.string.layer_target_deleted))
            viewState.notifyObjectListChanged()
        }
    }

    /** The object goes, as a chat object message, to the chats picked on the share screen. */
    fun shareTarget(target: CydazoTarget) {
        navigator.setCydaZoObjectSource(CydazoTargetToCydaZoObjectMapper().map(target))
        viewState.openShareFragment()
    }

    /** Hides a shown object from the map, or shows a hidden one again. */
    fun toggleVisibility(target: CydazoTarget) {
        mapObjectService.setTargetVisibility(target.targetId, !target.visible)
        viewState.notifyObjectListChanged()
    }

    override fun canEdit(layerId: Int, authorId: String): Boolean =
        SymbolOwnershipChecker.canEdit(currentUserId, layerMemberStore.getMemberAuthority(layerId, currentUserId), authorId) ||
            authorId == currentUserId && !mapObjectService.isLayerPublic(layerId)

    /** Whether the object is on one of the user's layers (not only in the public cache). */
    override fun isAdded(targetId: Int): Boolean = !mapObjectService.isCachedTarget(targetId)

    override fun getAuthorName(authorId: String): String? = userNameResolver.getDisplayNameOrDefault(authorId)

    override fun getNameById(id: Long): String? = mapObjectService.getLayerName(id)
}
