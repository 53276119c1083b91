/*
 * Gives Moxy a fresh AllChatViewState to hold AllChatPresenter's view commands.
 */
package com.gardavio.artos.milchat.flow.map.objects.preview.send

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `AllChatPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return AllChatViewState()
    }
}
