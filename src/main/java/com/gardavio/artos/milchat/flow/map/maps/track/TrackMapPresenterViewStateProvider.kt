/*
 * Gives Moxy a new TrackMapViewState, through which the presenter's viewState calls reach the
 * fragment.
 */
package com.gardavio.artos.milchat.flow.map.maps.track

import b9.TrackMapViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `TrackMapPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return TrackMapViewState()
    }
}
