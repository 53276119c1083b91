/*
 * Gives Moxy a new TrackListViewState each time a view state is requested.
 */
package com.gardavio.artos.milchat.flow.map.tracks.info

import app.view.track.TrackListViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `RouteInfoPresenter$$ViewStateProvider`
  : ViewStateProvider() {

  override fun getViewState(): MvpViewState<out MvpView> {
    return TrackListViewState()
  }
}
