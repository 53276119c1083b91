package com.gardavio.artos.milchat.flow.chats.archive

import app.chat.archive.ChatArchiveViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds this provider by its class name
class `ChatArchivePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = ChatArchiveViewState()
}
