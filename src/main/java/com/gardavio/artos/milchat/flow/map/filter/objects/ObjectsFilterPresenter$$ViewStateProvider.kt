package com.gardavio.artos.milchat.flow.map.filter.objects

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import objectsfilter.ObjectsFilterViewState

// Moxy finds this provider by its class name
class `ObjectsFilterPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = ObjectsFilterViewState()
}
