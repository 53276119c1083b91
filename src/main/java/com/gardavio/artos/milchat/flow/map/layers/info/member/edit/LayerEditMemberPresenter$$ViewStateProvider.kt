package com.gardavio.artos.milchat.flow.map.layers.info.member.edit

import dordenex.DordeNexViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds this provider by its class name
class `LayerEditMemberPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = DordeNexViewState()
}
