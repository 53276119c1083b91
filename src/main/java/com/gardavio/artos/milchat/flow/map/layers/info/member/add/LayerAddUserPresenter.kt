package com.gardavio.artos.milchat.flow.map.layers.info.member.add

import android.content.Context
import app.contacts4.ContactListView
import app.contacts4.ContactsView
import app.crypto.PreKeyManager
import app.layer.service.LayerInteractor
import app.layer.service.LayerMemberManager
import app.layer.service.MapObjectService
import com.gardavio.artos.dradanix.model.dto.coordinator.layer.user.PermissionMasks
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.data.repository.user.UserRepository
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import moxy.InjectViewState
import moxy.MvpPresenter
import javax.inject.Inject

/**
 * The contacts an existing layer can still be shared with. The picked ones are added on the coordinator
 * (LayerMemberManager); once it took them, the layer and its objects are sent to them, as members of a new layer get
 * them.
 */
@InjectViewState
class LayerAddUserPresenter : MvpPresenter<ContactListView>(), ContactsView {

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var layerInteractor: LayerInteractor

    @Inject
    lateinit var layerMemberManager: LayerMemberManager

    @Inject
    lateinit var mapObjectService: MapObjectService

    @Inject
    lateinit var configurationFacade: ConfigurationFacade

    @Inject
    lateinit var currentUserHolder: CurrentUserHolder

    @Inject
    lateinit var userKeyService: PreKeyManager

    private var layerId = -1
    private var added = setOf<String>()

    init {
        ChatApp.appComponent.injectLayerAddUser(this)
    }

    fun initialize(layerId: Int) {
        this.layerId = layerId
        val members = layerMemberManager.getDordeNex(layerId).map { it.id }.toSet()
        viewState.showContacts(UserRepository.getContactsOrdered(currentUserHolder.state.id).orEmpty().filter { it.dradaNixId !in members })
    }

    /** Adds [userIds] to the layer as members (the create screen's rights). */
    fun add(userIds: Set<String>) {
        if (userIds.isEmpty()) return
        added = userIds
        layerMemberManager.addDordeNex(layerId, userIds, PermissionMasks.OBSERVER, this)
    }

    override fun refresh() {
        sendAfterKeys(added.toList(), added)
        viewState.onAdded()
    }

    /** A contact who never wrote has no session yet: the keys of [keyless] are fetched before [users] get the layer. */
    private fun sendAfterKeys(keyless: List<String>, users: Set<String>) {
        if (keyless.isNotEmpty()) return userKeyService.refreshAllKeys(keyless.first()) { sendAfterKeys(keyless.drop(1), users) }
        layerInteractor.updateDordeNex(layerId, users)
        mapObjectService.updateDordeNex(layerId, users)
    }

    override fun onErrorMessage(message: String) = viewState.showErrorMessage(message)

    override fun onWarningMessage(message: String) = viewState.showToastMessage(message)

    override fun onFailed(message: String) = viewState.onFailed(message)
}
