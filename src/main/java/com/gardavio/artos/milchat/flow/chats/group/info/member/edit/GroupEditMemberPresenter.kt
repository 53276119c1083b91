package com.gardavio.artos.milchat.flow.chats.group.info.member.edit

import app.chat.messages.ChatRepository
import app.contacts2.ContactRepository
import app.group.GroupActionService
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.model.contact.GroupMemberType
import groupmember.GroupMemberItemView
import groupmember.GroupMemberMvpView
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import moxy.InjectViewState
import moxy.MvpPresenter

/**
 * A group's admins or members, each of whom can be removed; GroupActionService (with this as its
 * member view) reports the removal and the group's member changes here.
 */
@InjectViewState
class GroupEditMemberPresenter : MvpPresenter<GroupMemberMvpView>(), GroupMemberItemView {

    @Inject
    lateinit var service: GroupActionService

    @Inject
    lateinit var userRepository: CurrentUserHolder

    private var position = -1
    private var groupId: Long = -1
    private var type = GroupMemberType.MEMBER

    init {
        ChatApp.appComponent.injectGroupEditMember(this)
    }

    /** The group of the chat at [position]: its admins (authority 1) or its members (authority 2). */
    fun initialize(position: Int, type: GroupMemberType) {
        this.position = position
        this.type = type
        groupId = ChatRepository.getGroupId(position)
        service.setGroupMemberView(this)
        showMembers()
    }

    private fun showMembers() {
        val authority = if (type == GroupMemberType.ADMIN) 1 else 2
        viewState.showMembers(ChatRepository.getMembers(position)?.filter { it.authority == authority }.orEmpty().toSet())
    }

    fun remove(userId: String) {
        viewState.showLoading()
        service.removeUserFromGroup(userId, groupId, this)
    }

    fun isOnline(userId: String): Boolean = ContactRepository.isContactConnected(userRepository.currentUserId, userId)

    fun getLastSeen(userId: String): String? = ContactRepository.getLogoutTime(userId)

    override fun getMemberRowId(): Long = groupId

    /** The server answered or the group's members changed: the list is shown anew. */
    override fun hideItemMenu() {
        AndroidSchedulers.mainThread().scheduleDirect { showMembers() }
    }

    override fun onErrorMessage(message: String) {
        AndroidSchedulers.mainThread().scheduleDirect { viewState.showErrorMessage(message) }
    }

    override fun onWarningMessage(message: String) {
        AndroidSchedulers.mainThread().scheduleDirect { viewState.showToastMessage(message) }
    }

    override fun onFailed(message: String) {
        AndroidSchedulers.mainThread().scheduleDirect { viewState.onFailed(message) }
    }

    override fun onDestroy() {
        service.setGroupMemberView(null)
    }
}
