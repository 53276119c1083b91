/*
 * Stores recorded map tracks as TrackEntry objects in the default Realm and implements
 * TrackRepository on top of it. Each public method opens its own Realm instance with use, so the
 * instance is closed when the method returns. Every write goes through executeTransaction, which
 * hands the transactional Realm to a private helper that looks the entry up by id and changes it
 * in place. A recording starts with startTrack, which sets inProcess, takes points through
 * addPoint or appendPoints, can be paused and resumed, and ends in finishTrack, which either
 * clears inProcess or deletes the entry.
 */
package app.track2

import com.gardavio.artos.milchat.data.db.entity.map.common.GeoPoint
import com.gardavio.artos.milchat.data.db.entity.map.track.TrackEntry
import com.gardavio.artos.milchat.data.db.entity.map.track.TrackPoint
import com.gardavio.artos.milchat.flow.map.tracks.metadata.LineWidth
import io.realm.Realm
import app.analytics2.Logger

/**
 * Holds no fields; all track state lives in the default Realm and each call reads it again.
 */
class RealmTrackRepository : TrackRepository {

    override fun startTrack(userId: String, routeTitle: String, notes: String, colorResId: Int, lineWidthType: LineWidth): TrackEntry {
        Realm.getDefaultInstance().use { realm ->
            lateinit var trackEntry: TrackEntry
            // lateinit lets the entry created inside the transaction lambda be handed out after
            // the commit; if the lambda throws, the transaction is cancelled and the exception
            // propagates before the return is reached.
            realm.executeTransaction {
                trackEntry = insertStartedTrack(
                    userId = userId,
                    title = routeTitle,
                    note = notes,
                    colorResId = colorResId,
                    lineWidth = lineWidthType,
                    realm = it
                )
            }
            return trackEntry
        }
    }

    /**
     * Returns the first entry with inProcess set, detached with copyFromRealm so it stays readable
     * after use closes the Realm, or null when no track is recording.
     */
    override fun getActiveTrack(): TrackEntry? {
        Realm.getDefaultInstance().use { realm ->
            return realm.where(TrackEntry::class.java)
                .equalTo("inProcess", true)
                .findFirst()?.let { realm.copyFromRealm(it) }
        }
    }

