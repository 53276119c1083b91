/*
 * Wires an elevation chart screen together: after bind stores the ElevationView, bindChart builds
 * a chart layer presenter, a gesture handler and a RouteElevationPresenter around the view's chart
 * and control. All of them share one CoordinateFormatter, from which chart data is read with
 * entries(). Events from the route info controller, the presenter, the chart and the gesture
 * handler are forwarded between these parts. Lifecycle callbacks resume the presenter in onResume
 * and detach everything in onDestroy. bind must run before bindChart, because bindChart reads
 * every part it needs from the stored view.
 */
package com.gardavio.artos.milchat.flow.map.tracks.info.elevation

import android.view.MotionEvent

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.github.mikephil.charting.data.DataSet
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.gardavio.artos.milchat.flow.map.tracks.info.elevation.chart.control.ElevationChartLayerPresenter
import app.analytics2.Analytics as AnalyticsTracker
import elevationcontrol.ChartGestureHandler
import elevationcontrol.GestureHandler
import elevationcontrol.RouteElevationPresenter
import elevationcontrol.RouteElevationPresenterImpl

import elevationpanel.LayerPresenter

import app.analytics2.Logger
import routeelevation.CoordinateFormatter
import routeelevation.ElevationEntry
import routeelevation.ElevationView
import routeelevation.RouteElevationDelegate

import trackpoint.TrackPoint

