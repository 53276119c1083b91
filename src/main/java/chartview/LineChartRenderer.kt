/*
 * Builds and styles an MPAndroidChart line chart of altitude profiles from lists of AltitudePoint.
 * setData replaces the chart data with main, ground and all-points sets at fixed indices, sets the
 * left axis bounds and adds one X axis limit line per main point. setVisiblePoints inserts a
 * fourth set, or replaces the one already there. The stored interaction mode decides which of the
 * main and all-points sets gets which flags and which set highlightPoint targets, and
 * setInteractionMode reapplies it to the current sets. setChart must come first, since the calls
 * that touch the chart do nothing while it is null.
 */
package chartview

import android.content.Context
import androidx.core.content.ContextCompat
import app.elevation.AltitudeBounds
import app.extensions.getThemeColor
import app.format.ZeroAwareDistanceFormatter
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.gardavio.artos.milchat.R
import marker.PointMarkerView
import marker.SilentMarkerView
import elevation.view.AltitudePoint

class LineChartRenderer(private val context: Context) : LineChartView {

    /**
     * Used only in setData, for the lowest and highest altitudes of the all-points and ground
     * lists.
     */
    private val range  = AltitudeBounds(10, 0)

    companion object {
        // These are the positions of the sets in the chart's data list. setData builds its array
        // in this order and setVisiblePoints puts its set at visibleIndex, so the array order and
        // these values must stay in step.
        private const val mainIndex    = 0
        private const val groundIndex  = 1
        private const val allIndex     = 2
        private const val visibleIndex = 3
    }

    private var chart: LineChart? = null
    /**
     * Starts as NO_POINT, which shows the marker, matching the PointMarkerView that configureChart
     * installs.
     */
    private var interactionMode = LineChartView.InteractionMode.NO_POINT

    private fun configureChart(chart: LineChart) = chart.run {
        setDragEnabled(true)
        setHighlightPerTapEnabled(false)
        axisRight.g(false)
        val chartContext = getContext()
        axisLeft.run {
            i(12f)
            h(getThemeColor(chartContext, R.attr.textColorPrimary))
            N(6, false)
            I(false)
            styleAxis(this)
            H(0f)
        }
        xAxis.run {
            U(S1.i_2.a_2.BOTTOM)
            i(12f)
            N(6, false)
            h(getThemeColor(chartContext, R.attr.textColorPrimary))
            I(false)
            styleAxis(this)
            Q(ZeroAwareDistanceFormatter(chartContext))
            J(true)
        }
        setScaleXEnabled(true)
        setScaleYEnabled(false)
        legend.g(false)
        setDescription(S1.c_2().apply { g(false) })
        setNoDataText("No points yet!")
        setMarker(PointMarkerView(getContext()))
    }

    /**
     * Shared by the left and X axes, so both get the same grey and the same settings.
     */
    private fun styleAxis(axis: S1.a_2) = axis.run {
        K(ContextCompat.getColor(context, R.color.grey_500))
        L(1f)
        l(20f, 20f, 0f)
    }

    /**
     * Same settings as createAllDataSet, apart from the colour and y0 receiving true.
     */
    private fun createGroundDataSet(points: List<AltitudePoint>) = LineDataSet(points, "").apply {
        setMode(LineDataSet.Mode.LINEAR)
        o0(false)
        F0(false)
        n0(false)
        B0(1f)

        val color = ContextCompat.getColor(context, 2131099805)
        m0(color)
        A0(color)

        z0(50)
        y0(true)
        v0(false)
        w0(false)
        x0(1f)
        u0(getThemeColor(context, R.attr.strokeColor))
    }

    private fun createAllDataSet(points: List<AltitudePoint>) = LineDataSet(points, "").apply {
        setMode(LineDataSet.Mode.LINEAR)
        o0(false)
        F0(false)
        n0(false)
        B0(1f)

        val color = ContextCompat.getColor(context, R.color.white)
        m0(color)
        A0(color)

        z0(50)
        y0(false)
        v0(false)
        w0(false)
        x0(1f)
        u0(getThemeColor(context, R.attr.strokeColor))
    }

    /**
     * The only set whose F0 value comes from the caller.
     */
    private fun createMainDataSet(
        points: List<AltitudePoint>,
        drawFilled: Boolean
    ) = LineDataSet(points, "").apply {
        setMode(LineDataSet.Mode.LINEAR)
        o0(false)
        F0(drawFilled)
        n0(false)
        B0(1f)
        C0(listOf(ContextCompat.getColor(context, R.color.white)))
        D0(2.5f)
        E0(false)

        m0(getThemeColor(context, R.attr.colorPrimary))
        y0(false)
        v0(false)
        w0(false)
    }

    private fun createVisibleDataSet(points: List<AltitudePoint>) = LineDataSet(points, "").apply {
        setMode(LineDataSet.Mode.LINEAR)
        o0(false)
        F0(false)
        n0(false)
        B0(1f)

        m0(getThemeColor(context, R.attr.colorAccent))

        y0(false)
        v0(false)
        w0(false)
    }

    /**
     * Gives every X axis line back the colour setXAxisEntries created it with, so only the line
     * chosen by the latest highlightPoint keeps the highlight colour.
     */
    private fun resetXAxisLabelColors() {
        getChart()?.xAxis?.v()
            ?.forEach { it.q(getThemeColor(context, 2130969139)) }
    }

