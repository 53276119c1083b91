/*
 * Tests the track list end to end in Robolectric: recording through TrackRecordingAndroidService
 * with simulated GPS fixes, then listing, renaming, showing on a map, exporting as GPX and
 * deleting from RecordingTracksFragment. It also reads a GPX file from elsewhere and checks that a
 * pause is left out of the recording time. The system never runs the service here: each test takes
 * the start intent the app sent from the shadow application (startedService) and feeds it to a
 * hand-built service with startCommand. Rows are reached by laying out the RecyclerView by hand,
 * dialog options are clicked by their text, and Realm holds the TrackEntry the assertions read
 * back.
 */
package com.gardavio.artos.milchat.flow.map.tracks

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.xml.GpxParser
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.data.db.entity.map.track.TrackEntry
import com.gardavio.artos.milchat.flow.map.maps.MapFirstFragment
import com.gardavio.artos.milchat.flow.map.maps.track.TrackMapFragment
import com.gardavio.artos.milchat.flow.map.openMapTab
import com.gardavio.artos.milchat.flow.map.tracks.list.RecordingTracksFragment
import com.gardavio.artos.milchat.flow.map.tracks.route.RouteListener
import com.gardavio.artos.milchat.flow.settle
import com.gardavio.artos.milchat.service.geolocation.tracking.TrackRecordingAndroidService
import com.gardavio.artos.milchat.service.track.TrackFileManager
import io.realm.Realm
import java.io.File
import java.time.Instant
import org.joda.time.DateTimeUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import pa.TrackOverlay

@RunWith(RobolectricTestRunner::class)
class TracksListTest {

