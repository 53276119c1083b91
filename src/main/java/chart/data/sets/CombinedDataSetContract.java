/*
 * Line/scatter contract fixed to plain Entry, adding circle radius and hole color.
 */
package chart.data.sets;

import com.github.mikephil.charting.data.Entry;

public interface CombinedDataSetContract extends LineScatterDataSetContract<Entry> {
    int getCircleRadius();

    int getCircleHoleColor();

}
