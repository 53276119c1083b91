/*
 * Gives Moxy the view state for MapFirstPresenter: each getViewState call returns a new
 * MapViewState.
 */
package com.gardavio.artos.milchat.flow.map.maps

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import mapview.MapViewState

class `MapFirstPresenter$$ViewStateProvider`: ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return MapViewState()
    }
}
