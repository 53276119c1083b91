package com.gardavio.artos.milchat.flow.map.maps.main_map.track.recording

import android.content.Context
import app.analytics2.ColorPalette
import app.analytics2.TimeFormatter
import app.extensions.ForegroundServiceStarter
import app.state.RouteEvent
import app.state.RouteEventManager
import app.track2.TrackRepository
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.flow.map.tracks.metadata.LineWidth
import com.gardavio.artos.milchat.flow.map.tracks.route.RouteListener
import com.gardavio.artos.milchat.service.geolocation.tracking.TrackRecordingAndroidService
import domain.tracks.TrackUseCase
import javax.inject.Inject

/**
 * The map's track recording: starts a new track in the recording service, and stops it, keeping
 * what was recorded. The service tells it how the route goes; the route's end goes on to
 * RouteEventManager's subscribers.
 */
class TrackRecordingPresenter : RouteListener {

    @Inject
    lateinit var routeEventManager: RouteEventManager

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var trackUseCase: TrackUseCase

    @Inject
    lateinit var trackRepository: TrackRepository

    init {
        ChatApp.appComponent.injectTrackRecording(this)
    }

    /** A track is being recorded (or is paused) until it is stopped. */
    fun isRecordingActive(): Boolean = trackRepository.getActiveTrack() != null

    /** Starts a track named after the time it starts, in a colour of the palette. */
    fun startRecording() {
        val title = context.getString(R.string.track_default_title, TimeFormatter.formatDateTime(System.currentTimeMillis()))
        val track = trackUseCase.createTrackDraft(title, "", ColorPalette.randomIndex(), LineWidth.defaultWidth())
        saveRoute(track.id)
    }

    /** Has the recording service record route [routeId]. */
    fun saveRoute(routeId: Int) {
        ForegroundServiceStarter.startSafely(context, TrackRecordingAndroidService.startIntent(context, routeId, this))
    }

    /** Ends the recording and keeps the track. */
    fun stopRecording() {
        val routeId = trackRepository.getActiveTrack()?.id ?: return
        context.startService(TrackRecordingAndroidService.stopAndSaveIntent(context, routeId, this))
    }

    override fun onTrackUpdate(distance: Float, speed: Double, time: Long) {
    }

    override fun onRouteStopped() {
        routeEventManager.update(RouteEvent.ROUTE_STOPPED)
    }

    override fun onRouteStoppedAndSaved() {
        routeEventManager.update(RouteEvent.ROUTE_SAVED)
    }
}
