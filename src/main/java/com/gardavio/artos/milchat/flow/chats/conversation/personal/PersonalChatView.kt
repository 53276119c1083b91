package com.gardavio.artos.milchat.flow.chats.conversation.personal

/**
 * The open personal chat as the message services see it: ChatMessageService reports send failures
 * and clears the input through it, and skips notifications for the opponent whose chat is visible;
 * TypingRepository passes the opponent's typing state on.
 */
interface PersonalChatView {
    fun getOpponentId(): String?
    fun isChatVisible(): Boolean
    fun onFailed(message: String)
    fun clearInput()
    fun updateTypingState(userId: String, typing: Boolean)
    fun updateTypingFlag(userId: String, typing: Boolean)
}
