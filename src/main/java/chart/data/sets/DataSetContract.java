/*
 * Base contract that every chart data set in this package builds on, parameterised by the Entry
 * type it holds. It groups three kinds of access. Entries can be looked up by index, by x value,
 * or by screen point with a rounding mode. There are bounds and ranges on both axes, together with
 * a calculateMinMax call that takes a start and end. The rest covers styling and highlight state
 * read by the renderer: colors, typeface, value formatter, legend form and label placement.
 */
package chart.data.sets;

import app.chart.components.ChartLabelRenderer;
import app.chart.highlight.Highlight;
import app.chart.components.LegendStyle;
import app.chart.format.ValueFormatter;

import android.graphics.DashPathEffect;
import android.graphics.Typeface;

import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

public interface DataSetContract<T extends Entry> {

    float getFormLineWidth();

    DashPathEffect getFormLineDashEffect();

    T getEntryForXValue(float xValue, float closestToY);

    boolean isDrawFilled();

    Highlight getHighlight();

    float getYMin();

    float getYMax();

    int getColorAt(int index);

    boolean isEnabled();

    /**
     * DataSet.Rounding is the charting library's mode (up, down or closest) for choosing an entry
     * when the point falls between two.
     */
    int getIndexByPoint(float x, float y, DataSet.Rounding rounding);

    T getEntryForPoint(float x, float y, DataSet.Rounding rounding);

    float getXMin();

    void setValueFormatter(ValueFormatter f);

    float getYRange();

    int indexOfEntry(T e);

    int getValueCount();

    MPPointF getTransformer();

    boolean isHighlightable();

    LegendStyle.LegendForm getLegendForm();

    int getColor();

    String getLabel();

    Highlight getHighlightAt(int index);

    float getXRange();

    boolean isVisible();

    ValueFormatter getValueFormatter();

    T getEntryAt(int index);

    float getYOffset();

    Typeface getValueTypeface();

    int getShapeAt(int index);

    List<Integer> getColorList();

    /**
     * The extents reported by getXMin, getYMin and getYMax come from the data set.
     */
    void calculateMinMax(float new_start, float new_end);

    List<T> getEntriesForXValue(float xAxisRange);

    List<Highlight> getHighlightsList();

    boolean isStacked();

    ChartLabelRenderer.Placement getLabelRenderer();

}
