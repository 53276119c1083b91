/*
 * Supplies a MessageViewState as the viewState that NotificationsPresenter sends its view commands
 * through.
 */
package com.gardavio.artos.milchat.flow.settings.notifications

import app.mvp.message.MessageViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `NotificationsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return MessageViewState()
    }
}