internal class RouteElevationDelegateImpl :
    RouteElevationDelegate, GestureHandler.Listener, OnChartValueSelectedListener,
    RouteElevationPresenter.Listener, DefaultLifecycleObserver {

    private var view: ElevationView? = null

    private var presenter: RouteElevationPresenter? = null

    private var gestureHandler: GestureHandler? = null

    private var elevationPanel: LayerPresenter? = null

    /**
     * Single data holder handed to both the layer presenter and the presenter, so chart data read
     * later through entries() reflects what they share.
     */
    private val points = CoordinateFormatter()

    override fun bind(view: ElevationView, lifecycle: Lifecycle) {
        this.view = view
        lifecycle.addObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        //nothing to do
    }

    override fun onStart(owner: LifecycleOwner) {
        //nothing to do
    }

    override fun onResume(owner: LifecycleOwner) {
        presenter?.onResume()
    }

    override fun onPause(owner: LifecycleOwner) {
        //nothing to do
    }

    override fun onStop(owner: LifecycleOwner) {
        //nothing to do
    }

    override fun onDestroy(owner: LifecycleOwner) {
        elevationPanel?.attachChart(null)
        elevationPanel?.attachControl(null)
        elevationPanel = null

        gestureHandler?.setGestureListener(null)
        gestureHandler?.setTouchListener(null)
        gestureHandler = null

        presenter?.release()
        view?.routeInfoController?.removeListener(this)
        view = null
    }

    /**
     * Releases any previously built objects first, then returns early, leaving nothing rebuilt, if
     * the view or any of its context, chart, controller, control or profile is null.
     */
    override fun bindChart() {
        releaseViews()
        val ctx = view?.context ?: return
        val chart = view?.chart ?: return
        val infoController = view?.routeInfoController ?: return
        val control = view?.chartControl ?: return
        val profile = view?.profile ?: return

        control.setPointSelectedListener { index -> selectRoutePoint(index) }

        chart.setOnChartValueSelectedListener(this)

        val elevationPanel = ElevationChartLayerPresenter(points).apply {
            attachControl(control)
            attachChart(chart)
        }
        this.elevationPanel = elevationPanel

        gestureHandler = ChartGestureHandler(chart, this)

        presenter = RouteElevationPresenterImpl(ctx, profile, infoController, points).apply {
            attach(this@RouteElevationDelegateImpl, chart)
            // A missing view makes the comparison false, so the presenter starts non-interactive.
            setInteractive(view?.isLocked == false)
            start()
            prepare()
        }

        // Unit system falls back to non-metric when the view is gone.
        elevationPanel?.setData(points.entries(), view?.isMetric ?: false)
        infoController.addListener(this)
    }

    private fun releaseViews() {
        elevationPanel?.attachChart(null)
        elevationPanel?.attachControl(null)
        elevationPanel = null

        gestureHandler?.setGestureListener(null)
        gestureHandler?.setTouchListener(null)
        gestureHandler = null

        presenter?.release()
        presenter = null
    }

    /**
     * Height editing is toggled only while the view exists and is unlocked; a null view yields a
     * null isLocked, which is not false, so nothing happens.
     */
    override fun setInteractive(enabled: Boolean) {
        if (view?.isLocked == false) view?.setHeightChangeEnabled(enabled)
    }

    override fun onPointSelected(point: TrackPoint, isSnapping: Boolean) {
        view?.moveTo(point, isSnapping)
    }

    override fun onPointChanged(index: Int, point: TrackPoint) {
        presenter?.takeIf { it.isGestureActive }
        presenter?.setPointIndex(index)

        elevationPanel?.setData(points.entries(), view?.isMetric ?: false)
        // Refresh is posted to the panel view's queue so it runs after the new data has been set.
        elevationPanel?.view?.post { elevationPanel?.refresh() }
    }

    override fun onChartDataChanged() {
        elevationPanel?.view?.post { elevationPanel?.refresh() }
    }

    override fun onChartGestureEnd() {
        presenter?.takeIf { it.isGestureActive }?.stopGesture()
    }

    override fun onPinchEnded() {
        presenter?.takeIf { it.isGestureActive }?.stopGesture()
    }

    override fun onChartReset() {
        view?.chartControl?.clearHighlight()
        view?.refreshChart()
    }

    /**
     * Gesture start turns the panel's loading state on, and drag or fling end turns it off again.
     */
    override fun onDragEnded() {
        elevationPanel?.setLoading(false)
    }

    override fun onFlingEnded() {
        elevationPanel?.setLoading(false)
    }

    override fun onGestureStarted() {
        elevationPanel?.setLoading(true)
    }

    override fun onNothingSelected() {
        view?.chartControl?.clearHighlight()
        Logger.debug("onNothingSelected")
    }

    /**
     * Entries that are not ElevationEntry are ignored apart from logging. When height change is
     * allowed the entry goes to the presenter; otherwise its position in entries() is looked up by
     * equality and a found index selects that route point.
     */
    override fun onValueSelected(entry: Entry?, h: Highlight?) {
        val e = entry ?: return
        if (e is ElevationEntry) {
            if (presenter?.isChangeHeightAllowed == true) {
                presenter?.onEntryHighlighted(e)
            } else {
                val i = points.entries().indexOf(e)
                if (i != -1) selectRoutePoint(i)
            }
        }
        Logger.debug("onValueSelected: selectedIndex - ${e.a()}, h - $h")
    }

    override fun onChartLongPressed(me: MotionEvent) {
        Logger.debug("processLongPressedAction")

        val tappedX = me.x
        val tappedY = me.y

        val point = view?.chart?.getHighlightByTouchPoint(tappedX, tappedY)
        if (point != null) {
            // Looks up the closest entry in the chart's second data set, at index 1, and returns
            // without further action if that set is missing.
            val index = (view?.chart?.data?.getDataSets()?.get(1) ?: return).getEntryIndex(
                point.g(),
                point.i(),
                DataSet.Rounding.CLOSEST
            )

            // The index from the chart data set is reused on points.chartEntries(), so both lists
            // are expected to share order, and the entry must be an ElevationEntry for the cast.
            presenter?.selectEntry(points.chartEntries()[index] as ElevationEntry)

            Logger.debug("onChartLongPressed: tappedX - $tappedX, tappedY - $tappedY, highlightedPoint - $point, highlightedIndex - $index")
        }

        // Runs even when no highlight was found at the touch point.
        updateChangeHeightButtonVisibility()
    }

    override fun currentHighlight(): Pair<TrackPoint, Int>? {
        return presenter?.currentHighlight()
    }

    override fun updateChangeHeightButtonVisibility() {
        // Elvis binds tighter than &&, so this reads as profile present, profile editable, and
        // height change not yet allowed. For example, an editable profile with height change
        // already allowed gives false, hiding the button.
        val shouldShow = (view?.profile != null) && view?.profile?.isEditable() ?: false &&
                !(presenter?.isChangeHeightAllowed ?: false)

        Logger.debug("updateChangeHeightButtonVisibility: shouldShow - $shouldShow")

        view?.setChangeHeightButtonVisible(shouldShow)
    }

    override fun onSelectionMoved(distance: Int) {
        presenter?.moveSelection(distance)
    }

    fun highlightEntry(entry: ElevationEntry) {
        elevationPanel?.highlight(entry)
    }

    /**
     * Records the analytics event before forwarding the index to the route info controller.
     */
    private fun selectRoutePoint(index: Int) {
        AnalyticsTracker.track(AnalyticsTracker.Event.routeInfoPointSelect)
        view?.routeInfoController?.selectPoint(index)
    }

    override fun onEntryClicked(entry: ElevationEntry) {
        view?.showEntryInfo(entry.info())

        highlightEntry(entry)
    }

    /**
     * Reloads presenter data, pushes the refreshed entries to the panel, defers the chart refresh,
     * then resumes the presenter as onResume does.
     */
    override fun onRefresh() {
        presenter?.reload()
        elevationPanel?.setData(points.entries(), view?.isMetric ?: false)

        elevationPanel?.view?.post { elevationPanel?.refresh() }
        presenter?.onResume()
    }

    /**
     * Keeps the presenter selection and the chart control highlight on the same route index.
     */
    override fun onRouteIndexSelected(routeIndex: Int) {
        presenter?.takeIf { it.isGestureActive }
        presenter?.selectPoint(routeIndex)
        view?.chartControl?.highlight(routeIndex)
    }

}
