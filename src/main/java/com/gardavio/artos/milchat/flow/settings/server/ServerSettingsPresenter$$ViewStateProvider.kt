package com.gardavio.artos.milchat.flow.settings.server

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

import mvp.ServerSettingsViewState

// Moxy finds this provider by its class name
class `ServerSettingsPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Presenter commands go through this state, which replays them to a reattached view.
     */
    override fun getViewState(): MvpViewState<out MvpView> = ServerSettingsViewState()
}
