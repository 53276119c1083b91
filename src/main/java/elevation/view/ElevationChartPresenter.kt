/*
 * Binds an elevation chart to a track screen. attachView stores the point holder and registers as
 * a lifecycle observer, and attachChart then builds the chart binder, gesture handler and chart
 * presenter from the holder's chart, storage, listener and height source. The binder and the chart
 * presenter share one ElevationDataStore. Chart taps, long presses and drags come back through the
 * listener callbacks and go either to manual-mode editing in the chart presenter or to point
 * selection in the holder's points storage. attachView has to run before attachChart, because
 * attachChart returns early when no holder is set.
 */
package elevation.view

import android.view.MotionEvent
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.analytics2.Analytics
import app.analytics2.Analytics.AnalyticsEvent
import app.geo.GeolocationPoint
import chartdisplay.ElevationChartView
import chartview.ChartGestureHandler
import chartview.ChartGestureListenerSetter
import chartview.DefaultElevationChartPresenter
import com.github.mikephil.charting.data.DataSet
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.gardavio.artos.milchat.flow.map.tracks.info.elevation.chart.control.ElevationChartBinder
import app.analytics2.Logger
/**
 * Collaborators are nullable, so most callbacks do nothing before attachChart or after onDestroy.
 */
internal class ElevationChartPresenter : ElevationChartContract, DefaultLifecycleObserver,
    ChartGestureListenerSetter.GestureListener,
    OnChartValueSelectedListener,
    chartview.ElevationChartPresenter.Callbacks {
    /**
     * Created once and never replaced by releaseResources, so a rebuilt chart reuses the same
     * stored points.
     */
    private var dataStore: ElevationDataStore = ElevationDataStore()
    private var chartView: ElevationChartView? = null
    private var overlayManager: ChartGestureListenerSetter? = null
    private var presenter: chartview.ElevationChartPresenter? = null
    private var trackView: GeolocationPointHolder? = null
    override fun attachView(
        view: GeolocationPointHolder,
        lifecycle: Lifecycle
    ) {
        trackView = view
        lifecycle.addObserver(this)
    }

    /**
     * Null whenever no chart presenter has been built.
     */
    override val highlightedPoint: Pair<GeolocationPoint, Int>?
        get() = presenter?.getSelectedPointInfo()

    override fun isLocked(): Boolean = presenter?.isManualMode == true

    /**
     * Leaves manual mode before moving to the new index, then redraws from the data store and
     * posts the clear onto the chart's message queue so it runs after the current frame's work.
     */
    override fun onPointChanged(
        index: Int,
        point: GeolocationPoint
    ) {
        presenter?.exitManualMode()
        presenter?.onPointCountChanged(index)
        chartView?.showPoints(dataStore.getPoints(), trackView?.isMainPointsOnly == true)
        chartView?.chart?.post { chartView?.clearChart() }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun clearSelection() {
        trackView?.elevationListener?.clearHighlight()
        trackView?.clearSelection()
    }

    override fun onPostLayout() {
        chartView?.chart?.post { chartView?.clearChart() }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun showSelectedPoint(entry: AltitudePoint) {
        trackView?.highlightPoint(entry.trackPoint)
        updateEntry(entry)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Reapplies the selection the chart presenter kept, once the screen is visible again.
        presenter?.restoreSelectedPoint()
    }

    override fun onShow() {
        presenter?.refresh()
        chartView?.showPoints(dataStore.getPoints(), trackView?.isMainPointsOnly == true)
        chartView?.chart?.post { chartView?.clearChart() }
        presenter?.restoreSelectedPoint()
    }

    /**
     * Unbinds and nulls the binder, gesture handler and chart presenter so attachChart can run
     * repeatedly without the old objects staying wired to the chart. It leaves the points-storage
     * listener in place.
     */
    private fun releaseResources() {
        chartView?.let {
            it.setChart(null)
            it.setController(null)
            chartView = null
        }
        overlayManager?.let {
            it.setChart(null)
            it.setGestureListener(null)
            overlayManager = null
        }
        presenter?.let {
            it.detach()
            this.presenter = null
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // The storage is reached through trackView, so the listener is removed before trackView is
        // cleared.
        trackView?.pointsStorage?.removeListener(this)
        trackView = null
        chartView?.let {
            it.setChart(null)
            it.setController(null)
            chartView = null
        }
        overlayManager?.let {
            it.setChart(null)
            it.setGestureListener(null)
            overlayManager = null
        }
        presenter?.detach()
        super.onDestroy(owner)
    }

    override fun onDragStart() {
        // restoreSelection runs only when exitManualMode returns true. A null presenter counts as
        // false.
        if (presenter?.exitManualMode() == true) {
            presenter?.restoreSelection()
        }
    }

    override fun onDragEnd() {
        if (presenter?.exitManualMode() == true) {
            presenter?.restoreSelection()
        }
    }

    override fun onPointFocused(index: Int) {
        presenter?.focusPoint(index)
    }

    override fun attachChart() {
        // Releasing first means that a holder missing any of the five parts below leaves the chart
        // fully unbound rather than half-bound.
        releaseResources()

        val context = trackView?.context ?: return
        val chart = trackView?.chart ?: return
        val pointsStorage = trackView?.pointsStorage ?: return
        val elevationListener = trackView?.elevationListener ?: return
        val heightDataSource = trackView?.heightSource ?: return

        // Selections from the elevation listener go through selectRoutePoint, so they are logged
        // to analytics as well.
        elevationListener.setPointSelectedListener { index ->
            selectRoutePoint(
                index
            )
        }
        chart.setOnChartValueSelectedListener(this)

        chartView = ElevationChartBinder(dataStore).also {
            it.setController(elevationListener)
            it.setChart(chart)
        }
        overlayManager = ChartGestureHandler(chart, this)

        presenter = DefaultElevationChartPresenter(context, heightDataSource, pointsStorage, dataStore).also {
            it.attach(this, chart)
            // The main-points flag is copied before loadPoints so the first load already uses it.
            it.isMainPointsOnly = trackView?.isMainPointsOnly == true
            it.loadPoints()
            it.refreshChart()
        }

        chartView?.showPoints(dataStore.getPoints(), trackView?.isMainPointsOnly == true)
        // The storage listener is added last, after the data store holds the loaded points.
        pointsStorage.addListener(this)
    }

    /**
     * Maps the touch to the closest entry of the second data set and uses that index in
     * dataStore.getChartEntries(), so the two lists must line up. For example, closest entry 3
     * enters manual mode with chart entry 3 cast to AltitudePoint.
     */
    override fun onLongPress(me: MotionEvent) {
        Logger.log("processLongPressedAction")

        val tappedX = me.x
        val tappedY = me.y

        val highlightedPoint: Highlight? =
            trackView?.chart?.getHighlightByTouchPoint(tappedX, tappedY)
        if (highlightedPoint != null) {
            val dataSets = trackView?.chart?.data?.dataSets
            val dataSet =
                dataSets?.get(1) ?: return
            val highlightedIndex: Int = dataSet.getEntryIndex(
                highlightedPoint.x,
                highlightedPoint.y, DataSet.Rounding.CLOSEST
            )
            presenter?.enterManualMode(dataStore.getChartEntries()[highlightedIndex] as AltitudePoint)
            Logger.log(
                "onChartLongPressed: tappedX - $tappedX, tappedY - $tappedY, " +
                    "highlightedPoint - $highlightedPoint, highlightedIndex - $highlightedIndex"
            )
        }
        updateChangeHeightButtonVisibility()
    }

    /**
     * In manual mode the tapped entry goes to the chart presenter. Otherwise its position in
     * dataStore.getPoints(), found by equality, selects the route point, and an entry that is not
     * found (-1) is ignored.
     */
    override fun onValueSelected(
        entry: Entry?,
        h: Highlight?
    ) {
        if (entry == null) return
        if (entry is AltitudePoint) {
            if (presenter?.isManualMode == true) {
                presenter?.selectPoint(entry)
            } else {
                val selectedPointIndex: Int = dataStore.getPoints().indexOf(entry)
                if (selectedPointIndex != -1) {
                    selectRoutePoint(selectedPointIndex)
                }
            }
        }
        val selectedIndex = entry.a()
        Logger.log("onValueSelected: selectedIndex - $selectedIndex, h - $h")
    }

    override fun onNothingSelected() {
        trackView?.elevationListener?.clearHighlight()
        Logger.log("onNothingSelected")
    }

    override fun onPointUpdated(
        index: Int,
        point: GeolocationPoint
    ) {
        super<ElevationChartContract>.onPointUpdated(index, point)
    }

    /**
     * Dragging marks the binder as loading, and scaling or ending the gesture clears the flag.
     */
    override fun onTranslate() {
        chartView?.isLoading = true
    }

    override fun onScale() {
        chartView?.isLoading = false
    }

    override fun onGestureEnd() {
        chartView?.isLoading = false
    }

    override fun setManualControls(enabled: Boolean) {
        // Controls change only when the holder reports not locked. A null holder skips this.
        if (trackView?.isLocked() == false) {
            trackView?.setManualControls(enabled)
        }
    }

    /**
     * Leaves manual mode, then moves both the chart presenter and the elevation listener to the
     * same index.
     */
    override fun onIndexChanged(index: Int) {
        presenter?.exitManualMode()
        presenter?.selectIndex(index)
        trackView?.elevationListener?.selectPoint(index)
    }

    override fun showPoint(point: GeolocationPoint, visible: Boolean) {
        trackView?.setMapPoint(point, visible)
    }

    private fun selectRoutePoint(index: Int) {
        // The event is logged even when no holder is attached.
        Analytics.instance.logEvent(AnalyticsEvent.routeInfoPointSelect)
        trackView?.pointsStorage?.selectPoint(index)
    }

    fun updateEntry(entry: AltitudePoint) {
        chartView?.addPoint(entry)
    }

    override fun updateChangeHeightButtonVisibility() {
        // With a ready height source and no chart presenter, the result is true, because a null
        // presenter is not treated as manual mode.
        val shouldShow = trackView?.heightSource?.isReady == true &&
            presenter?.isManualMode != true
        Logger.log("updateChangeHeightButtonVisibility: shouldShow - $shouldShow")
        trackView?.setHeightButtonVisible(shouldShow)
    }
}
