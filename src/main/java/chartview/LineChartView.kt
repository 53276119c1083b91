package chartview

import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import elevation.view.AltitudePoint

interface LineChartView {

    /**
     * Each mode fixes whether points are selectable and whether a marker is drawn. Only the marker
     * flag is read outside the enum.
     */
    enum class InteractionMode(
        private val selectable: Boolean,
        private val showsMarker: Boolean
    ) {
        /**
         * Highlights go to the main data set, and the matching
         * X axis label gets the highlight colour.
         */
        MAIN_POINTS(true, true),

        /**
         * Highlights go to the data set holding all points.
         */
        ALL_POINTS(true, false),

        /**
         * Highlights behave as in [MAIN_POINTS].
         */
        NO_POINT(false, true);

        /**
         * Implementations pick the highlight target from this flag, which is why NO_POINT
         * highlights like MAIN_POINTS.
         */
        fun getShowsMarker() = showsMarker
    }

    /**
     * Passing null detaches the chart, and later calls then have no chart to act on.
     */
    fun setChart(chart: LineChart?)

    /**
     * @param mainPoints points of the main line, on which all highlights are applied
     * @param allPoints points of the line drawn from all points
     * @param groundPoints points of the ground line
     */
    fun setData(
        mainPoints: List<AltitudePoint>,
        allPoints: List<AltitudePoint>,
        groundPoints: List<AltitudePoint>,
        drawFilled: Boolean
    )

    /**
     * Highlight given point by drawing a marker near it
     * and styling it according to the interaction mode.
     *
     * @param point a point to be highlighted
     */
    fun highlightPoint(point: Entry)
    fun setInteractionMode(mode: InteractionMode)

    fun configure()
    fun refresh()
    /**
     * Drawn as an extra data set on top of the other lines.
     */
    fun setVisiblePoints(visiblePoints: List<AltitudePoint>)
}
