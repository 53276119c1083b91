/*
 * Finds the group behind a chat position and offers the current user's contacts that are not
 * already in it. It then asks GroupActionService to add the chosen ones as members or as admins.
 * initialize must run before add, since it sets groupId and type; until then they stay -1 and
 * MEMBER. The service answers through ResultCallback, and both outcomes are posted to the Android
 * main thread before the view state is touched.
 */
package com.gardavio.artos.milchat.flow.chats.group.info.member.add

import app.chat.messages.ChatRepository
import app.contacts6.SearchView
import app.group.GroupActionService
import app.input.ResultCallback
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.data.repository.user.UserRepository
import com.gardavio.artos.milchat.model.contact.GroupMemberType
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import moxy.InjectViewState
import moxy.MvpPresenter

/** Adding contacts to a group, as members or admins; GroupActionService reports the outcome here. */
@InjectViewState
class GroupAddMemberPresenter : MvpPresenter<SearchView>(), ResultCallback {

    @Inject
    lateinit var service: GroupActionService

    @Inject
    lateinit var configuration: ConfigurationFacade

    @Inject
    lateinit var userRepository: CurrentUserHolder

    private var groupId: Long = -1
    private var type = GroupMemberType.MEMBER

    init {
        ChatApp.appComponent.injectGroupAddMember(this)
    }

    /** The group of the chat at [position]; the contacts not in it yet are offered. */
    fun initialize(position: Int, type: GroupMemberType) {
        groupId = ChatRepository.getGroupId(position)
        this.type = type
        // A null member list counts as no members. Contacts are matched on dradaNixId: with
        // members a and b, contacts a, c and d leave c and d.
        val members = ChatRepository.getMembers(position)?.map { it.id }.orEmpty().toSet()
        viewState.showSearchResultContacts(UserRepository.getContactsOrdered(userRepository.currentUserId)?.filter { it.dradaNixId !in members }.orEmpty())
    }

    fun add(userIds: Set<String>) {
        // An empty selection sends nothing, and the view gets no callback.
        if (userIds.isEmpty()) return
        if (type == GroupMemberType.ADMIN) service.addAdmins(userIds, groupId, this) else service.addMembers(userIds, groupId, this)
    }

    override fun onSuccess() {
        AndroidSchedulers.mainThread().scheduleDirect { viewState.onAdded() }
    }

    override fun onFailed(message: String) {
        AndroidSchedulers.mainThread().scheduleDirect { viewState.onFailed(message) }
    }
}
