package com.gardavio.artos.milchat.flow.chats.search

import chat.search.ChatSearchResultsViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds this provider by its class name
class `ChatSearchPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = ChatSearchResultsViewState()
}
