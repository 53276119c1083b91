package com.gardavio.artos.milchat.flow.chats.group.info.member.add

import app.contacts6.SearchResultsViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds this provider by its class name
class `GroupAddMemberPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = SearchResultsViewState()
}
