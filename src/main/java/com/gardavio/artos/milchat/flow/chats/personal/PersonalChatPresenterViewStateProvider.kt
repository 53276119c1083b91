/*
 * Supplies Moxy with a new PersonalChatViewState whenever a view state is requested for
 * PersonalChatPresenter.
 */
package com.gardavio.artos.milchat.flow.chats.personal

import f8.PersonalChatViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `PersonalChatPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return PersonalChatViewState()
    }
}
