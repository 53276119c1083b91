package com.gardavio.artos.milchat.flow.map.layers.create.member

import app.contacts3.ContactSearchViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds this provider by its class name
class `LayerAddMemberPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = ContactSearchViewState()
}
