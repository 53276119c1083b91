package com.gardavio.artos.milchat.flow.chats.group.info.member.edit

import groupmember.GroupMemberViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds this provider by its class name
class `GroupEditMemberPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = GroupMemberViewState()
}