    /**
     * Replaces the X axis limit lines with one line per point.
     */
    private fun setXAxisEntries(axis: S1.i_2, points: List<AltitudePoint>) {
        axis.v().clear()
        points.forEach {
            val limitLine = S1.g_2(it.h())
            limitLine.q(getThemeColor(context, 2130969139))
            limitLine.r(2f)
            axis.j(limitLine)
        }
    }

    /**
     * Returns copies of the points raised by about two pixels of the left
     * axis range, or null when there is no chart.
     */
    private fun offsetPoints(points: List<AltitudePoint>): List<AltitudePoint>? {
        val chart = getChart() ?: return null

        // Example: with axisLeft.G at 1100, axisLeft.H at 100 and a root view 500 pixels high, the
        // offset is 1000 / 500 * 2 = 4 altitude units.
        val offset = (chart.axisLeft.G - chart.axisLeft.H) / chart.rootView.height * 2

        val targetPoints = ArrayList<AltitudePoint>(points.size)
        points.mapTo(targetPoints) {
            AltitudePoint(it.distance, it.coordinate, it.altitude + offset, it.timestamp, it.isKeyPoint)
        }
        return targetPoints
    }

    /**
     * Both getters return null when there is no chart, when its data is not LineData, or when the
     * entry is not a LineDataSet.
     */
    private fun getAllDataSet() = (getChart()?.data as? LineData)
        ?.g()?.get(allIndex) as? LineDataSet

    private fun getMainDataSet() = (getChart()?.data as? LineData)
        ?.g()?.get(mainIndex) as? LineDataSet

    override fun setChart(chart: LineChart?) {
        this.chart = chart
    }

    override fun setData(
        mainPoints: List<AltitudePoint>,
        allPoints: List<AltitudePoint>,
        groundPoints: List<AltitudePoint>,
        drawFilled: Boolean
    ) {
        getChart()?.run {
            val dataSets = arrayOf<LineDataSet>(
                createMainDataSet(mainPoints, drawFilled),
                createGroundDataSet(groundPoints),
                createAllDataSet(allPoints)
            )
            dataSets[mainIndex].o0(interactionMode.getShowsMarker())
            dataSets[allIndex].o0(!interactionMode.getShowsMarker())
            dataSets[allIndex].w0(!interactionMode.getShowsMarker())
            // Assigning new data drops any set that setVisiblePoints added, until that method is
            // called again.
            data = LineData(*dataSets)
            // axisLeft.H receives the smaller of the two minima, so an all-points minimum of 120
            // and a ground minimum of 95 give 95; G likewise takes the larger of the two maxima.
            axisLeft.H(range.minAltitude(allPoints).coerceAtMost(range.minAltitude(groundPoints)))
            axisLeft.G(range.maxAltitude(allPoints).coerceAtLeast(range.maxAltitude(groundPoints)))
            setXAxisEntries(xAxis, mainPoints)
        }
    }

    override fun highlightPoint(point: Entry) {
        // Clearing first means that moving to another point moves the highlight colour instead of
        // adding a second one.
        resetXAxisLabelColors()

        if (interactionMode.getShowsMarker()) {
            getChart()?.m(point.h(), point.c(), mainIndex, false)
            // Only the first line whose m() equals the entry's h() is recoloured.
            getChart()?.xAxis?.v()
                ?.firstOrNull { it.m() == point.h() }
                ?.q(getThemeColor(context, R.attr.colorSecondary))
        } else {
            getChart()?.m(point.h(), point.c(), allIndex, false)
        }
    }

    override fun setInteractionMode(mode : LineChartView.InteractionMode) {
        Hd.a_2.a.a("setInteractionMode: $mode")
        interactionMode = mode
        getChart()?.setHighlightPerTapEnabled(false)
        // The main and all-points sets get opposite flags. This applies to sets that exist
        // now; setData applies the stored mode to the sets it rebuilds.
        getMainDataSet()?.run {
            o0(mode.getShowsMarker())
        }
        getAllDataSet()?.run {
            o0(!mode.getShowsMarker())
            w0(!mode.getShowsMarker())
        }
        // In the shown code, only this method and configureChart choose the marker view.
        if (mode.getShowsMarker())
            getChart()?.setMarker(PointMarkerView(context))
        else
            getChart()?.setMarker(SilentMarkerView(context))
    }

    override fun configure() {
        getChart()?.let { configureChart(it) }
    }

    override fun refresh() {
        getChart()?.t()
    }

    override fun setVisiblePoints(visiblePoints: List<AltitudePoint>) {
        getChart()?.run {
            // A list whose last index is visibleIndex already holds a visible set, which is
            // removed so at most one remains; setData must have run first, because inserting at
            // visibleIndex needs at least three sets in the list.
            if ((data as? LineData)
                ?.g()?.lastIndex == visibleIndex
            ) {
                (data as LineData)
                    .g().removeAt(visibleIndex)
            }
            (data as LineData)
                .g().add(visibleIndex,
                    createVisibleDataSet(offsetPoints(visiblePoints) ?: visiblePoints))
            refresh()
        }
    }

    fun getChart() = chart
}