    /**
     * totalDistance is the new total for the whole track, not an increment, because the helper
     * assigns it; recordTime is overwritten the same way, and an unknown trackId changes nothing.
     */
    override fun addPoint(trackId: Int, trackPoint: TrackPoint, totalDistance: Float, recordTime: Long) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { addTrackPoint(trackId, totalDistance, trackPoint, recordTime, realm = it) }
        }
    }

    /**
     * Batch form of addPoint: all points are appended in one transaction, and recordTime is left
     * unchanged.
     */
    override fun appendPoints(trackId: Int, points: List<TrackPoint>, totalDistance: Float) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { appendTrackPoints(trackId, totalDistance, points, realm = it) }
        }
    }

    override fun updateTotalDistance(trackId: Int, totalDistance: Float) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { updateTotalDistanceById(trackId, totalDistance, realm = it) }
        }
    }

    /**
     * Only an entry that is still inProcess is affected, so pausing a finished track or an unknown
     * id does nothing; resumeTrack and pauseTrackAt use the same filter.
     */
    override fun pauseTrack(trackId: Int) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { pauseTrackById(trackId, realm = it) }
        }
    }

    override fun resumeTrack(trackId: Int) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { resumeTrackById(trackId, realm = it) }
        }
    }

    /**
     * Like pauseTrack, but it also stores pauseTime as the entry's recordTime.
     */
    override fun pauseTrackAt(trackId: Int, pauseTime: Long) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { pauseTrackAtById(trackId, pauseTime, realm = it) }
        }
    }

    override fun finishTrack(trackId: Int, finishTime: Long) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { finishTrackAt(trackId, finishTime, realm = it) }
        }
    }

    /**
     * copyFromRealm detaches every result together with its points, so the list can still be read
     * after the Realm is closed.
     */
    override fun getFinishedTrackCopies(): List<TrackEntry> {
        Realm.getDefaultInstance().use { realm ->
            return (
                realm.copyFromRealm(
                    realm.where(TrackEntry::class.java)
                        .equalTo("inProcess", false)
                        .findAll()
                )
            ).toList()
        }
    }

    /**
     * Unlike getFinishedTrackCopies, this list holds the query's own result objects, not copies.
     */
    override fun getFinishedTracks(): List<TrackEntry> {
        Realm.getDefaultInstance().use { realm ->
            return (
                realm.where(TrackEntry::class.java)
                    .equalTo("inProcess", false)
                    .findAll()
            ).toList()
        }
    }

    /**
     * Only each id is read, and that happens while the Realm is still open, so the returned Int
     * list needs no detaching.
     */
    override fun getFinishedTrackIds(): List<Int> {
        Realm.getDefaultInstance().use { realm ->
            return realm.where(TrackEntry::class.java)
                .equalTo("inProcess", false)
                .findAll()
                .map { it.id }
        }
    }

    /**
     * Clearing and refilling the point list happen in one transaction, so no other reader sees the
     * old and new points mixed.
     */
    override fun replacePoints(trackId: Int, points: List<TrackPoint>, totalDistance: Float) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { replaceTrackPoints(trackId, points, totalDistance, realm = it) }
        }
    }

    /**
     * The helper also stamps updateTime with the current wall-clock time.
     */
    override fun updateTrackInfo(trackId: Int, title: String, notes: String, colorResId: Int, lineWidthType: LineWidth) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { updateTrackInfoById(trackId, title, notes, colorResId, lineWidthType, realm = it) }
        }
    }

    override fun getTrackCopy(trackId: Int): TrackEntry? {
        Realm.getDefaultInstance().use { realm ->
            return realm.where(TrackEntry::class.java)
                .equalTo("id", trackId)
                .findFirst()?.let { realm.copyFromRealm(it) }
        }
    }

    /**
     * Runs the same query as getTrackCopy and also returns a detached copy, or null when no entry
     * has trackId.
     */
    override fun getTrack(trackId: Int): TrackEntry? {
        Realm.getDefaultInstance().use { realm ->
            return realm.where(TrackEntry::class.java)
                .equalTo("id", trackId)
                .findFirst()?.let { realm.copyFromRealm(it) }
        }
    }

    override fun setSelected(trackId: Int, isSelected: Boolean) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { setTrackSelected(trackId, isSelected, realm = it) }
        }
    }

    /**
     * An unknown trackId is ignored.
     */
    override fun deleteTrack(trackId: Int) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { deleteTrackById(trackId, realm = it) }
        }
    }

    /**
     * Creates an entry that is already finished and selected, with an empty point list, and skips
     * the recording phase.
     */
    override fun saveTrack(ownerId: String, title: String, notes: String, colorResId: Int, lineWidthType: LineWidth): TrackEntry {
        Realm.getDefaultInstance().use { realm ->
            lateinit var entry: TrackEntry
            realm.executeTransaction {
                // The max query and the insert share one write transaction, and Realm runs write
                // transactions one at a time, so no other writer can take the same id in between.
                val newTrackId = nextTrackId(it)
                entry = insertTrack(
                    id = newTrackId,
                    ownerId = ownerId,
                    title = title,
                    note = notes,
                    colorResId = colorResId,
                    lineWidth = lineWidthType,
                    realm = it
                )
            }
            // A detached copy is returned because the managed entry cannot be used once use closes
            // the Realm.
            return realm.copyFromRealm(entry)
        }
    }

    // Highest stored id plus one, or 0 when there are no tracks yet.
    fun nextTrackId(realm: Realm): Int {
        // max returns null on an empty table. Example: stored ids 0, 3 and 7 give 7, so the next
        // id is 8; if 7 is deleted, the next call gives 4 and ids can be reused.
        return realm.where(TrackEntry::class.java)
            .max("id")
            ?.toInt()
            ?.plus(1) ?: 0
    }

    private fun insertTrack(
        id: Int,
        ownerId: String,
        title: String,
        note: String,
        colorResId: Int,
        lineWidth: LineWidth,
        realm: Realm
    ): TrackEntry {
        // createObject needs an open write transaction, so this helper is only reached through
        // executeTransaction; recordTime and totalDistance are not set here.
        return realm.createObject(TrackEntry::class.java).apply {
            this.id = id
            this.inProcess = false
            this.isSelected = true
            this.createTime = System.currentTimeMillis()
            this.ownerId = ownerId
            this.title = title
            this.notes = note
            this.colorResId = colorResId
            this.lineWidth = lineWidth.name
        }
    }

    private fun insertStartedTrack(
        userId: String,
        title: String,
        note: String,
        colorResId: Int,
        lineWidth: LineWidth,
        realm: Realm
    ): TrackEntry {
        // Sets inProcess so that getActiveTrack finds the entry; unlike insertTrack, it sets
        // neither isSelected nor createTime.
        return realm.createObject(TrackEntry::class.java).apply {
            // Here, as in saveTrack and copyTrack, the id is computed inside the same transaction
            // that creates the entry.
            this.id = nextTrackId(realm)
            this.ownerId = userId
            this.title = title
            this.notes = note
            this.colorResId = colorResId
            this.lineWidth = lineWidth.name
            this.inProcess = true
        }
    }

    /**
     * Filters by exact title first, then compares the stored points with the given ones as
     * ComparablePoint lists. A match needs the same length, the same order and exactly equal
     * latitude, longitude and altitude doubles, so the same coordinates in reverse order do not
     * match. The first matching entry is returned as a detached copy.
     */
    override fun findMatchingTrack(name: String, points: List<GeoPoint>): TrackEntry? {
        Realm.getDefaultInstance().use { realm ->
            return realm.where(TrackEntry::class.java)
                .equalTo("title", name)
                .findAll()
                .firstOrNull { track ->
                    val searchPoints = track.points.map { ComparablePoint(it.geoPoint.latitude, it.geoPoint.longitude, it.geoPoint.altitude) }
                    val comparedPoints = points.map { ComparablePoint(it.latitude, it.longitude, it.altitude) }
                    // Logs both lists once for every entry that has this title.
                    Logger.d("getTrackId: searchPoints - $searchPoints, comparedPoints - $comparedPoints, isEqual - ${searchPoints == comparedPoints}")
                    searchPoints == comparedPoints
                }?.let {
                    realm.copyFromRealm(it)
                }
        }
    }

    /**
     * As a data class it makes == compare the three doubles field by field, and List equality
     * applies that comparison element by element.
     */
    data class ComparablePoint(val lat: Double, val lon: Double, val ele: Double)

    /**
     * Includes every selected entry, whether finished or still recording, each detached.
     */
    override fun getSelectedTracks(): List<TrackEntry> {
        Realm.getDefaultInstance().use { realm ->
            val results = realm.where(TrackEntry::class.java)
                .equalTo("isSelected", true)
                .findAll()
            return realm.copyFromRealm(results)
        }
    }

    /**
     * trackEntry is only read, and that happens inside the new transaction; the copy gets a fresh
     * id from nextTrackId.
     */
    override fun copyTrack(trackEntry: TrackEntry): TrackEntry {
        Realm.getDefaultInstance().use { realm ->
            lateinit var newTrack: TrackEntry
            realm.executeTransaction {
                val newTrackId = nextTrackId(it)
                newTrack = copyTrackInto(id = newTrackId, track = trackEntry, realm = it)
            }
            return realm.copyFromRealm(newTrack)
        }
    }

    private fun copyTrackInto(id: Int, track: TrackEntry, realm: Realm): TrackEntry {
        // The copy is always stored as finished and takes the source's points, times and metadata,
        // but not its updateTime or inPause.
        return realm.createObject(TrackEntry::class.java).apply {
            this.id = id
            this.inProcess = false
            this.isSelected = track.isSelected
            this.points.clear()
            this.points.addAll(track.points)
            this.recordTime = track.recordTime
            this.createTime = track.createTime
            this.colorResId = track.colorResId
            this.ownerId = track.ownerId
            this.title = track.title
            this.totalDistance = track.totalDistance
            this.notes = track.notes
            this.lineWidth = track.lineWidth
        }
    }

    private fun setTrackSelected(trackId: Int, isSelected: Boolean, realm: Realm) {
        realm.where(TrackEntry::class.java)
            .equalTo("id", trackId)
            .findFirst()
            ?.also {
                it.isSelected = isSelected
            }
    }

    private fun deleteTrackById(trackId: Int, realm: Realm) {
        realm.where(TrackEntry::class.java)
            .equalTo("id", trackId)
            .findFirst()
            ?.deleteFromRealm()

    }

    private fun addTrackPoint(trackId: Int, totalDistance: Float, point: TrackPoint, recordTime: Long, realm: Realm) {
        realm.where(TrackEntry::class.java)
            .equalTo("id", trackId)
            .findFirst()
            ?.apply {
                this.totalDistance = totalDistance
                this.points.add(point)
                this.recordTime = recordTime
            }
    }

    private fun appendTrackPoints(trackId: Int, totalDistance: Float, points: List<TrackPoint>, realm: Realm) {
        realm.where(TrackEntry::class.java)
            .equalTo("id", trackId)
            .findFirst()
            ?.apply {
                this.totalDistance = totalDistance
                this.points.addAll(points)
            }
    }

    private fun updateTotalDistanceById(trackId: Int, totalDistance: Float, realm: Realm) {
        realm.where(TrackEntry::class.java)
            .equalTo("id", trackId)
            .findFirst()
            ?.apply {
                this.totalDistance = totalDistance
            }
    }

    private fun pauseTrackById(trackId: Int, realm: Realm) {
        realm.where(TrackEntry::class.java)
            .equalTo("id", trackId)
            .equalTo("inProcess", true)
            .findFirst()
            ?.apply {
                this.inPause = true
            }
    }

    private fun resumeTrackById(trackId: Int, realm: Realm) {
        realm.where(TrackEntry::class.java)
            .equalTo("id", trackId)
            .equalTo("inProcess", true)
            .findFirst()
            ?.apply {
                this.inPause = false
            }
    }

    private fun pauseTrackAtById(trackId: Int, pauseTime: Long, realm: Realm) {
        realm.where(TrackEntry::class.java)
            .equalTo("id", trackId)
            .equalTo("inProcess", true)
            .findFirst()
            ?.apply {
                this.inPause = true
                this.recordTime = pauseTime
            }
    }

    private fun replaceTrackPoints(trackId: Int, points: List<TrackPoint>, totalDistance: Float, realm: Realm) {
        realm.where(TrackEntry::class.java)
            .equalTo("id", trackId)
            .findFirst()
            ?.apply {
                this.points.clear()
                this.points.addAll(points)
                this.totalDistance = totalDistance
            }
    }

    // A track finished without any recorded points is deleted instead of being kept.
    private fun finishTrackAt(trackId: Int, finishTime: Long, realm: Realm) {
        // If the entry has no points it is deleted, and the return skips the finishing update. A
        // missing entry makes both queries yield null, so nothing changes.
        realm.where(TrackEntry::class.java)
            .equalTo("id", trackId)
            .findFirst()?.points?.let {
                if (it.isEmpty()) {
                    realm.where(TrackEntry::class.java).equalTo("id", trackId).findFirst()?.deleteFromRealm()
                    return
                }
            }
        realm.where(TrackEntry::class.java)
            .equalTo("id", trackId)
            .findFirst()
            ?.apply {
                // For a track with points, finishTime replaces recordTime and clearing inProcess
                // means getActiveTrack no longer returns it.
                this.recordTime = finishTime
                this.inProcess = false
                this.isSelected = true
            }
    }

    private fun updateTrackInfoById(
        trackId: Int,
        title: String,
        note: String,
        colorResId: Int,
        lineWidth: LineWidth,
        realm: Realm
    ) {
        realm.where(TrackEntry::class.java)
            .equalTo("id", trackId)
            .findFirst()
            ?.apply {
                this.title = title
                this.notes = note
                this.colorResId = colorResId
                this.lineWidth = lineWidth.name
                this.updateTime = System.currentTimeMillis()
            }
    }
}
