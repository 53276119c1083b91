package com.gardavio.artos.milchat.flow.map.filter.routes

import app.tracks.TrackListView
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.data.db.entity.map.track.TrackEntry
import domain.tracks.TrackUseCase
import javax.inject.Inject
import moxy.InjectViewState
import moxy.MvpPresenter

/** The routes tab of the map filter: the finished tracks, each shown on the map or hidden (app.tracks.TrackListAdapter). */
@InjectViewState
class RoutesFilterPresenter : MvpPresenter<TrackListView>() {

    @Inject
    lateinit var trackUseCase: TrackUseCase

    init {
        ChatApp.appComponent.injectRoutesFilter(this)
    }

    override fun onFirstViewAttach() {
        viewState.showTracks(trackUseCase.getAllTracks())
    }

    fun toggleVisibility(track: TrackEntry) {
        trackUseCase.setTrackSelected(track.id, !track.isSelected)
        trackUseCase.getTrack(track.id)?.let { viewState.showTrack(it) }
    }
}
