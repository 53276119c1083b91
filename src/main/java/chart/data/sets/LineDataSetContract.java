/*
 * Line data-set contract over plain Entry. It adds fill settings, dash effect, rounded-corner and
 * border flags, circle size, an axis-base calculator and a color lookup by size to the bar/line
 * contract.
 */
package chart.data.sets;

import android.graphics.DashPathEffect;

import app.chart.format.YAxisRangeCalculator;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

public interface LineDataSetContract extends BarLineDataSetContract<Entry> {

    YAxisRangeCalculator getAxisBase();

    DashPathEffect getDashPathEffect();

    float getFillAlpha();

    LineDataSet.Mode getFillFormat();

    int getColorIndex(int size);

    boolean isShowRoundedCorners();

    boolean isDrawValuesEnabled();

    float getMaxBarWidth();

    int getLineCount();

    float getMinValue();

    boolean isDrawBorder();

    int getCircleSize();
}
