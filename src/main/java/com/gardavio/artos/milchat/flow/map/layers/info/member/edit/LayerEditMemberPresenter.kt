/*
 * Loads a layer's members from LayerMemberManager for the view. It also answers
 * LayerMemberAdapter's per-row questions: whether a row is the current user, that user's logout
 * time, and whether removal is allowed. A removal shows loading and asks the manager, passing this
 * presenter as the callback. onMembersChanged reloads the list; the other callbacks become error,
 * toast or failure messages on the view state.
 */
package com.gardavio.artos.milchat.flow.map.layers.info.member.edit

import app.contacts2.ContactRepository
import app.layer.LayerRepository
import app.layer.service.LayerMemberManager
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import dordenex.DordeNexView
import dordenex.LayerMemberItemView
import moxy.InjectViewState
import moxy.MvpPresenter
import javax.inject.Inject

/** A layer's members, for LayerMemberAdapter; a member removed through the coordinator (LayerMemberManager). */
@InjectViewState
class LayerEditMemberPresenter : MvpPresenter<DordeNexView>(), LayerMemberItemView {

    @Inject
    lateinit var layerRepository: LayerRepository

    @Inject
    lateinit var layerUserService: LayerMemberManager

    @Inject
    lateinit var userRepository: CurrentUserHolder

    /**
     * Stays -1 until initialize runs, so earlier calls ask about layer -1.
     */
    private var layerId = -1

    init {
        // Injection runs in the constructor, so the fields are set before any method runs.
        ChatApp.appComponent.injectLayerEditMember(this)
    }

    fun initialize(layerId: Int) {
        this.layerId = layerId
        showMembers()
    }

    private fun showMembers() {
        // The list is read from the manager on each call and not kept here.
        viewState.showMembers(layerUserService.getDordeNex(layerId))
    }

    /** Only the layer's author removes members. */
    fun canRemoveMembers(): Boolean = layerRepository.getLayer(layerId)?.authorId == userRepository.currentUserId

    fun remove(userId: String) {
        viewState.showLoading()
        // Passing this routes the outcome back to onMembersChanged or one of the message
        // callbacks.
        layerUserService.removeMember(layerId, userId, this)
    }

    fun isCurrentUser(userId: String): Boolean = userId == userRepository.currentUserId

    /**
     * May be null, as the return type allows.
     */
    fun lastSeenOf(userId: String): String? = ContactRepository.getLogoutTime(userId)

    override fun onMembersChanged() = showMembers()

    override fun onErrorMessage(message: String) = viewState.showErrorMessage(message)

    override fun onWarningMessage(message: String) = viewState.showToastMessage(message)

    override fun onFailed(message: String) = viewState.onFailed(message)
}
