/*
 * Connects the route screen to GeolocationService: getRoutes and updateRoutes pass straight
 * through to the service, while search results and errors go back to the fragment through the Moxy
 * view state. The service is injected in init, so it is set before any of these calls.
 */
package com.gardavio.artos.milchat.flow.map.tracks.track_on_map

import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.service.geolocation.GeolocationService
import javax.inject.Inject
import trackonmap.TrackOnMapView
import moxy.InjectViewState
import moxy.MvpPresenter
import base.MessageCallback

@InjectViewState
class TrackOnMapPresenter : MvpPresenter<TrackOnMapView>(), MessageCallback {

    @Inject lateinit var geolocationService: GeolocationService

    init {
        ChatApp.getAppComponent().inject(this)
    }

    override fun showMessage(message: String) { viewState.showMessage(message) }

    override fun onFailed(message: String) { viewState?.showError(message) }

    fun getRoutes() = geolocationService.getRoutes()

    // Uses the service's default value for the second search flag
    fun searchRoutes(query: String) {
        viewState.showTracks(geolocationService.findTracks(query))
    }

    fun updateRoutes(updateRoutes: Map<Int, Boolean>) {
        geolocationService.updateRoutes(updateRoutes)
    }
}
