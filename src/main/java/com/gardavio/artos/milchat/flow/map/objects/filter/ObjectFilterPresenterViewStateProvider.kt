/*
 * Gives Moxy a new ObjectFilterViewState, through which ObjectFilterPresenter's viewState calls
 * reach its view.
 */
package com.gardavio.artos.milchat.flow.map.objects.filter

import e9.ObjectFilterViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ObjectFilterPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return ObjectFilterViewState()
    }
}
