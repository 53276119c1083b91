package com.gardavio.artos.milchat.flow.map.objects

import app.map.editor.ObjectsViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds this provider by its class name
class `ObjectsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = ObjectsViewState()
}
