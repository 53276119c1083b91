/*
 * Supplies RecordingTracksViewState as the view state Moxy uses behind RecordingTracksPresenter's
 * viewState.
 */
package com.gardavio.artos.milchat.flow.map.tracks.list

import recordingtracks.RecordingTracksViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `RecordingTracksPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = RecordingTracksViewState()
}
