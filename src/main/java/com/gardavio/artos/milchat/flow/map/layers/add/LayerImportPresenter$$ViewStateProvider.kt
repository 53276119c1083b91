package com.gardavio.artos.milchat.flow.map.layers.add

import app.chatlist.LayerImportViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds this provider by its class name
class `LayerImportPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = LayerImportViewState()
}
