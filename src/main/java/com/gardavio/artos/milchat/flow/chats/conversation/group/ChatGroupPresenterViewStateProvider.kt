package com.gardavio.artos.milchat.flow.chats.conversation.group

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Moxy finds the view state of ChatGroupPresenter by this class's name.
 */
class `ChatGroupPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = ChatGroupViewState()
}
