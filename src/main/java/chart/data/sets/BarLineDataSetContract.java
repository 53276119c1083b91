/*
 * Adds label drawing, text styling, top spacing and an icon to the line/scatter contract, for data
 * sets whose entries are any Entry subtype.
 */
package chart.data.sets;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.data.Entry;

public interface BarLineDataSetContract<T extends Entry> extends LineScatterDataSetContract<T> {

    int getSpaceTop();

    boolean isDrawLabels();

    int getTextColor();

    float getTextSize();

    Drawable getIcon();

}
