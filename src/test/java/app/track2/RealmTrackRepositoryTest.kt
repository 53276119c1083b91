/*
 * Drives RealmTrackRepository through one track's whole life: start, points, pause and resume,
 * then finish. Each test gets a fresh Realm file, so ids and track lists begin empty. A second
 * test shows that a track finished with no points is deleted but still uses up its id.
 */
package app.track2

import com.gardavio.artos.milchat.data.db.entity.map.track.TrackPoint
import com.gardavio.artos.milchat.flow.map.tracks.metadata.LineWidth
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RealmTrackRepositoryTest {

    /**
     * Built when the test instance is created, which happens before openRealm sets up the Realm.
     */
    private val repository = RealmTrackRepository()

    @Before
    fun openRealm() {
        Realm.init(RuntimeEnvironment.getApplication())
        // A random file name per test keeps tracks and ids from leaking between tests.
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("tracks-${UUID.randomUUID()}.realm").build())
    }

    @Test
    fun recordedTrackKeepsItsPointsInOrderWithTheRunningDistance() {
        // Arguments are owner, title, empty notes, colour 2 and width; the started track becomes
        // the active one.
        val id = repository.startTrack("anna", "Patrol", "", 2, LineWidth.WIDTH_2).id
        assertEquals(id, repository.getActiveTrack()!!.id)

        // The first point carries distance 0; each later call passes the running distance so far.
        repository.addPoint(id, TrackPoint(50.4, 30.5, 110.0, 1_000L), 0f, 1_000L)
        repository.pauseTrack(id)
        // Read from a copy, so the flag reflects what is stored.
        assertTrue(repository.getTrackCopy(id)!!.inPause)
        repository.resumeTrack(id)
        repository.addPoint(id, TrackPoint(50.41, 30.51, 120.5, 2_000L), 1318.6f, 2_000L)
        repository.addPoint(id, TrackPoint(50.42, 30.5, 121.0, 3_000L), 2400.2f, 3_000L)
        repository.finishTrack(id, 61_000L)

        val track = repository.getTrackCopy(id)!!
        assertEquals(listOf(50.4, 50.41, 50.42), track.points.map { it.geoPoint.latitude })
        assertEquals(listOf(1_000L, 2_000L, 3_000L), track.points.map { it.geoPoint.time })
        // The total is the last distance passed (2400.2), not the sum 0 + 1318.6 + 2400.2 =
        // 3718.8; recordTime comes from finishTrack; the width is stored as the enum's name.
        assertEquals(listOf(2400.2f, 61_000L, "WIDTH_2"), listOf(track.totalDistance, track.recordTime, track.lineWidth))
        assertFalse(track.inProcess)
        assertTrue(track.isSelected)
        // After finishing, no track is active, and the finished one is listed.
        assertNull(repository.getActiveTrack())
        assertEquals(listOf(id), repository.getFinishedTrackIds())
    }

    @Test
    fun trackFinishedWithoutPointsIsDropped() {
        val kept = repository.startTrack("anna", "Kept", "", 0, LineWidth.WIDTH_3).id
        repository.addPoint(kept, TrackPoint(50.4, 30.5, 0.0, 1_000L), 0f, 1_000L)
        repository.finishTrack(kept, 1_000L)
        val empty = repository.startTrack("anna", "Empty", "", 0, LineWidth.WIDTH_3).id

        repository.finishTrack(empty, 5_000L)

        // Ids run in sequence: the empty track got kept + 1 even though finishing it then removes
        // it.
        assertEquals(kept + 1, empty)
        assertNull(repository.getTrackCopy(empty))
        assertEquals(listOf(kept), repository.getFinishedTrackIds())
    }
}
