/*
 * Loads a track by id from GeolocationService and passes it to the view. It also forwards
 * MessageCallback messages to the view, which shows them as short or long notices.
 */
package com.gardavio.artos.milchat.flow.map.maps.track

import b9.TrackMapView
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.service.geolocation.GeolocationService
import javax.inject.Inject
import moxy.InjectViewState
import moxy.MvpPresenter
import base.MessageCallback

@InjectViewState
class TrackMapPresenter : MvpPresenter<TrackMapView>(), MessageCallback {
    /**
     * Injection runs on construction, so geolocationService is set before any loadTrack call.
     */
    init {
        ChatApp.appComponent.injectTrackMap(this)
    }

    @Inject
    lateinit var geolocationService: GeolocationService

    override fun showMessage(message: String) {
        viewState.showMessage(message)
    }

    override fun onFailed(message: String) {
        viewState.showError(message)
    }

    fun loadTrack(trackId: Int, centerByFirstPoint: Boolean) {
        val trackEntry = geolocationService.getTrackEntry(trackId)
        // An unknown id shows nothing and reports no error.
        if (trackEntry != null) {
            viewState.showTrack(trackEntry, centerByFirstPoint)
        }
    }
}
