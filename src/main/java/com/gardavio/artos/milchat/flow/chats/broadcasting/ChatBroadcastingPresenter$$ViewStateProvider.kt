package com.gardavio.artos.milchat.flow.chats.broadcasting

import app.chat.broadcast.ChatBroadcastingViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/** Moxy finds the view state of ChatBroadcastingPresenter by this class's name. */
class `ChatBroadcastingPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = ChatBroadcastingViewState()
}
