/*
 * Contract for a view that draws elevation on a line chart. It exposes the chart, accepts a
 * listener, toggles loading, and can clear the chart, replace all altitude points or append one
 * point.
 */
package map.elevation

import com.github.mikephil.charting.charts.LineChart
import com.gardavio.artos.milchat.flow.map.tracks.info.elevation.chart.control.ElevationChartListener
import elevation.view.AltitudePoint

interface ElevationChartView {

    var chart: LineChart

    fun setController(controller: ElevationChartListener)

    fun setLoading(loading: Boolean)

    fun clearChart()

    fun showPoints(points: List<AltitudePoint>, scroll: Boolean)

    fun addPoint(point: AltitudePoint)

}
