/*
 * Drives an elevation profile on an MPAndroidChart LineChart: route points from PointsDataStorage
 * pass through ChartPointsUpdater into ElevationDataStore, and the stored chart points, entries
 * and profile points are then handed to a LineChartRenderer. In manual mode the chosen entry is
 * kept in ElevationDataStore and mirrored to the attached Callbacks. attach supplies the chart and
 * callbacks, and detach drops both.
 */
package chartview

import android.content.Context
import app.analytics2.Analytics
import app.elevation.ProfileNeighborFinder
import app.elevation2.ElevationProvider2
import app.geo.GeolocationPoint
import com.github.mikephil.charting.charts.LineChart
import com.gardavio.artos.milchat.flow.map.tracks.info.PointsDataStorage
import elevation.view.AltitudePoint
import elevation.view.ElevationDataStore
import common.ValuePair

class ElevationChartPresenter(
    private val context: Context,
    elevationProvider: ElevationProvider2,
    private val pointsStorage: PointsDataStorage,
    private val elevationStorage: ElevationDataStore
) : ElevationChartView {

    /**
     * Null before attach and after detach; every use goes through ?. so UI updates are then
     * skipped.
     */
    private var view: ElevationChartView.Callbacks? = null
    /**
     * Switched only by enterManualMode and exitManualMode; selectPoint and restoreSelectedPoint
     * act on it.
     */
    private var manualMode: Boolean = false
    private val elevationUpdater = ChartPointsUpdater(elevationStorage, elevationProvider)
    private val chartPainter = ProfileNeighborFinder()
    private val markerPresenter: LineChartView = LineChartRenderer(context)

    fun attach(view: ElevationChartView.Callbacks, chart: LineChart) {
        this.view = view
        markerPresenter.setChart(chart)
    }

    override val isManualMode: Boolean
        get() = manualMode

    fun loadPoints() {
        val points = pointsStorage.points()
        elevationUpdater.updatePoints(points)
    }

    /**
     * Read only when data is pushed or the interaction mode is set, so a change shows after the
     * next refresh or refreshChart.
     */
    private var mainPointsOnly = true

    fun setMainPointsOnly(mainPointsOnly: Boolean) {
        this.mainPointsOnly = mainPointsOnly
    }

    /**
     * Redraws from what is already stored, without reloading points as refresh does.
     */
    fun refreshChart() {
        markerPresenter.configure()
        markerPresenter.setData(
            elevationStorage.chartPoints(),
            elevationStorage.entries(),
            elevationStorage.profilePoints(),
            mainPointsOnly
        )
        updateMarkerMode()
    }

    override fun detach() {
        markerPresenter.setChart(null)
        view = null
    }

    override fun getSelectedPointInfo(): ValuePair<GeolocationPoint, Int>? {
        val entry: AltitudePoint = elevationStorage.selectedEntry() ?: return null
        // A marked entry gives null; otherwise the index is its chart position, or the chart size
        // when its geo point is not on the chart.
        return if (!entry.marked) ValuePair(entry.geoPoint(), elevationUpdater.indexOfEntry(entry)) else null
    }

    override fun refresh() {
        // Loading must come first so setData reads the freshly computed store contents.
        loadPoints()
        markerPresenter.setData(
            elevationStorage.chartPoints(),
            elevationStorage.entries(),
            elevationStorage.profilePoints(),
            mainPointsOnly
        )
        updateMarkerMode()
        markerPresenter.refresh()
    }

    /**
     * true maps to NO_POINT and false to MAIN_POINTS; manual mode sets ALL_POINTS itself and
     * relies on this method to switch back.
     */
    private fun updateMarkerMode() {
        if (mainPointsOnly) {
            markerPresenter.setInteractionMode(LineChartView.InteractionMode.NO_POINT)
        } else {
            markerPresenter.setInteractionMode(LineChartView.InteractionMode.MAIN_POINTS)
        }
    }

    override fun restoreSelection() {
        pointsStorage.selectedIndex()?.let { selectIndex(it) }
    }

    override fun selectPoint(point: AltitudePoint) {
        // Does nothing outside manual mode; the marker is computed from the entry's position among
        // stored entries.
        if (manualMode) {
            drawPointMarker(point)
            elevationStorage.setSelectedEntry(point)
            view?.showSelectedPoint(point)
            view?.markPoint(point.geoPoint(), false)
            markerPresenter.highlightPoint(point)
        }
    }

    override fun exitManualMode(): Boolean {
        // Returns false with no side effects when not in manual mode, and true after clearing the
        // selection and restoring the normal mode.
        if (!manualMode) return false
        manualMode = false
        elevationStorage.setSelectedEntry(null)
        updateMarkerMode()
        markerPresenter.refresh()
        view?.clearSelection()
        view?.setManualControls(false)
        view?.hideSelection()
        return true
    }

    override fun selectIndex(index: Int) {
        // An out-of-range index is ignored; only the marker and highlight change, not the stored
        // selection.
        elevationStorage.chartPoints().getOrNull(index)?.let {
            drawPointMarker(it)
            markerPresenter.highlightPoint(it)
        }
    }

    override fun enterManualMode(onPoint: AltitudePoint) {
        // Repeated calls while already in manual mode return at once, so the analytics event is
        // logged once per entry into the mode.
        if (manualMode) return
        Analytics.instance.logEvent(Analytics.AnalyticsEvent.routeInfoChartEnableManualMode)
        manualMode = true
        elevationStorage.setSelectedEntry(onPoint)
        view?.clearSelection()
        view?.showSelectedPoint(onPoint)
        view?.markPoint(onPoint.geoPoint(), true)
        view?.setManualControls(true)
        markerPresenter.setInteractionMode(LineChartView.InteractionMode.ALL_POINTS)
        markerPresenter.highlightPoint(onPoint)
        drawPointMarker(onPoint)
    }

    override fun onPointCountChanged(pointCount: Int) {
        loadPoints()
        markerPresenter.setData(
            elevationStorage.chartPoints(),
            elevationStorage.entries(),
            elevationStorage.profilePoints(),
            mainPointsOnly
        )
        updateMarkerMode()
        markerPresenter.refresh()
    }

    override fun onRangeChanged(rangeKm: Int) {
        // Reloads and sets data but, unlike onPointCountChanged, leaves the interaction mode and
        // the renderer refresh untouched.
        loadPoints()
        markerPresenter.setData(
            elevationStorage.chartPoints(),
            elevationStorage.entries(),
            elevationStorage.profilePoints(),
            mainPointsOnly
        )
    }

    override fun restoreSelectedPoint() {
        // In manual mode the stored entry's UI state is replayed, or nothing happens if none is
        // stored; otherwise the index saved in PointsDataStorage is selected.
        if (manualMode) {
            val point = elevationStorage.selectedEntry()
            if (point != null) {
                view?.clearSelection()
                view?.showSelectedPoint(point)
                view?.setManualControls(true)
                markerPresenter.setInteractionMode(LineChartView.InteractionMode.ALL_POINTS)
                markerPresenter.highlightPoint(point)
                drawPointMarker(point)
            }
        } else {
            pointsStorage.selectedIndex()?.let { selectIndex(it) }
        }
    }

    private fun drawPointMarker(point: AltitudePoint) {
        val mixed = elevationStorage.profilePoints()
        // This is -1 when the point is not among the stored entries; it goes with the point's
        // distance to pick the visible profile points.
        val index = elevationStorage.entries().indexOfFirst { it == point }
        val visible = chartPainter.findVisiblePoints(mixed, index, point.distance())
        markerPresenter.setVisiblePoints(visible)
    }
}
