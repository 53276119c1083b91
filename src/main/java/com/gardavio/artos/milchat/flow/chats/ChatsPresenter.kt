package com.gardavio.artos.milchat.flow.chats

import app.chat.messages.ChatRepository
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.data.db.entity.chat.Chat
import com.gardavio.artos.milchat.data.repository.user.UserRepository
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import contacts.UserNameResolver
import io.realm.Realm
import javax.inject.Inject
import moxy.InjectViewState
import moxy.MvpPresenter

@InjectViewState
class ChatsPresenter @Inject constructor() : MvpPresenter<ChatsView>() {

    @Inject
    lateinit var userNameResolver: UserNameResolver

    @Inject
    lateinit var configurationFacade: ConfigurationFacade

    @Inject
    lateinit var userRepository: UserRepository

    /** Held open while the tab lives, so the chats it shows stay readable and live. */
    private var realm: Realm? = null

    init {
        ChatApp.appComponent.injectChats(this)
    }

    /** The user's chats outside the archive, in the order the chat list keeps (pinned first, then latest). */
    override fun onFirstViewAttach() {
        realm = Realm.getDefaultInstance()
        ChatRepository.getUnarchivedChats(configurationFacade.currentUserId)?.let { viewState.showChats(it) }
    }

    /** Whether the id is the user's own: own messages get the "from you" prefix, a dialog with oneself has no other side. */
    fun isEmptyId(id: String?): Boolean = id == configurationFacade.currentUserId

    fun getNameOf(userId: String): String = userNameResolver.getDisplayNameOrDefault(userId)

    /** The id NotificationRepository keeps the user's notification settings under. */
    fun getNotificationSettings(): String = configurationFacade.currentUserId

    fun isChatBlocked(chat: Chat): Boolean = ChatRepository.isBlocked(chat.chatId)

    /** The chat leaves the list for the archive. */
    fun archive(chat: Chat) = ChatRepository.archiveChat(chat.chatId)

    /** A pinned chat goes up among the pinned chats at the top of the list; an unpinned one right after them. */
    fun pin(chatId: Int) = ChatRepository.pinChat(configurationFacade.currentUserId, chatId)

    fun unpin(chatId: Int) = ChatRepository.unpinChat(configurationFacade.currentUserId, chatId)

    /** The chat leaves the list, its messages cleared. */
    fun delete(chatId: Int) = ChatRepository.deleteChat(chatId)

    override fun onDestroy() {
        realm?.close()
    }
}
