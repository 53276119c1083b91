package com.gardavio.artos.milchat.service.geolocation

import app.track2.TrackRepository
import com.gardavio.artos.milchat.data.db.entity.map.track.TrackEntry
import com.gardavio.artos.milchat.data.db.entity.map.track.TrackPoint
import javax.inject.Inject

/**
 * Route recording on top of the track store: the recording service saves each fix of the route
 * with its running distance and time, pauses, resumes and ends the route.
 */
class GeolocationService @Inject constructor(
    private val trackRepository: TrackRepository
) {

    fun saveRoutePoint(routeId: Int, point: TrackPoint, totalDistance: Float, recordTime: Long) =
        trackRepository.addPoint(routeId, point, totalDistance, recordTime)

    fun getTrackEntry(routeId: Int): TrackEntry? = trackRepository.getTrackCopy(routeId)

    fun pauseRoute(routeId: Int) = trackRepository.pauseTrack(routeId)

    fun resumeRoute(routeId: Int) = trackRepository.resumeTrack(routeId)

    /**
     * The recorded time is kept as the track's record time; a route without points is dropped.
     */
    fun stopAndSaveRoute(routeId: Int, recordTime: Long) = trackRepository.finishTrack(routeId, recordTime)

    /**
     * Ends the route without keeping it.
     */
    fun stopRoute(routeId: Int) = trackRepository.deleteTrack(routeId)
}
