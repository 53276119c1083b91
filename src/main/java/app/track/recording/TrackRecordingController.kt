/*
 * Drives the map side of track recording. attach stores the screen and presenter, and the
 * lifecycle callbacks pass resume and pause on to the presenter. showTrack builds one RouteLayer
 * on demand, adds it to the map and fills the stats panel. Later point updates redraw that layer's
 * path, and the metadata dialog's result reports the saved route to the presenter. After onDestroy
 * every method either does nothing or reports not recording, because each access goes through a
 * null check.
 */
package app.track.recording

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.u_2
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.analytics2.Analytics
import app.analytics2.Analytics.AnalyticsEvent
import app.analytics2.ColorPalette
import app.extensions.hide
import app.extensions.show
import app.map.format.TrackCalculator
import app.map.layers.RouteLayer
import com.gardavio.artos.milchat.data.db.entity.map.track.TrackEntry
import com.gardavio.artos.milchat.data.db.entity.map.track.TrackPoint
import com.gardavio.artos.milchat.flow.map.tracks.metadata.TrackMetadataBottomSheetDialog
import nd.c_2
import org.joda.time.DateTimeUtils

class TrackRecordingController : DefaultLifecycleObserver {
    /**
     * Both references are null before attach and after onDestroy, and calls made then are skipped
     * through ?.
     */
    private var recordingView: TrackRecordingView? = null
    private var recordingPresenter: TrackRecordingPresenter2? = null
    /**
     * Created by the first showTrack and reused after that, so a later entry's colour and
     * thickness are ignored until detach or onDestroy sets this back to null.
     */
    private var trackLayer: RouteLayer? = null
    fun attach(trackRecordingView: TrackRecordingView, trackRecordingPresenter: TrackRecordingPresenter2, lifecycle: Lifecycle) {
        this.recordingView = trackRecordingView
        this.recordingPresenter = trackRecordingPresenter
        lifecycle.a(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onResume(owner: LifecycleOwner) {
        recordingPresenter?.resume()
    }

    override fun onPause(owner: LifecycleOwner) {
        recordingPresenter?.pause()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        recordingView = null
        recordingPresenter = null
        trackLayer?.i()
        trackLayer = null
        super.onDestroy(owner)
    }

    fun detach() {
        recordingView?.getStatsPanel()?.let { hide(it) }
        trackLayer?.i()
        // The layer is taken out of the map's r list only when both exist; the reference is
        // cleared next, so the next showTrack builds a fresh layer.
        recordingView?.getMapView()?.r()?.let { trackLayer?.let { gpxLayer2 -> it.remove(gpxLayer2) } }
        trackLayer = null
        recordingView?.getMapView()?.D(false)
    }

    fun showTrack(trackEntry: TrackEntry) {
        // Without a context or a map nothing is drawn and the stats panel is left unchanged.
        val context = recordingView?.getContext() ?: return
        val map = recordingView?.getMapView() ?: return
        val thickness = trackEntry.thickness
        trackLayer = trackLayer ?: RouteLayer(map, context, ColorPalette.instance.colorAt(context, trackEntry.colorResId), thickness)
        // addTrackLayer checks contains first, so repeated showTrack calls never add the same
        // layer twice.
        addTrackLayer()
        // Elapsed time is the current clock minus createTime, and speedKmh gets totalDistance over
        // that span; for a track created 600000 ms ago, both the speed and the time use 600000.
        recordingView?.getStatsPanel()?.let { show(it) }
        // fill stats panel
        recordingView?.getStatsPanel()?.updateStats(
            trackEntry.totalDistance,
            TrackCalculator.instance.speedKmh(trackEntry.totalDistance, DateTimeUtils.currentTimeMillis() - trackEntry.createTime),
            DateTimeUtils.currentTimeMillis() - trackEntry.createTime
        )
    }

    fun addTrackLayer() {
        recordingView?.getMapView()?.r()?.let { layers -> trackLayer?.let { layer -> if (!layers.contains(layer)) layers.add(layer) } }
    }

    fun isRecordingActive(): Boolean {
        // Returns false whenever no presenter is attached.
        return recordingPresenter?.isRecording() ?: false
    }

    fun showMetadataDialog(lifecycleOwner: u_2?, context: Context) {
        // The listener is registered before the dialog is shown, so a result posted under this key
        // reaches handleRouteResult.
        recordingView?.setResultListener("request_create_save_update_route_key") { requestKey: String, bundle: Bundle ->
            handleRouteResult(requestKey, bundle)
        }
        val parentFragmentManager = recordingView?.getParentFragmentManager() ?: return
        if (!parentFragmentManager.Y0()) TrackMetadataBottomSheetDialog.Companion
            .newInstance()
            .show(parentFragmentManager, TrackMetadataBottomSheetDialog.Companion
                .tag())
    }

    private fun handleRouteResult(requestKey: String, bundle: Bundle) {
        // Bundle.getInt gives 0 when the key is absent, so a result without an id reports route 0.
        val routeId = bundle.getInt("result_create_save_update_route_key")
        Analytics.instance.logEvent(AnalyticsEvent.startTrackRecording)
        recordingPresenter?.onRouteSaved(routeId)
    }

    fun updateStats(
        distance: Float,
        averageSpeed: Double,
        trackTime: Long
    ) {
        // Passed to the panel unchanged; with no view or panel this does nothing.
        recordingView?.getStatsPanel()?.updateStats(distance, averageSpeed, trackTime)
    }

    fun updateTrackPoints(trackPointList: List<TrackPoint>) {
        // Each point's latitude and longitude become one c_2, in list order; updates that arrive
        // before showTrack creates the layer are dropped.
        trackLayer?.setPath(trackPointList.map { pointEntry -> c_2(pointEntry.geoPoint.latitude, pointEntry.geoPoint.longitude) })
    }
}
