package com.gardavio.artos.milchat.flow.map.objects.preview.send

import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.model.chat.ChatSearchResult
import com.gardavio.artos.milchat.model.chat.ChatType
import com.gardavio.artos.milchat.repository.ChatRepository
import com.gardavio.artos.milchat.repository.UserRepository
import com.gardavio.artos.milchat.service.chat.ChatGeolocationService
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade as UserConfigurationManager
import g9.AllChatView
import javax.inject.Inject
import moxy.InjectViewState
import moxy.MvpPresenter
import t7.MessageCallback

/**
 * Plain loads return lists directly to the fragment. Search results instead go through
 * viewState.showChats.
 */
@InjectViewState
class AllChatPresenter : MvpPresenter<AllChatView>(), MessageCallback {

    @Inject
    lateinit var userConfigurationManager: UserConfigurationManager

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var chatGeolocationService: ChatGeolocationService

    override fun onMessage(message: String) {
        viewState.showMessage(message)
    }

    init {
        // Injection runs in init, so the lateinit fields are set before any method can use them.
        ChatApp.appComponent().inject(this)
    }

    fun loadUserChats(): List<ChatSearchResult> {
        return ChatRepository.getGroupChats(userRepository.currentUser().id)
    }

    fun loadContacts(): List<ChatSearchResult> {
        // Drops dialogs whose opponent has the user's own dradaNixId, so the user never appears as a
        // contact.
        return ChatRepository.getDialogChats().filter {
            var filter = true
            if (it.chat.opponent.dradaNixId == userConfigurationManager.ownDradaNixId()) {
                filter = false
            }
            filter
        }
    }

    fun hasGeolocation() = chatGeolocationService.currentPoint() != null

    fun attachGeolocationToChat(chatId: Int) {
        val geolocation = chatGeolocationService.currentPoint()

        if (geolocation != null) {
            chatGeolocationService.attachPoint(chatId, geolocation)
        }
    }

    fun searchChats(query: String, chatType: ChatType) {
        // The same own-dradaNixId exclusion applies to search results of either chat type.
        viewState.showChats(ChatRepository.searchChats(query, chatType).filter {
            var filter = true
            if (it.chat.opponent.dradaNixId == userConfigurationManager.ownDradaNixId()) {
                filter = false
            }
            filter
        })
    }

    override fun onFailed(message: String) {
        viewState.showError(message)
    }

}
