package com.gardavio.artos.milchat.flow.map.filter.routes

import app.tracks.RoutesViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds this provider by its class name
class `RoutesFilterPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = RoutesViewState()
}
