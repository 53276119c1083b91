package com.gardavio.artos.milchat.flow.chats.archive

import app.chat.archive.ChatArchiveView
import app.chat.messages.ChatRepository
import app.di.factory2.TypingRepository
import app.group.GroupActionService
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.data.db.entity.chat.Chat
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import contacts.UserNameResolver
import io.realm.OrderedRealmCollection
import io.realm.Realm
import javax.inject.Inject
import moxy.InjectViewState
import moxy.MvpPresenter

/** The archive: the user's archived chats, each of which can go back to the chat list. */
@InjectViewState
class ChatArchivePresenter : MvpPresenter<ChatArchiveView>() {

    @Inject
    lateinit var typingRepository: TypingRepository

    @Inject
    lateinit var userNameResolver: UserNameResolver

    @Inject
    lateinit var groupActionService: GroupActionService

    @Inject
    lateinit var currentUserHolder: CurrentUserHolder

    /** Held open while the screen lives, so the archived chats it shows stay readable and live. */
    private var realm: Realm? = null

    init {
        ChatApp.appComponent.injectChatArchive(this)
    }

    fun getArchivedChats(): OrderedRealmCollection<Chat>? {
        if (realm == null) realm = Realm.getDefaultInstance()
        return ChatRepository.getArchivedChats(currentUserHolder.currentUserId)
    }

    fun unarchive(chat: Chat) = ChatRepository.unarchiveChat(chat.chatId)

    fun getFacade(): CurrentUserHolder = currentUserHolder

    /** Whether the id is the user's own (a dialog with oneself). */
    fun isUserIdEmpty(id: String?): Boolean = id == currentUserHolder.currentUserId

    fun getUserFullName(userId: String): String = userNameResolver.getDisplayNameOrDefault(userId)

    /** Only the group's creator (authority 0) deletes a group chat. */
    fun hasUserDeleteChatPermission(chat: Chat): Boolean =
        ChatRepository.getMemberAuthority(currentUserHolder.currentUserId, chat.groupId) == 0

    override fun onDestroy() {
        realm?.close()
    }
}
