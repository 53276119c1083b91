/*
 * Converts the entries of an elevation data store into a list of doubles, one per entry, and
 * forwards them to an ElevationChartListener for drawing and highlighting. setChart and
 * setController should run first: without a chart every value falls back to 0.0, and without a
 * listener every update is skipped. clearChart fixes the minY/maxY bounds, showPoints records the
 * current values in pointValues, and setLoading then either sends fresh values or shifts the
 * recorded ones back inside the bounds.
 */
package com.gardavio.artos.milchat.flow.map.tracks.info.elevation.chart.control

import chartaxis.ChartLabelRenderer
import com.github.mikephil.charting.charts.LineChart
import map.elevation.ElevationChartView
import elevation.view.AltitudePoint
import elevation.view.ElevationDataStore

class ElevationChartPresenter(private val pointsDataStorage: ElevationDataStore) :
    ElevationChartView {

    private var chart: LineChart? = null
    private var listener: ElevationChartListener? = null
    private var maxY = 0.0
    private var minY = 0.0
    // Y pixel values of the last shown points, shifted back into the bounds by scrollToBounds
    private val pointValues: MutableList<Double> = mutableListOf()

    /**
     * Shifts the recorded values so their edge meets the crossed bound. Example: minY = 10,
     * pointValues = [15, 40], first new value 8, so delta = 5 and [10, 35] is sent.
     */
    private fun scrollToBounds(newPoints: List<Double>) {
        if (newPoints.first() < minY && pointValues.first() > minY) {
            val delta = pointValues.first() - minY
            val newValues = pointValues.map { it - delta }
            getListener()?.updateValues(newValues)
        } else if (newPoints.last() > maxY && pointValues.last() < maxY) {
            val delta = maxY - pointValues.last()
            val newValues = pointValues.map { it + delta }
            getListener()?.updateValues(newValues)
        }
    }

    private fun getEntryY(newPoint: AltitudePoint): Double {
        val trans = getChart()?.c(ChartLabelRenderer.AxisDependency.LEFT)
        val pix = trans?.b(newPoint.h(), newPoint.c())
        // Returns 0.0 when no chart is set.
        return pix?.c ?: 0.0
    }

    private fun getPointYValues(): List<Double> {
        val chartTranslator = getChart()?.c(ChartLabelRenderer.AxisDependency.LEFT)
        return pointsDataStorage.c()
            .map { entry ->
                val pix = chartTranslator?.b(entry.h(), entry.c())
                return@map pix?.c ?: 0.0
            }
    }

    /**
     * Treats the first value as the lowest and the last as the highest; the list must be
     * non-empty.
     */
    private fun isWithinBounds(newPoints: List<Double>) = newPoints.first() >= minY && newPoints.last() <= maxY

    override fun setChart(chart: LineChart?) {
        this.chart = chart
    }

    override fun getChart(): LineChart? {
        return chart
    }

    override fun setController(controller: ElevationChartListener?) {
        listener = controller
    }

    override fun setLoading(isLoading: Boolean) {
        pointsDataStorage.e()?.let { addPoint(it) }
        val newPoints = getPointYValues()
        // This early return keeps first() and last() in the later calls from failing on an empty
        // list.
        if (newPoints.isEmpty()) return
        when {
            isWithinBounds(newPoints) -> getListener()?.updateValues(newPoints)
            // While loading, out-of-bounds values send nothing.
            !isLoading && pointValues.isNotEmpty() -> scrollToBounds(newPoints)
        }
    }

    override fun clearChart() {
        val newPoints = getPointYValues()
        // The bounds start at 0.0 each, so they are set from the first non-empty call and then
        // stay fixed.
        if (maxY == minY && newPoints.isNotEmpty()) {
            maxY = newPoints.last()
            minY = newPoints.first()
        }
        getListener()?.updateValues(newPoints)
    }

    override fun showPoints(points: List<AltitudePoint>, showAll: Boolean) {
        val newPoints = getPointYValues()
        // Store the current point values
        pointValues.clear()
        pointValues.addAll(newPoints)
        
        val mode = if (showAll) {
            ElevationChartListener.HighlightMode.ALL_POINTS
        } else {
            ElevationChartListener.HighlightMode.SELECTED_POINT
        }
        getListener()?.showPointsWithMode(points, newPoints, mode)
    }

    override fun addPoint(point: AltitudePoint) {
        val y = getEntryY(point)
        getListener()?.highlightPoint(y, point.c())
    }

    fun getListener(): ElevationChartListener? {
        return listener
    }
}