    /**
     * Both are getters, so each use fetches the application and its location service afresh.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val locationManager get() = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    @Test
    fun aRecordedTrackIsListedShownRenamedSavedAndDeleted() {
        // The permission and an enabled GPS provider are set before the map opens, so the
        // recording started below can receive the simulated fixes.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val (main, map) = openMapTab()

        // The map's track button records; the fixes the device reports go into the track.
        trackAction(map, R.string.track_record)
        // The service is built from the very intent the app asked the system to start, so it gets
        // the extras the record action put in it.
        val service = Robolectric.buildService(TrackRecordingAndroidService::class.java, startedService()).create()
        // startId 1 delivers that intent to onStartCommand.
        service.startCommand(0, 1)
        val start = System.currentTimeMillis()
        // Three fixes 5 s apart in wall time; the assertions below expect their latitudes back in
        // this order.
        listOf(48.4647 to 35.0462, 48.4660 to 35.0480, 48.4675 to 35.0501).forEachIndexed { i, (lat, lon) ->
            shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                // The elapsedRealtimeNanos values 5 s, 10 s and 15 s keep the fixes further apart
                // than the service's one-fix-a-second limit.
                latitude = lat; longitude = lon; altitude = 120.0; time = start + i * 5000L
                // The service takes a fix a second at most.
                elapsedRealtimeNanos = (i + 1) * 5_000_000_000L
            })
            settle { true }
        }
        // Stop is picked from the same track menu; the app then asks for a new start of the
        // service, which is delivered as startId 2.
        trackAction(map, R.string.track_stop)
        service.withIntent(startedService()).startCommand(0, 2)

        // single() asserts that recording created exactly one track.
        val track = Realm.getDefaultInstance().where(TrackEntry::class.java).findAll().single()
        assertEquals(listOf(48.4647, 48.4660, 48.4675), track.points.map { it.geoPoint.latitude })

        trackAction(map, R.string.track_list)
        var list: RecordingTracksFragment? = null
        // The list is a fragment of the activity; it is polled until its view exists before its
        // rows are read.
        settle { list = main.supportFragmentManager.fragments.filterIsInstance<RecordingTracksFragment>().firstOrNull(); list?.view != null }
        assertEquals(listOf(track.title), titles(list!!))

        // Options -> Rename with an empty title: refused with its message, the title stays.
        rename(list!!, "")
        // The empty title is refused with a toast carrying the short_name string.
        assertEquals(app.getString(R.string.short_name), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf(track.title), titles(list!!))

        // Options -> Rename: the new title is listed.
        rename(list!!, "Morning walk")
        // The row's text is polled until the new title shows.
        settle { titles(list!!) == listOf("Morning walk") }

        // Hidden from the map (the row's Hide): Options -> View on map draws the track's line through its points, alone.
        row(list!!).findViewById<View>(R.id.route_visibility)!!.performClick()
        assertEquals(app.getString(R.string.track_show), row(list!!).findViewById<TextView>(R.id.route_visibility)!!.text.toString())
        row(list!!).findViewById<View>(R.id.route_menu)!!.performClick()
        // Every menu here is a dialog, reached as the latest one ShadowDialog recorded.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.view_route_action)!!.performClick()
        var trackMap: TrackMapFragment? = null
        // Waiting for isResumed makes sure the map and its layers exist before they are read.
        settle { trackMap = main.supportFragmentManager.fragments.filterIsInstance<TrackMapFragment>().firstOrNull(); trackMap?.isResumed == true }
        // single() means exactly one TrackOverlay, so only this track is drawn, even though it is
        // hidden on the main map.
        val line = trackMap!!.map().layers().filterIsInstance<TrackOverlay>().single()
        assertEquals(listOf(48.4647, 48.4660, 48.4675), line.points.map { it.latitude })
        main.onBackPressedDispatcher.onBackPressed()
        // Back returns to the list, which must be resumed again before its rows are read.
        settle { list!!.isResumed }

        // Options -> Save to a file: the file picked in the system's picker gets the track as GPX.
        row(list!!).findViewById<View>(R.id.route_menu)!!.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.save_track_action)!!.performClick()
        // Saving starts a document picker for a result; its title extra proposes the renamed title
        // with .gpx added.
        val picker = shadowOf(main).nextStartedActivityForResult
        assertEquals("Morning walk.gpx", picker.intent.getStringExtra(Intent.EXTRA_TITLE))
        val file = File(app.filesDir, "picked.gpx")
        // The picker's answer is a file Uri in the app's files dir, where the app then writes the
        // GPX.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        // The file is written asynchronously, so its length is polled.
        settle { file.length() > 0 }
        // The file is parsed back, and the points of every segment of its single track are checked
        // in order.
        val gpx = file.inputStream().use { GpxParser.parse(it) }!!
        assertEquals(listOf(48.4647, 48.4660, 48.4675), gpx.tracks.single().segments.flatMap { it.points }.map { it.latitude })

        // Options -> Delete, confirmed: the list is empty.
        row(list!!).findViewById<View>(R.id.route_menu)!!.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.delete_route_action)!!.performClick()
        // Delete asks again in a second dialog, confirmed by clicking the confirm string.
        ShadowDialog.getLatestDialog().click(app.getString(R.string.confirm))
        settle { titles(list!!).isEmpty() }
        // Both the row and the Realm record are gone.
        assertEquals(0, Realm.getDefaultInstance().where(TrackEntry::class.java).count())
    }

    @Test
    fun aGpxFileFromAnotherAppIsReadWithItsPointsAndTimes() {
        // A comment before the root, and point times with fractions of a second and an offset.
        val file = File(app.filesDir, "walk.gpx").apply {
            // trimMargin strips everything up to each leading |, so the text starts with the XML
            // declaration.
            writeText("""<?xml version="1.0" encoding="UTF-8"?>
                |<!-- exported by another app -->
                |<gpx version="1.1" creator="Other" xmlns="http://www.topografix.com/GPX/1/1"><trk><name>Walk</name><trkseg>
                |<trkpt lat="48.4647" lon="35.0462"><time>2024-05-01T12:00:00.500+02:00</time></trkpt>
                |<trkpt lat="48.4660" lon="35.0480"><time>2024-05-01T12:00:05.500+02:00</time></trkpt>
                |</trkseg></trk></gpx>""".trimMargin())
        }
        // readTrack's result is nullable; !! makes a null result fail the test.
        val track = TrackFileManager(app).readTrack(file.path, "walk")!!
        assertEquals(listOf(48.4647, 48.4660), track.points.map { it.lat })
        // The first point at 12:00:00.500 +02:00 is 10:00:00.500 UTC: both the offset and the
        // milliseconds are kept.
        assertEquals(Instant.parse("2024-05-01T10:00:00.500Z").toEpochMilli(), track.metadataDto.time)
        // fullTime is the span from the first point to the last: 12:00:05.500 − 12:00:00.500 =
        // 5000 ms.
        assertEquals(5000L, track.metadataDto.fullTime)
    }

    @Test
    fun aPausedStretchIsLeftOutOfTheSavedRecordingTime() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val (_, map) = openMapTab()
        trackAction(map, R.string.track_record)
        // This test starts the service with its own intents, so the start the app asked for is
        // only taken off the queue here, and the track id is read from Realm.
        startedService()
        val id = Realm.getDefaultInstance().where(TrackEntry::class.java).findAll().single().id
        val times = mutableListOf<Long>()
        // Keeps every time value the service reports, so the test can tell when its timer has
        // counted.
        val listener = object : RouteListener {
            override fun onTrackUpdate(distance: Float, speed: Double, time: Long) { times += time }
            override fun onRouteStopped() {}
            override fun onRouteStoppedAndSaved() {}
        }
        // startIntent carries the track id and this listener, so updates come straight to the
        // test.
        val service = Robolectric.buildService(TrackRecordingAndroidService::class.java, TrackRecordingAndroidService.startIntent(app, id, listener)).create()
        service.startCommand(0, 1)
        // A second is counted once the service's timer has ticked.
        Thread.sleep(1100)
        // Waits for at least one timer report before sending a fix.
        settle { times.isNotEmpty() }
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 48.4647; longitude = 35.0462; time = System.currentTimeMillis(); elapsedRealtimeNanos = 5_000_000_000L
        })
        settle { true }

        // Paused for an hour, then resumed and saved: the hour is not recording time.
        service.withIntent(TrackRecordingAndroidService.pauseIntent(app, id, listener)).startCommand(0, 2)
        try {
            // Moves Joda-Time's current time an hour forward between pause and resume, so the
            // service sees an hour go by while paused.
            DateTimeUtils.setCurrentMillisOffset(3_600_000L)
            service.withIntent(TrackRecordingAndroidService.resumeIntent(app, id, listener)).startCommand(0, 3)
            service.withIntent(TrackRecordingAndroidService.stopAndSaveIntent(app, id, listener)).startCommand(0, 4)
        } finally {
            // The offset is global to Joda-Time; finally restores it and destroys the service even
            // if a command above throws.
            DateTimeUtils.setCurrentMillisSystem()
            service.destroy()
        }

        val recordTime = Realm.getDefaultInstance().where(TrackEntry::class.java).equalTo("id", id).findFirst()!!.recordTime
        // The range needs the counted second and rejects the hour: about 1100 ms passes, while 3
        // 601 100 ms would fail.
        assertTrue("recorded $recordTime ms", recordTime in 1000L until 3_600_000L)
    }

    /**
     * Opens the row's menu, picks Rename, types into the rename dialog and saves; it works only
     * while the list has exactly one row.
     */
    private fun rename(list: RecordingTracksFragment, title: String) {
        row(list).findViewById<View>(R.id.route_menu)!!.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.rename_route_action)!!.performClick()
        val rename = ShadowDialog.getLatestDialog()
        rename.findViewById<TextView>(R.id.route_title_edit)!!.text = title
        rename.findViewById<View>(R.id.save_rename_route_button)!!.performClick()
        settle { true }
    }

    /**
     * Taps the map's track button and clicks the dialog option whose text is the string resource
     * action.
     */
    private fun trackAction(map: MapFirstFragment, action: Int) {
        map.requireView().findViewById<View>(R.id.track)!!.performClick()
        ShadowDialog.getLatestDialog().click(app.getString(action))
        settle { true }
    }

    /** The next start of the recording service that the app asked the system for. */
    private fun startedService() = generateSequence { shadowOf(app).nextStartedService }
        .first { it.component?.className == TrackRecordingAndroidService::class.java.name }

    /**
     * Searches depth-first from the dialog's decor view for a TextView whose whole text equals
     * text; the first match in child order wins, and !! fails if none is found.
     */
    private fun Dialog.click(text: String) {
        fun find(view: View): View? = when {
            view is TextView && view.text.toString() == text -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        find(window!!.decorView)!!.performClick()
    }

    private fun rows(list: RecordingTracksFragment): List<View> {
        val recycler = list.requireView().findViewById<RecyclerView>(R.id.route_list)!!
        // Measuring and laying out the list at 1080×1920 makes it bind the rows that fit, which
        // are then its children.
        recycler.measure(1080, 1920); recycler.layout(0, 0, 1080, 1920)
        return (0 until recycler.childCount).map { recycler.getChildAt(it) }
    }

    /**
     * Fails unless exactly one row is laid out.
     */
    private fun row(list: RecordingTracksFragment) = rows(list).single()

    private fun titles(list: RecordingTracksFragment) = rows(list).map { it.findViewById<TextView>(R.id.route_title)!!.text.toString() }
}
