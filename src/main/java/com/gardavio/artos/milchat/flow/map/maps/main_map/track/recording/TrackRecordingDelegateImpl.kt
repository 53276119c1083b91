/*
 * Draws a recorded or in-progress track on the map and keeps its stats panel and recording
 * presenter in step with the host lifecycle. attach stores the view and presenter and registers
 * this observer; pause and resume are forwarded, and destroy drops all references so later calls
 * do nothing. showTrack lazily creates one route overlay and adds it to the map layers,
 * updateRoutePoints then feeds it coordinates, and clearTrack removes it so the next showTrack
 * builds a new one. Starting a recording goes through a metadata bottom sheet whose integer result
 * is passed to the presenter.
 */
package com.gardavio.artos.milchat.flow.map.maps.main_map.track.recording

import android.content.Context
import androidx.fragment.app.s_2
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.gardavio.artos.milchat.flow.map.tracks.metadata.TrackMetadataBottomSheetDialog
import com.gardavio.artos.milchat.model.map.`object`.TrackEntry
import com.gardavio.artos.milchat.model.map.`object`.TrackPoint
import app.analytics2.Analytics as AnalyticsTracker
import com.gardavio.artos.milchat.util.ColorPalette
import com.gardavio.artos.milchat.util.app.ViewVisibility
import geo.LatLng
import org.joda.time.DateTimeUtils
import overlay.RouteOverlay
import stats.SpeedCalculator
import trackrecording.TrackRecordingPresenter
import trackrecording.TrackRecordingView

class TrackRecordingDelegateImpl : DefaultLifecycleObserver {

    private var trackRecordingView: TrackRecordingView? = null
    private var trackRecordingPresenter: TrackRecordingPresenter? = null
    private var routeOverlay: RouteOverlay? = null

    fun attach(
        trackRecordingView: TrackRecordingView,
        trackRecordingPresenter: TrackRecordingPresenter,
        lifecycle: Lifecycle
    ) {
        this.trackRecordingView = trackRecordingView
        this.trackRecordingPresenter = trackRecordingPresenter
        lifecycle.addObserver(this)
    }

    /**
     * Nulls all three references, so the delegate keeps no view, presenter or overlay alive past
     * destroy.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        trackRecordingView = null
        trackRecordingPresenter = null
        routeOverlay?.i()
        routeOverlay = null
        super.onDestroy(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        trackRecordingPresenter?.pause()
    }

    override fun onResume(owner: LifecycleOwner) {
        trackRecordingPresenter?.resume()
    }

    /**
     * Hides the stats and turns off recording mode even when no overlay exists; the overlay is
     * removed only if one was created.
     */
    fun clearTrack() {
        trackRecordingView?.routeStatsView?.let(ViewVisibility::hide)
        if (routeOverlay != null) {
            routeOverlay?.i()
            trackRecordingView?.map?.layers?.remove(routeOverlay)
            routeOverlay = null
        }
        trackRecordingView?.map?.setTrackRecordingMode(false)
    }

    fun showTrack(trackEntry: TrackEntry) {
        val view = trackRecordingView ?: return
        val context = view.context ?: return
        val map = view.map ?: return
        val colorResId = trackEntry.colorResId
        val thickness = trackEntry.thickness
        val color = ColorPalette.getColor(context, colorResId)
        // The overlay is built only once, so color and thickness come from the first entry shown
        // after creation or clearTrack; later entries with other styles keep the existing look.
        if (routeOverlay == null) {
            routeOverlay = RouteOverlay(map, context, color, thickness)
        }
        addRouteOverlay()

        view.routeStatsView?.let(ViewVisibility::show)
        // Elapsed time is the current time minus createTime in milliseconds, and average speed is
        // totalDistance over that span; an entry created 60000 ms ago reports a 60000 ms duration.
        view.routeStatsView?.update(
            trackEntry.totalDistance,
            SpeedCalculator.averageSpeed(
                trackEntry.totalDistance,
                DateTimeUtils.currentTimeMillis() - trackEntry.createTime
            ),
            DateTimeUtils.currentTimeMillis() - trackEntry.createTime
        )
    }

    /**
     * The contains check keeps the same overlay from being added twice, so this can be called
     * again after the map's layers change; it does nothing before showTrack.
     */
    fun addRouteOverlay() {
        val view = trackRecordingView ?: return
        val collection = view.map?.layers ?: return
        routeOverlay?.let { routeOverlay ->
            if (!collection.contains(routeOverlay)) {
                collection.add(routeOverlay)
            }
        }
    }

    /**
     * Reports false when no presenter is attached, including after destroy.
     */
    fun isRecording(): Boolean {
        return trackRecordingPresenter?.isRecordingActive() ?: false
    }

    fun showRouteMetadataDialog(fragment: s_2?, context: Context) {
        // The listener is registered before the sheet is shown so its result is not missed;
        // Bundle.getInt yields 0 if the key is absent.
        val view = trackRecordingView ?: return
        // recording starts once the metadata dialog hands back its result
        view.setFragmentResultListener("request_create_save_update_route_key") { _, bundle ->
            val result = bundle.getInt("result_create_save_update_route_key")
            AnalyticsTracker.track(AnalyticsTracker.AnalyticsEvent.startTrackRecording)
            trackRecordingPresenter?.saveRoute(result)
        }
        // Without a fragment manager the listener stays registered but no sheet is shown.
        val manager = view.parentFragmentManager ?: return
        if (!manager.V0()) {
            TrackMetadataBottomSheetDialog.newInstance()
                .show(manager, TrackMetadataBottomSheetDialog.tag)
        }
    }

    fun updateStats(distance: Float, speed: Double, time: Long) {
        trackRecordingView?.routeStatsView?.update(distance, speed, time)
    }

    fun updateRoutePoints(trackPointList: List<TrackPoint>) {
        // Does nothing until showTrack has created the overlay, so points sent before that are
        // dropped.
        val overlay = routeOverlay ?: return
        // Each point's latitude and longitude are copied into a LatLng in list order; an empty
        // list is passed on as empty.
        val points = trackPointList.map { point ->
            LatLng(point.geoPoint.latitude, point.geoPoint.longitude)
        }
        overlay.setPoints(points)
    }
}
