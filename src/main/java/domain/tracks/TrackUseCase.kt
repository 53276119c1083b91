/*
 * Runs track operations on top of TrackRepository and informs MapEventDispatcher after each
 * repository change that affects drawing. Selecting and appending points send addPoint,
 * deselecting and deletion send removePoint, and edits and point replacement send updatePoint. An
 * imported route reuses a stored track with the same title and points when one exists; otherwise
 * it becomes a new selected track with a distance computed from its points. Newly created tracks
 * carry the id from CurrentUserHolder.
 */
package domain.tracks

import app.geo.GeolocationPoint
import app.map.format.TrackCalculator
import app.mapevent.MapEventDispatcher
import app.track2.TrackRepository
import com.gardavio.artos.milchat.data.db.entity.map.common.GeoPoint
import com.gardavio.artos.milchat.data.db.entity.map.track.TrackEntry
import com.gardavio.artos.milchat.data.db.entity.map.track.TrackPoint
import com.gardavio.artos.milchat.data.mapper.dto.map.track.RouteFileDtoToTrackEntryMapper
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.flow.map.tracks.metadata.LineWidth
import com.gardavio.artos.milchat.model.map.route.RouteFileDto
import java.util.Locale
import javax.inject.Inject
import app.analytics2.Logger
class TrackUseCase @Inject constructor(
    private val userRepository: CurrentUserHolder,
    private val trackRepository: TrackRepository,
    private val mapEventService: MapEventDispatcher
) {
    private fun currentUserId(): String {
        return userRepository.getState().id
    }

    /**
     * Looks up a stored track with the same title and coordinates, carrying altitude over as well.
     */
    private fun hasMatchingTrack(track: TrackEntry): Boolean {
        val geoPoints = track.points.map {
            com.gardavio.artos.milchat.data.db.entity.map.common.GeoPoint(
                latitude = it.geoPoint.latitude,
                longitude = it.geoPoint.longitude,
                altitude = it.geoPoint.altitude
            )
        }
        return trackRepository.findMatchingTrack(track.title, geoPoints) != null
    }

    /**
     * The map event follows the flag: selecting sends addPoint and deselecting sends removePoint
     * for the same id.
     */
    fun setTrackSelected(trackId: Int, isSelected: Boolean) {
        trackRepository.setSelected(trackId, isSelected)
        if (isSelected) {
            mapEventService.addPoint(trackId)
        } else {
            mapEventService.removePoint(trackId)
        }
    }

    /**
     * createTrack goes through saveTrack, while createTrackDraft goes through startTrack. Both
     * stamp the current user id.
     */
    fun createTrack(name: String, notes: String, width: Int, lineWidthType: LineWidth): TrackEntry {
        return trackRepository.saveTrack(currentUserId(), name, notes, width, lineWidthType)
    }

    fun createTrackDraft(
        name: String,
        notes: String,
        width: Int,
        lineWidthType: LineWidth
    ): TrackEntry {
        return trackRepository.startTrack(currentUserId(), name, notes, width, lineWidthType)
    }

    fun deleteTrack(trackId: Int) {
        trackRepository.deleteTrack(trackId)
        mapEventService.removePoint(trackId)
    }

    /**
     * Only looks up a stored track with the same name and points, returning null when there is
     * none. Nothing is stored.
     */
    fun importRouteFile(routeFileDto: RouteFileDto): TrackEntry? {
        return trackRepository.findMatchingTrack(
            routeFileDto.name,
            routeFileDto.points.map { point ->
                com.gardavio.artos.milchat.data.db.entity.map.common.GeoPoint(
                    latitude = point.lat,
                    longitude = point.lon,
                    altitude = point.alt
                )
            }
        )
    }

    /**
     * Importing the same route twice returns the first track instead of storing a second copy.
     */
    fun importRoute(routeFileDto: RouteFileDto): TrackEntry {
        return importRouteFile(routeFileDto) ?: createTrackFromRoute(routeFileDto)
    }

    fun getTrack(trackId: Int): TrackEntry? {
        return trackRepository.getTrack(trackId)
    }

    /**
     * Returns only what getFinishedTracks gives, and searchTracks filters this same list.
     */
    fun getAllTracks(): List<TrackEntry> {
        return trackRepository.getFinishedTracks()
    }

    fun getSavedTracks(): List<TrackEntry> {
        return trackRepository.getSelectedTracks()
    }

    /**
     * Notes change only when a matching track exists, yet copyTrack runs in both cases, so an
     * unmatched track is stored with its old notes.
     */
    fun updateTrackNotes(track: TrackEntry, updatedNotes: String): TrackEntry {
        if (hasMatchingTrack(track)) {
            track.notes = updatedNotes
        }
        return trackRepository.copyTrack(track)
    }

    /**
     * Replaces the stored points and distance and sends updatePoint, whereas updateRoutePoints
     * appends and sends addPoint. Every new TrackPoint gets 0L as its fourth argument.
     */
    fun replaceRoutePoints(trackId: Int, points: List<GeolocationPoint>) {
        val newPoints = points.map { TrackPoint(it.latitude, it.longitude, it.altitude, 0L) }
        val distance = TrackCalculator.pathDistance(points)

        Logger.d("replacePointsInRoute: newSize=${newPoints.size}, distance=$distance")
        trackRepository.replacePoints(trackId, newPoints, distance)
        mapEventService.updatePoint(trackId)
    }

    fun updateRoutePoints(trackId: Int, points: List<GeolocationPoint>) {
        val newPoints = points.map { TrackPoint(it.latitude, it.longitude, it.altitude, 0L) }
        val distance = TrackCalculator.pathDistance(points)
        trackRepository.appendPoints(trackId, newPoints, distance)
        mapEventService.addPoint(trackId)
    }

    /**
     * Only latitude and longitude reach GeolocationPoint, so this distance ignores altitude. The
     * entry is marked selected before copyTrack stores it.
     */
    fun createTrackFromRoute(routeFileDto: RouteFileDto): TrackEntry {
        val trackRepoEntry = RouteFileDtoToTrackEntryMapper().map(routeFileDto)
        trackRepoEntry.isSelected = true
        val geoPoints = routeFileDto.points.map { GeolocationPoint(it.lat, it.lon) }
        trackRepoEntry.totalDistance = TrackCalculator.pathDistance(geoPoints)
        return trackRepository.copyTrack(trackRepoEntry)
    }

    /**
     * Case-insensitive substring match under Locale.ROOT, so "Ridge" finds "north ridge"; an empty
     * query returns every finished track.
     */
    fun searchTracks(query: String): List<TrackEntry> {
        return getAllTracks().filter {
            it.title.lowercase(Locale.ROOT).contains(query.lowercase(Locale.ROOT))
        }
    }

    fun updateTrack(trackId: Int, name: String, notes: String, width: Int, lineWidthType: LineWidth) {
        trackRepository.updateTrackInfo(trackId, name, notes, width, lineWidthType)
        mapEventService.updatePoint(trackId)
    }
}
