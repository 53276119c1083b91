/*
 * Supplies Moxy with a new MapViewState instance each time getViewState is called.
 */
package com.gardavio.artos.milchat.flow.map.objects.create

import app.tactics.MapViewState

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `ObjectPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return MapViewState()
    }
}
