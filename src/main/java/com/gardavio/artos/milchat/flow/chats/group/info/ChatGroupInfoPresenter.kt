/*
 * Backs the group info screen by reading the current user's view of a group from ChatRepository
 * and NotificationRepository and sending changes through GroupActionService. initialize must run
 * first: it stores the list position, resolves chatId from it and registers this presenter with
 * groupService, whose PlaybackView callbacks become view-state commands. Some lookups use position
 * and others chatId, and both stay -1 until then.
 */
package com.gardavio.artos.milchat.flow.chats.group.info

import app.analytics2.InputValidator
import android.content.Context
import app.di.factory2.TypingRepository
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import app.group.GroupActionService
import javax.inject.Inject
import app.chat.messages.ChatRepository
import moxy.InjectViewState
import moxy.MvpPresenter
import app.notification.NotificationRepository
import app.view.playback.PlaybackView
import app.view.playback.TrackLoadView

@InjectViewState
class ChatGroupInfoPresenter : MvpPresenter<TrackLoadView>(), PlaybackView {

    /**
     * Fills the lateinit fields during construction, before any getter can read them.
     */
    init {
        ChatApp.appComponent.injectChatGroupInfo(this)
    }

    @Inject
    lateinit var chatService: TypingRepository

    @Inject
    lateinit var groupService: GroupActionService

    @Inject
    lateinit var userRepository: CurrentUserHolder

    @Inject
    lateinit var context: Context

    /**
     * Set from ChatRepository.isBlocked(position) in initialize; it is passed to
     * leaveOrDeleteGroup and picks owner mode in the fragment.
     */
    private var isOwner = false

    private var position: Int = -1
    private var chatId: Long = -1

    /**
     * The fragment acts on 0, 1 and 2 only.
     */
    fun getRoleState(): Int {
        return ChatRepository.getMemberAuthority(userRepository.state.id, chatId)
    }

    fun getTitle(): String {
        return ChatRepository.getGroupDisplayTitle(userRepository.state.id, chatId)
    }

    fun isOwner(): Boolean = isOwner

    /**
     * True when NotificationRepository does not record the user as a member of this group.
     */
    fun isNotificationEnabled(): Boolean {
        return !NotificationRepository.isGroupMember(userRepository.state.id, chatId)
    }

    fun isPinned(): Boolean = ChatRepository.isPinned(position)

    fun setPinned(isPinned: Boolean) {
        if (isPinned) {
            ChatRepository.pinChat(userRepository.state.id, position)
        } else {
            ChatRepository.unpinChat(userRepository.state.id, position)
        }
    }

    fun initialize(position: Int) {
        this.position = position
        chatId = ChatRepository.getGroupId(position)
        isOwner = ChatRepository.isBlocked(position)
        groupService.setGroupInfoView(this)
    }

    override fun hideProgress() {
        viewState.showToastMessage(context.getString(R.string.not_changed_group_properties))
    }

    /**
     * Returns the chat id, which the fragment uses to load and open the group avatar.
     */
    override fun getDuration(): Long {
        return chatId
    }

    override fun onErrorMessage(message: String) {
        viewState.showErrorMessage(message)
    }

    override fun onWarningMessage(message: String) {
        viewState.showToastMessage(message)
    }

    /**
     * Counts authority-1 entries at this position; getMemberCount counts authority 2.
     */
    fun getAdminCount(): Int {
        return ChatRepository.countMembersWithAuthority(position, 1)
    }

    override fun showContent() {
        viewState.showTrackId(chatId)
    }

    override fun showError() {
        viewState.showToastMessage(context.getString(R.string.changed_group_properties))
    }

    /**
     * Unchanged text is ignored, and invalid text reports description_validator through onFailed
     * and returns. Only valid, changed text reaches groupService; stored "Team" with input "Team"
     * does nothing.
     */
    fun saveDescription(description: String) {
        if (getDescription() != description) {
            if (!InputValidator.isValidDescription(description)) {
                return viewState.onFailed(context.getString(R.string.description_validator))
            }
            else groupService.changeGroupDescription(chatId, description)
        }
    }

    fun setNotificationEnabled(boolean: Boolean) {
        NotificationRepository.setGroupMembership(userRepository.state.id, chatId, boolean)
    }

    /**
     * Same checks as saveDescription, using isValidName and name_validator.
     */
    fun saveTitle(title: String) {
        if (getTitle() != title) {
            if (!InputValidator.isValidName(title)) {
                return viewState.onFailed(context.getString(R.string.name_validator))
            }
            else groupService.changeGroupName(chatId, title)
        }
    }

    fun clearHistory() {
        chatService.setNotificationState(true, position)
    }

    /**
     * showLoading sends the fragment back to the chat list right after the request is issued.
     */
    fun deleteGroup() {
        groupService.leaveOrDeleteGroup(chatId, isOwner)
        viewState.showLoading()
    }

    fun getPosition(): Int {
        return position
    }

    fun getDescription(): String {
        return ChatRepository.getGroupDescription(userRepository.state.id, chatId)
    }

    fun getMemberCount(): Int {
        return ChatRepository.countMembersWithAuthority(position, 2)
    }

    override fun onFailed(message: String) {
        viewState.onFailed(message)
    }
}
