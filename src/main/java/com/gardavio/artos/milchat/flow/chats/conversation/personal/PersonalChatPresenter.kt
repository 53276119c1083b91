package com.gardavio.artos.milchat.flow.chats.conversation.personal

import android.content.Context
import app.analytics2.MessageIdGenerator
import app.chat.messages.ChatRepository
import app.chat.resend.ChatMessageService
import app.di.factory2.TypingRepository
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.model.chat.message.CoveredMessage
import com.gardavio.artos.milchat.model.chat.message.MessageLifeTime
import contacts.UserNameResolver
import moxy.InjectViewState
import moxy.MvpPresenter
import player.pool.SharedExoPlayerPool
import javax.inject.Inject

/**
 * Drives one personal chat: the opponent and chat ids come from the screen's setupChat, texts go
 * out through ChatMessageService, and while the chat is open the presenter is the PersonalChatView
 * that the message services report to (send failures, typing, the visible chat).
 */
@InjectViewState
class PersonalChatPresenter : MvpPresenter<PersonalChatView2>(), PersonalChatView {
    @Inject lateinit var context: Context
    @Inject lateinit var currentUserHolder: CurrentUserHolder
    @Inject lateinit var chatMessageService: ChatMessageService
    @Inject lateinit var typingRepository: TypingRepository
    @Inject lateinit var userNameResolver: UserNameResolver
    @Inject lateinit var sharedExoPlayerPool: SharedExoPlayerPool

    private var chatId = -1
    private var opponentId = ""
    private var blocked = false
    private var chatVisible = false
    private var messageLifetime = MessageLifeTime.NEVER

    init {
        ChatApp.appComponent.injectPersonalChat(this)
    }

    fun setOpponent(opponentId: String, chatId: Int) {
        this.opponentId = opponentId
        this.chatId = chatId
        chatMessageService.setChatView(this)
        typingRepository.setConversationView(this)
    }

    /**
     * Shows the open chat's state: the lifetime of new messages and whether the opponent is online.
     */
    fun loadChat() {
        val chat = ChatRepository.getChat(chatId) ?: return
        viewState.updateChatFooterView(messageLifetime)
        viewState.setConnect(chat.opponent.isOnline)
    }

    fun getChatId(): Int = chatId

    override fun getOpponentId(): String = opponentId

    fun getCurrentUserId(): String = currentUserHolder.currentUserId

    fun getUserName(userId: String): String = userNameResolver.getDisplayNameOrDefault(userId)

    fun isOpponentOnline(): Boolean = ChatRepository.getChat(chatId)?.opponent?.isOnline == true

    fun getUnreadCount(): Int = ChatRepository.getFreshMessageCountForDialog(getCurrentUserId(), opponentId)

    fun getAudioPlayer(): SharedExoPlayerPool = sharedExoPlayerPool

    fun getMessageLifetime(): MessageLifeTime = messageLifetime

    fun setMessageLifetime(lifetime: MessageLifeTime) {
        messageLifetime = lifetime
        viewState.updateChatFooterView(lifetime)
    }

    fun setBlocked(blocked: Boolean) {
        this.blocked = blocked
    }

    fun blockUser() {
        ChatRepository.setDialogBlocked(getCurrentUserId(), opponentId, true)
        blocked = true
    }

    fun setChatVisible(visible: Boolean) {
        chatVisible = visible
    }

    override fun isChatVisible(): Boolean = chatVisible

    fun sendTyping(isTyping: Boolean) {
        if (!blocked) typingRepository.sendTypingToUser(opponentId, isTyping)
    }

    /**
     * Sends a text to the opponent; the service stores it in the chat before it goes out.
     */
    fun onSendMessage(message: String, broadcast: Boolean, targetDeviceId: String?) {
        if (blocked || message.isBlank()) return
        chatMessageService.sendSecureMessage(opponentId, chatId, CoveredMessage.Text(message, messageLifetime),
                MessageIdGenerator.generate(), true)
    }

    fun saveDraft(draft: String) {
        ChatRepository.setLastUnsentMessage(chatId, draft)
    }

    override fun clearInput() {
        ChatRepository.setLastUnsentMessage(chatId, "")
    }

    fun clearChatHistory() {
        ChatRepository.clearChatMessages(chatId)
    }

    fun deleteChat() {
        ChatRepository.deleteChat(chatId)
    }

    override fun onFailed(message: String) {
        viewState.showErrorMessage(message)
    }

    override fun updateTypingState(userId: String, typing: Boolean) {
        if (userId == opponentId) viewState.setUserIsTyping(getUserName(userId), typing)
    }

    override fun updateTypingFlag(userId: String, typing: Boolean) {
        updateTypingState(userId, typing)
    }

    fun onChatClosed() {
        chatVisible = false
        chatMessageService.setChatView(null)
        typingRepository.setConversationView(null)
    }
}
