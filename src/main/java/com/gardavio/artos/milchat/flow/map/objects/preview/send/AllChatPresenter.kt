/*
 * Supplies the send-to-chat picker with its lists and attaches geolocation to chats, reading chats
 * from ChatRepository and the current user from injected holders. Lists for the two tabs are
 * returned directly to the caller. Search results and callback messages go to the view through
 * Moxy's viewState.
 */
package com.gardavio.artos.milchat.flow.map.objects.preview.send

import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.model.chat.ChatSearchResult
import com.gardavio.artos.milchat.model.chat.ChatType
import app.chat.messages.ChatRepository
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder as UserRepository
import com.gardavio.artos.milchat.service.chat.ChatGeolocationService
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade as UserConfigurationManager
import javax.inject.Inject
import moxy.InjectViewState
import moxy.MvpPresenter
import t7.MessageCallback

@InjectViewState
class AllChatPresenter : MvpPresenter<AllChatView>(), MessageCallback {

    @Inject
    lateinit var userConfigurationManager: UserConfigurationManager

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var chatGeolocationService: ChatGeolocationService

    /**
     * MessageCallback hooks pass text straight to the view state: onMessage as a message, onFailed
     * as an error.
     */
    override fun onMessage(message: String) {
        viewState.showMessage(message)
    }

    init {
        // Injects the lateinit fields at construction, so they are set before any method below
        // reads them.
        ChatApp.appComponent.injectAllChat(this)
    }

    fun loadUserChats(): List<ChatSearchResult> {
        // Keeps the current user's non-archived chats only when their stored chatType int equals
        // GROUP's ordinal.
        return ChatRepository.getChatsByArchived(userRepository.currentUserId, false).filter { it.chat.chatType == ChatType.GROUP.ordinal }
    }

    fun loadContacts(): List<ChatSearchResult> {
        // Drops dialogs whose opponent has the user's own dradaNixId, so the user never appears as a
        // contact.
        return ChatRepository.getSortedDialogChats().filter {
            var filter = true
            if (it.chat.opponent.dradaNixId == userConfigurationManager.currentUserId) {
                filter = false
            }
            filter
        }
    }

    /**
     * True only while the geolocation service reports a current point; the fragment uses it to
     * choose the title.
     */
    fun hasGeolocation() = chatGeolocationService.currentPoint() != null

    fun attachGeolocationToChat(chatId: Int) {
        // Reads the point once and attaches that same value, doing nothing if none is available at
        // this moment.
        val geolocation = chatGeolocationService.currentPoint()

        if (geolocation != null) {
            chatGeolocationService.attachPoint(chatId, geolocation)
        }
    }

    fun searchChats(query: String, chatType: ChatType) {
        // The same own-dradaNixId exclusion applies to search results of either chat type.
        viewState.showChats(ChatRepository.searchChats(query, chatType).filter {
            var filter = true
            if (it.chat.opponent.dradaNixId == userConfigurationManager.currentUserId) {
                filter = false
            }
            filter
        })
    }

    override fun onFailed(message: String) {
        viewState.showError(message)
    }

}
