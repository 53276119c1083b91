/*
 * Declares the storage operations for recorded tracks: starting a recording, adding points,
 * pausing, resuming and finishing it, then listing, editing, selecting, copying, matching and
 * deleting stored entries. Every operation on an existing track is keyed by its Int id.
 */
package app.track2

import com.gardavio.artos.milchat.data.db.entity.map.common.GeoPoint
import com.gardavio.artos.milchat.data.db.entity.map.track.TrackEntry
import com.gardavio.artos.milchat.data.db.entity.map.track.TrackPoint
import com.gardavio.artos.milchat.flow.map.tracks.metadata.LineWidth

interface TrackRepository {

    /**
     * Returns the newly created entry, which is marked as recording.
     */
    fun startTrack(userId: String, routeTitle: String, notes: String, colorResId: Int, lineWidthType: LineWidth): TrackEntry

    fun getActiveTrack(): TrackEntry?

    fun addPoint(trackId: Int, trackPoint: TrackPoint, totalDistance: Float, recordTime: Long)

    fun appendPoints(trackId: Int, points: List<TrackPoint>, totalDistance: Float)
    fun updateTotalDistance(trackId: Int, totalDistance: Float)

    fun pauseTrack(trackId: Int)
    fun resumeTrack(trackId: Int)
    fun pauseTrackAt(trackId: Int, pauseTime: Long)

    fun finishTrack(trackId: Int, finishTime: Long)

    /**
     * In the Realm implementation, finished means inProcess is false.
     */
    fun getFinishedTrackCopies(): List<TrackEntry>

    fun getFinishedTracks(): List<TrackEntry>

    fun getFinishedTrackIds(): List<Int>

    fun replacePoints(trackId: Int, points: List<TrackPoint>, totalDistance: Float)

    fun updateTrackInfo(
        trackId: Int,
        title: String,
        notes: String,
        colorResId: Int,
        lineWidthType: LineWidth
    )

    fun getTrackCopy(trackId: Int): TrackEntry?

    fun getTrack(trackId: Int): TrackEntry?

    fun setSelected(trackId: Int, isSelected: Boolean)

    fun deleteTrack(trackId: Int)

    fun saveTrack(
        ownerId: String,
        title: String,
        notes: String,
        colorResId: Int,
        lineWidthType: LineWidth
    ): TrackEntry

    /**
     * Looks for a stored track with this exact title whose points equal the given ones in order.
     */
    fun findMatchingTrack(name: String, points: List<GeoPoint>): TrackEntry?

    fun getSelectedTracks(): List<TrackEntry>

    /**
     * Stores a new entry with its own id that repeats the given track's data.
     */
    fun copyTrack(trackEntry: TrackEntry): TrackEntry
}
