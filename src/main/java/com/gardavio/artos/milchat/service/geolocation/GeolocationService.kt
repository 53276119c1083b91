package com.gardavio.artos.milchat.service.geolocation

import app.track2.TrackRepository
import com.gardavio.artos.milchat.data.db.entity.map.track.TrackEntry
import com.gardavio.artos.milchat.data.db.entity.map.track.TrackPoint
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.flow.map.tracks.metadata.LineWidth
import java.util.Locale
import javax.inject.Inject

/**
 * Route recording on top of the track store: the recording service saves each fix of the route
 * with its running distance and time, pauses, resumes and ends the route.
 */
class GeolocationService @Inject constructor(
    private val trackRepository: TrackRepository,
    private val currentUserHolder: CurrentUserHolder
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

    /** The finished tracks, detached from the store. */
    fun getAllTracks(): List<TrackEntry> = trackRepository.getFinishedTrackCopies()

    /** The tracks shown on the map. */
    fun getActiveTracks(): List<TrackEntry> = trackRepository.getSelectedTracks()

    fun getTrack(trackId: Int): TrackEntry? = trackRepository.getTrackCopy(trackId)

    fun setTrackVisibility(trackId: Int, visible: Boolean) = trackRepository.setSelected(trackId, visible)

    fun deleteTrack(trackId: Int) = trackRepository.deleteTrack(trackId)

    /** Only the title changes; notes, colour and line width stay. */
    fun renameTrack(trackId: Int, title: String) {
        val track = trackRepository.getTrackCopy(trackId) ?: return
        trackRepository.updateTrackInfo(trackId, title, track.notes, track.colorResId, LineWidth.fromValue(track.lineWidth))
    }

    /**
     * The finished tracks whose title holds [query] (any case): the user's own recordings, or with
     * [recorded] false the tracks that came from others.
     */
    fun findTracks(query: String, recorded: Boolean = true): List<TrackEntry> {
        val userId = currentUserHolder.getState().id
        return getAllTracks().filter {
            (it.ownerId == userId) == recorded &&
                it.title.lowercase(Locale.ROOT).contains(query.lowercase(Locale.ROOT))
        }
    }
}
