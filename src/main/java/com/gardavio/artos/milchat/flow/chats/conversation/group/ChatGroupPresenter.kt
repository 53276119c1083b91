package com.gardavio.artos.milchat.flow.chats.conversation.group

import app.analytics2.MessageIdGenerator
import app.chat.messages.ChatRepository
import app.contacts2.ContactRepository
import app.factory2.ChatMessageGroupService
import app.group.GroupActionService
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.model.chat.message.CoveredMessage
import contacts.UserNameResolver
import moxy.InjectViewState
import moxy.MvpPresenter
import javax.inject.Inject

/**
 * Drives one group chat: the group and chat ids come from the screen's setupChat, texts go out
 * through ChatMessageGroupService, and while the chat is open the presenter is the
 * GroupConversationView that the group services (ChatMessageGroupService, GroupActionService)
 * report to.
 */
@InjectViewState
class ChatGroupPresenter : MvpPresenter<ChatGroupView>(), GroupConversationView {
    @Inject lateinit var userRepository: CurrentUserHolder
    @Inject lateinit var messageSender: ChatMessageGroupService
    @Inject lateinit var userNameResolver: UserNameResolver
    @Inject lateinit var groupService: GroupActionService

    private var chatId = -1
    override var groupId: Long? = null
        private set
    private var blocked = false
    private var opened = false

    init {
        ChatApp.appComponent.injectChatGroup(this)
    }

    fun setChatIds(groupId: Long, chatId: Int) {
        this.groupId = groupId
        this.chatId = chatId
        messageSender.setConversationView(this)
        groupService.setGroupChatView(this)
    }

    fun chatId(): Int = chatId

    fun ownUserId(): String = userRepository.currentUserId

    /** The id the group's messages are sent to. */
    fun userId(): String = groupId?.toString().orEmpty()

    fun getUserName(userId: String): String = userNameResolver.getDisplayNameOrDefault(userId)

    fun isContact(userId: String): Boolean = ContactRepository.isContactConnected(ownUserId(), userId)

    fun findPersonalChatId(userId: String): Int = ChatRepository.getOrCreateDialogChatId(ownUserId(), userId)

    fun getPersonalChatId(userId: String): Int = findPersonalChatId(userId)

    fun membersCount(): Int = ChatRepository.getMemberCount(chatId)

    fun chatMembers(): List<String> = ChatRepository.getMemberIds(chatId)

    /** Authority 0 is the group's admin. */
    fun isAdmin(): Boolean = groupId?.let { ChatRepository.getMemberAuthority(ownUserId(), it) == 0 } == true

    fun isPinned(messageId: String): Boolean = groupId?.let { ChatRepository.getPinnedMessageId(it) == messageId } == true

    fun getUnreadCount(): Int = groupId?.let { ChatRepository.getFreshMessageCount(ownUserId(), it) } ?: 0

    fun isBlocked(): Boolean = blocked

    fun setBlocked(blocked: Boolean) {
        this.blocked = blocked
    }

    fun setChatOpened(opened: Boolean) {
        this.opened = opened
    }

    override fun currentGroupId(): Long? = groupId

    override fun isOnScreen(): Boolean = opened

    fun sendText(text: String) {
        if (blocked || text.isBlank() || groupId == null) return
        messageSender.sendSecureMessage(userId(), chatId, CoveredMessage.Text(text), MessageIdGenerator.generate(), true)
    }

    fun saveDraft(draft: String) {
        ChatRepository.setLastUnsentMessage(chatId, draft)
    }

    override fun clearInput() {
        ChatRepository.setLastUnsentMessage(chatId, "")
    }

    fun clearChat() {
        ChatRepository.clearChatMessages(chatId)
    }

    override fun onFailed(message: String) {
        viewState.showErrorMessage(message)
    }

    override fun refreshPinnedMessage() {
        val pinned = groupId?.let { ChatRepository.getGroupPinnedMessage(it) }
        if (pinned != null) viewState.pinMessage(pinned) else viewState.hidePinnedMessage()
    }

    override fun invalidate() {
        viewState.invalidate()
    }

    override fun refresh() {
        groupId?.let { viewState.reloadGroupAvatar(it) }
        viewState.invalidate()
    }

    override fun updateMemberState(groupId: Long, userId: String, state: Boolean) {
        if (groupId == this.groupId) viewState.setUserIsTypingGroup(getUserName(userId), state)
    }

    fun release() {
        opened = false
        messageSender.setConversationView(null)
        groupService.setGroupChatView(null)
    }
}
