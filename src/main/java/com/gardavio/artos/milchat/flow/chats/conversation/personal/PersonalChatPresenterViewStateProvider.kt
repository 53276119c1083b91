package com.gardavio.artos.milchat.flow.chats.conversation.personal

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Moxy finds the view state of PersonalChatPresenter by this class's name.
 */
class `PersonalChatPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = PersonalChatViewState()
}
