/*
 * Backs the new-layer screen's contact picker. On the first view attach it empties LayerCreator's
 * member contacts and shows the current user's ordered contacts. After that, isMember and
 * setMember read and replace that collection as rows are ticked. The fields are injected in init,
 * so they are set before Moxy calls onFirstViewAttach.
 */
package com.gardavio.artos.milchat.flow.map.layers.create.member

import app.contacts3.ContactsView
import app.layer.service.LayerCreator
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.data.repository.user.UserRepository
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import moxy.InjectViewState
import moxy.MvpPresenter
import javax.inject.Inject

/** The contacts a new layer can be shared with; the picked ones go to LayerCreator's member set. */
@InjectViewState
class LayerAddMemberPresenter : MvpPresenter<ContactsView>() {

    @Inject
    lateinit var layerCreator: LayerCreator

    @Inject
    lateinit var configurationFacade: ConfigurationFacade

    @Inject
    lateinit var currentUserHolder: CurrentUserHolder

    init {
        ChatApp.appComponent.injectLayerAddMember(this)
    }

    override fun onFirstViewAttach() {
        // Clearing first keeps members picked on an earlier pass of this screen out of the new
        // layer.
        layerCreator.clearContacts()
        // A null contact list sends nothing to the view, so showContacts is never called.
        UserRepository.getContactsOrdered(currentUserHolder.state.id)?.let { viewState.showContacts(it) }
    }

    fun isMember(userId: String): Boolean = userId in layerCreator.memberContacts

    fun setMember(userId: String, isMember: Boolean) {
        // The property is reassigned with a new collection built by plus or minus rather than
        // changed in place.
        layerCreator.memberContacts = if (isMember) layerCreator.memberContacts + userId else layerCreator.memberContacts - userId
    }
}
