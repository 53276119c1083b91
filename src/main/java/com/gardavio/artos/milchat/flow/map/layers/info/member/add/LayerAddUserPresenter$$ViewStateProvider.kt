package com.gardavio.artos.milchat.flow.map.layers.info.member.add

import app.contacts4.ContactsViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds this provider by its class name
class `LayerAddUserPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = ContactsViewState()
}
