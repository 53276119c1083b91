/*
 * Chooses between 0 and the chart's own y bounds as the anchor value for a line data set.
 */
package app.chart.format;

import chart.data.sets.LineDataSetContract;
import chart.provider.LineDataProvider;

import com.github.mikephil.charting.data.g_2;

public class ZeroAnchoredYAxisCalculator implements YAxisRangeCalculator {

    @Override
    public float calculateYMin(LineDataSetContract dataSet, LineDataProvider yAxis) {
        float yMax = yAxis.getYChartMax();
        float yMin = yAxis.getYChartMin();
        g_2 data = yAxis.getLineData();
        // a data set spanning zero is filled from zero
        if (dataSet.getYRange() > 0 && dataSet.getXRange() < 0) {
            return 0;
        }
        // yMax becomes 0 when data.n() > 0, and yMin becomes 0 when data.p() < 0. With chart
        // bounds -5 and 10 and neither condition true, a non-negative getXRange() returns -5. A
        // negative getXRange() (with getYRange() not positive) returns 10.
        if (data.n() > 0)
            yMax = 0f;
        if (data.p() < 0)
            yMin = 0f;

        return dataSet.getXRange() >= 0 ? yMin : yMax;
    }
}
