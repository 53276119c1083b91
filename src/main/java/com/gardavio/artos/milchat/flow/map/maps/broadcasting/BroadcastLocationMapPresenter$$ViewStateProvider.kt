package com.gardavio.artos.milchat.flow.map.maps.broadcasting

import app.map.view.BroadcastViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds this provider by its class name
class `BroadcastLocationMapPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = BroadcastViewState()
}
