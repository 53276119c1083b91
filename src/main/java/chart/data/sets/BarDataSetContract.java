/*
 * Adds bar-specific read-only settings (bar width, stacking, highlight alpha and visibility
 * limits) on top of the shared BarEntry data-set contract.
 */
package chart.data.sets;

import com.github.mikephil.charting.data.BarEntry;

public interface BarDataSetContract extends ChartDataSetContract<BarEntry> {

    float getBarWidth();

    int getStackCount();

    int getHighlightAlpha();

    boolean isHighlightEnabled();

    String[] getStackLabels();

    int getStackSize();

    int getMaxVisibleCount();
}
