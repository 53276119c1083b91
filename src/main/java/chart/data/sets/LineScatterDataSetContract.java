/*
 * Adds bar shadow width, bar border path and flag, and a highlight-drawing flag to the chart
 * data-set contract.
 */
package chart.data.sets;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.data.Entry;

public interface LineScatterDataSetContract<T extends Entry> extends ChartDataSetContract<T> {

    float getBarShadowWidth();

    DashPathEffect getBarBorderPath();

    boolean isBarBorderEnabled();

    boolean isDrawHighlight();

}
