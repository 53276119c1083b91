/*
 * Finds the server's support account through ContactManager and turns it into the local support
 * chat's id for CounterView. Success and failure come back as the two lambdas given to
 * fetchSupportId.
 */
package com.gardavio.artos.milchat.flow.settings.help

import android.content.Context
import app.chat.messages.ChatRepository
import app.config.remote.RemoteConfigManager
import app.support.CounterView
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import contacts.ContactManager
import javax.inject.Inject
import moxy.InjectViewState
import moxy.MvpPresenter

/** The help screen: opens the chat with the server's support account. */
@InjectViewState
class SettingsHelpPresenter : MvpPresenter<CounterView>() {

    @Inject
    lateinit var contactManager: ContactManager

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var remoteConfigManager: RemoteConfigManager

    @Inject
    lateinit var configurationFacade: ConfigurationFacade

    @Inject
    lateinit var currentUserHolder: CurrentUserHolder

    init {
        ChatApp.appComponent.injectSettingsHelp(this)
    }

    /** Asks the server for its support account; its chat (made on first use) opens. */
    fun openSupportChat() {
        // A failed fetch hands its message to showErrorMessage.
        contactManager.fetchSupportId({ supportId ->
            val name = context.getString(R.string.supportChatName)
            // The chat is keyed by the current user's id and the support id, and named from the
            // supportChatName string; its id travels as showCount's number.
            viewState.showCount(ChatRepository.getOrCreateSupportChatId(currentUserHolder.getState().getId(), supportId, name))
        }, { viewState.showErrorMessage(it) })
    }
}
