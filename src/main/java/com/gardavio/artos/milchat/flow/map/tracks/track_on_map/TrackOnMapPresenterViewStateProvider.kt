/*
 * Supplies TrackOnMapViewState as the view state Moxy uses behind TrackOnMapPresenter's viewState.
 */
package com.gardavio.artos.milchat.flow.map.tracks.track_on_map

import trackonmap.TrackOnMapViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `TrackOnMapPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = TrackOnMapViewState()
}
