package com.gardavio.artos.milchat.flow.chats.conversation.group

/**
 * The open group chat as the group services see it: ChatMessageGroupService reports send failures,
 * clears the input and skips notifications for the group on screen; GroupActionService refreshes
 * it when the group or its members change.
 */
interface GroupConversationView {
    val groupId: Long?
    fun currentGroupId(): Long?
    fun isOnScreen(): Boolean
    fun onFailed(message: String)
    fun clearInput()
    fun refreshPinnedMessage()
    fun invalidate()
    fun refresh()
    fun updateMemberState(groupId: Long, userId: String, state: Boolean)
}
