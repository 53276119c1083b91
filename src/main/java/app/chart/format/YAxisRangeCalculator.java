/*
 * Single-method contract that derives a minimum y value for one line data set from the chart's
 * data provider.
 */
package app.chart.format;

import chart.data.sets.LineDataSetContract;
import chart.provider.LineDataProvider;

public interface YAxisRangeCalculator {

    float calculateYMin(LineDataSetContract dataSet, LineDataProvider yAxis);
}
